/*
 * DataBean, nested in an otherwise empty DataBeanX, holds an int id and seven strings: name,
 * title, image, video_file, free_type_text, study_num and collection_status. Each getter returns
 * its field unchanged, or null when unset.
 */
package com.bean;

public class VideoListBean {
    public static class DataBeanX {
        public static class DataBean {
            private int id;
            private String name;
            private String title;
            private String image;
            private String video_file;
            private String free_type_text;
            /**
             * study_num is a String, not an int, so counting or sorting by it needs parsing.
             */
            private String study_num;
            /**
             * collection_status is also text; its getter returns whatever string was stored, or
             * null.
             */
            private String collection_status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getVideo_file() {
                return video_file;
            }

            public String getFree_type_text() {
                return free_type_text;
            }

            public String getStudy_num() {
                return study_num;
            }

            public String getCollection_status() {
                return collection_status;
            }
        }
    }
}
