/*
 * DataBean, nested in an otherwise empty DataBeanX, holds only a name string; getName returns it
 * as stored.
 */
package com.bean;

public class StudyListBean {
    public static class DataBeanX {
        public static class DataBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
