/*
 * DataBean holds an int id with is_english and tagName strings, returned unchanged by their
 * getters. is_english is text, not a boolean, so callers compare strings.
 */
package com.bean;

public class GradeBean {
    public static class DataBean {
        private int id;
        private String is_english;
        private String tagName;

        public int getId() {
            return id;
        }

        public String getIs_english() {
            return is_english;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
