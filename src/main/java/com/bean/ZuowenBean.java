/*
 * DataBean stores articleId as an int plus title and school strings. articleId is camel case where
 * most fields in this package use underscores.
 */
package com.bean;

public class ZuowenBean {
    public static class DataBeanX {
        public static class DataBean {
            private int articleId;
            private String title;
            private String school;

            public int getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public String getSchool() {
                return school;
            }
        }
    }
}
