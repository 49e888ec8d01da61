/*
 * DataBean pairs int id and version with a file string. Because version is an int, comparing
 * versions is a plain numeric check.
 */
package com.bean;

public class PublicVideoBean {
    public static class DataBean {
        private int id;
        private int version;
        private String file;

        public int getId() {
            return id;
        }

        public int getVersion() {
            return version;
        }

        public String getFile() {
            return file;
        }
    }
}
