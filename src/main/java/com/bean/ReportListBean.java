/*
 * DataBean, nested in an otherwise empty DataBeanX, stores int id and star with name, title, num
 * and open_status strings, each returned unchanged by its getter.
 */
package com.bean;

public class ReportListBean {
    public static class DataBeanX {
        public static class DataBean {
            private int id;
            private int star;
            private String name;
            private String title;
            private String num;
            /**
             * open_status is text rather than a flag, so a status check compares strings and must
             * allow for null.
             */
            private String open_status;

            public int getId() {
                return id;
            }

            public int getStar() {
                return star;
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

            public String getOpen_status() {
                return open_status;
            }
        }
    }
}
