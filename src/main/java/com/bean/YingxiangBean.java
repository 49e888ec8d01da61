/*
 * DataBean holds a name and a cate_list of CateListBean. Each CateListBean has an int id, a name
 * and its own course_list, and the getters return these as stored.
 */
package com.bean;

import java.util.List;

public class YingxiangBean {
    public static class DataBean {
        private String name;
        private List<CateListBean> cate_list;

        public String getName() {
            return name;
        }

        public List<CateListBean> getCate_list() {
            return cate_list;
        }

        public static class CateListBean {
            private int id;
            private String name;
            private List<CourseListBean> course_list;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<CourseListBean> getCourse_list() {
                return course_list;
            }

            /**
             * Declares no fields or methods, so the elements of course_list carry no readable data
             * through this class.
             */
            public static class CourseListBean {
            }
        }
    }
}
