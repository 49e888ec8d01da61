package com.bean;

public class MyCourseBean2 {
    public static class DataBeanX {
        public static class DataBean {
            private String name;
            private String image;

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
