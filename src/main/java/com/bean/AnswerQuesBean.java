/*
 * Describes one question record in DataBean: int id, type and grid; text for the title, images,
 * prompt and course labels; a list of video URLs; and a list of AnswerBean options, each holding
 * three strings. The getters hand back the stored fields directly, so callers get the very List
 * objects the bean holds, and any change they make to a list shows up in the bean.
 */
package com.bean;

import java.util.List;

public class AnswerQuesBean {
    public static class DataBean {
        private int id;
        /**
         * type is an int while types is a separate String; they are read through different getters
         * and nothing here links them.
         */
        private int type;
        private String types;
        private int grid;
        private String title;
        private String title_desc;
        private String image;
        private String memory_image;
        private String prompt_file;
        private String prompt_content;
        /**
         * second and count_down are kept as strings, so a caller needing a number must parse them
         * and handle null or non-numeric text itself.
         */
        private String second;
        private String count_down;
        private String course_list_name;
        private String course_name_text;
        private String course_catelog_name_text;
        /**
         * Either list stays null when never set, so check for null before iterating.
         */
        private List<String> video_url;
        private List<AnswerBean> answer;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTypes() {
            return types;
        }

        public int getGrid() {
            return grid;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_desc() {
            return title_desc;
        }

        public String getImage() {
            return image;
        }

        public String getMemory_image() {
            return memory_image;
        }

        public String getPrompt_file() {
            return prompt_file;
        }

        public String getPrompt_content() {
            return prompt_content;
        }

        public String getSecond() {
            return second;
        }

        public String getCount_down() {
            return count_down;
        }

        public String getCourse_list_name() {
            return course_list_name;
        }

        public String getCourse_name_text() {
            return course_name_text;
        }

        public String getCourse_catelog_name_text() {
            return course_catelog_name_text;
        }

        public List<String> getVideo_url() {
            return video_url;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        /**
         * One option of the question: opt_answer, opt_result and opt_choose, all strings with no
         * defaults, so each reads null when unset.
         */
        public static class AnswerBean {
            private String opt_answer;
            private String opt_result;
            private String opt_choose;

            public String getOpt_answer() {
                return opt_answer;
            }

            public String getOpt_result() {
                return opt_result;
            }

            public String getOpt_choose() {
                return opt_choose;
            }
        }
    }
}
