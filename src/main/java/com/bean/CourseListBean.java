/*
 * Models an entry in DataBeanX: two int ids, a star count, name, names, title, titles and num
 * strings, and an ago field pointing to an AgoBean. The AgoBean's data list holds DataBean rows
 * keyed by catelog_id and course_id. Reading a row means getAgo(), then getData(), then an index,
 * and any of the first two can be null when that field was never set.
 */
package com.bean;

import java.util.List;

public class CourseListBean {
    public static class DataBeanX {
        private int id;
        private int course_id;
        /**
         * The nested DataBean has an int named start instead of star; the two are separate fields
         * with separate getters.
         */
        private int star;
        private String name;
        private String names;
        private String title;
        private String titles;
        private String num;
        /**
         * A single nested object, not a list; null when absent, so check it before calling
         * getData.
         */
        private AgoBean ago;

        public int getId() {
            return id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public int getStar() {
            return star;
        }

        public String getName() {
            return name;
        }

        public String getNames() {
            return names;
        }

        public String getTitle() {
            return title;
        }

        public String getTitles() {
            return titles;
        }

        public String getNum() {
            return num;
        }

        public AgoBean getAgo() {
            return ago;
        }

        public static class AgoBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            /**
             * Same shape as the outer entry minus id, titles and ago, plus catelog_id. Its simple
             * name DataBean is shared with nested classes in other beans of this package, so code
             * using several of them must qualify it with its enclosing class.
             */
            public static class DataBean {
                private int catelog_id;
                private int course_id;
                private int start;
                private String name;
                private String names;
                private String title;
                private String num;

                public int getCatelog_id() {
                    return catelog_id;
                }

                public int getCourse_id() {
                    return course_id;
                }

                public int getStart() {
                    return start;
                }

                public String getName() {
                    return name;
                }

                public String getNames() {
                    return names;
                }

                public String getTitle() {
                    return title;
                }

                public String getNum() {
                    return num;
                }
            }
        }
    }
}
