/*
 * DataBean declares no fields of its own; it only scopes six nested record types. They are
 * BannerBean, MyCourseBean, MentalBean with a list of ListBean, IosMentalBean with a two-level
 * list (CateListBean, then CourseListBean), FreeListBean, and RecommendBean with a list of
 * ListBeanX. ListBean, the nested CourseListBean and ListBeanX have identical fields (id, test_id,
 * name, description, logo_image, is_buy) but are distinct types, so code handling them cannot
 * treat one as another without copying values across. Every getter returns its field as stored, so
 * lists come back as the bean's own objects, or null when unset.
 */
package com.bean;

import java.util.List;

public class HomeListBean {
    /**
     * Nothing in DataBean holds instances of these nested types; each is reached by name as
     * HomeListBean.DataBean plus the nested class name.
     */
    public static class DataBean {
        public static class BannerBean {
            private int id;
            private String title;
            /**
             * jump_type is held as a String rather than a number, so any check on it is a text
             * comparison that must allow for null.
             */
            private String jump_type;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getJump_type() {
                return jump_type;
            }
        }

        /**
         * Has the same three fields as MyCourseBean2.DataBeanX.DataBean (course_id, name and
         * image) but is a separate type.
         */
        public static class MyCourseBean {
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

        /**
         * A named group: name is the group's own text and list holds its ListBean entries. list is
         * null when unset, so check it before iterating.
         */
        public static class MentalBean {
            private String name;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private int id;
                private String test_id;
                private String name;
                private String description;
                private String logo_image;
                /**
                 * is_buy is a String, so a caller testing it compares text, not a boolean.
                 */
                private String is_buy;

                public int getId() {
                    return id;
                }

                public String getTest_id() {
                    return test_id;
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

                public String getIs_buy() {
                    return is_buy;
                }
            }
        }

        /**
         * Two levels deep where MentalBean is one. cate_list holds CateListBean groups, each with
         * its own course_list, so reaching an entry takes two list lookups, and either list can be
         * null.
         */
        public static class IosMentalBean {
            private String name;
            private List<CateListBean> cate_list;

            public String getName() {
                return name;
            }

            public List<CateListBean> getCate_list() {
                return cate_list;
            }

            public static class CateListBean {
                private String name;
                private List<CourseListBean> course_list;

                public String getName() {
                    return name;
                }

                public List<CourseListBean> getCourse_list() {
                    return course_list;
                }

                /**
                 * This nested CourseListBean shares its simple name with the top-level
                 * com.bean.CourseListBean but has none of its fields; code importing both must
                 * qualify one of them.
                 */
                public static class CourseListBean {
                    private int id;
                    private String test_id;
                    private String name;
                    private String description;
                    private String logo_image;
                    private String is_buy;

                    public int getId() {
                        return id;
                    }

                    public String getTest_id() {
                        return test_id;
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

                    public String getIs_buy() {
                        return is_buy;
                    }
                }
            }
        }

        /**
         * Same six fields as FreeReadListBean.DataBeanX.DataBean, declared again as a separate
         * type.
         */
        public static class FreeListBean {
            private int id;
            private int free_switch;
            private String if_pay;
            private String name;
            private String author;
            private String image;

            public int getId() {
                return id;
            }

            public int getFree_switch() {
                return free_switch;
            }

            public String getIf_pay() {
                return if_pay;
            }

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getImage() {
                return image;
            }
        }

        /**
         * Same layout as MentalBean, with ListBeanX in place of ListBean.
         */
        public static class RecommendBean {
            private String name;
            private List<ListBeanX> list;

            public String getName() {
                return name;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            /**
             * Field for field the same as ListBean above.
             */
            public static class ListBeanX {
                private int id;
                private String test_id;
                private String name;
                private String description;
                private String logo_image;
                private String is_buy;

                public int getId() {
                    return id;
                }

                public String getTest_id() {
                    return test_id;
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

                public String getIs_buy() {
                    return is_buy;
                }
            }
        }
    }
}
