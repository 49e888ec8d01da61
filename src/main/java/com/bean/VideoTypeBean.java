/*
 * Here id is a String, unlike the int ids of the other beans, so comparing it with those needs a
 * conversion first.
 */
package com.bean;

public class VideoTypeBean {
    public static class DataBean {
        private String id;
        private String cate_name;

        public String getId() {
            return id;
        }

        public String getCate_name() {
            return cate_name;
        }
    }
}
