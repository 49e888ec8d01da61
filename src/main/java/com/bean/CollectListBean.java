/*
 * DataBean, nested in an otherwise empty DataBeanX, stores course_id and start as ints and name,
 * title and num as strings. Each getter returns its field unchanged; unset ints read 0 and unset
 * strings read null.
 */
package com.bean;

public class CollectListBean {
    public static class DataBeanX {
        public static class DataBean {
            private int course_id;
            private String name;
            private String title;
            /**
             * num is text rather than a number, so any arithmetic or sorting on it needs parsing
             * first.
             */
            private String num;
            private int start;

            public int getCourse_id() {
                return course_id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getNum() {
                return num;
            }

            public int getStart() {
                return start;
            }
        }
    }
}
