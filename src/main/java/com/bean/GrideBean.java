/*
 * DataBean pairs an int id with a name string, each returned unchanged by its getter.
 */
package com.bean;

public class GrideBean {
    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
