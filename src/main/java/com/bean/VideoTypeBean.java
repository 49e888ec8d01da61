package com.bean;

public class VideoTypeBean {
    public static class DataBean {
        private String cate_name;

        public String getCate_name() {
            return cate_name;
        }
    }
}
