/*
 * Holds one record in DataBean: an int id plus name, description, logo_image and test_id strings,
 * each returned unchanged by its getter.
 */
package com.bean;

public class BookBean {
    public static class DataBean {
        private int id;
        private String name;
        private String description;
        private String logo_image;
        /**
         * test_id is a String even though id beside it is an int.
         */
        private String test_id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getLogo_image() {
            return logo_image;
        }

        public String getTest_id() {
            return test_id;
        }
    }
}
