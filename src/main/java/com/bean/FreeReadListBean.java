/*
 * DataBean, nested in an otherwise empty DataBeanX, holds an int id and int free_switch plus
 * if_pay, name, author and image strings, each returned unchanged by its getter.
 */
package com.bean;

public class FreeReadListBean {
    public static class DataBeanX {
        public static class DataBean {
            private int id;
            private int free_switch;
            /**
             * if_pay is a String while free_switch is an int; the class stores both side by side
             * without relating them.
             */
            private String if_pay;
            private String name;
            private String author;
            private String image;

            public int getId() {
                return id;
            }

            public int getFree_switch() {
                return free_switch;
            }

            public String getIf_pay() {
                return if_pay;
            }

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
