/*
 * DataBean, nested in an otherwise empty DataBeanX, stores course_id with name and image strings.
 * It matches HomeListBean.DataBean.MyCourseBean field for field but is a separate type.
 */
package com.bean;

public class MyCourseBean2 {
    public static class DataBeanX {
        public static class DataBean {
            private int course_id;
            private String name;
            private String image;

            public int getCourse_id() {
                return course_id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
