/*
 * DataBean identifies an item by its course_id and catelog_id ints and adds name, image and
 * test_type strings, each returned unchanged.
 */
package com.bean;

public class TestBean {
    public static class DataBean {
        private int course_id;
        private int catelog_id;
        private String name;
        private String image;
        /**
         * test_type is text, so branching on it is a string comparison.
         */
        private String test_type;

        public int getCourse_id() {
            return course_id;
        }

        public int getCatelog_id() {
            return catelog_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getTest_type() {
            return test_type;
        }
    }
}
