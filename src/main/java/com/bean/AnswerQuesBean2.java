/*
 * Wraps a single string, opt, in AnswerBean, which is nested inside otherwise empty classes;
 * getOpt returns it as stored.
 */
package com.bean;

public class AnswerQuesBean2 {
    public static class DataBean {
        public static class AnswerBean {
            private String opt;

            public String getOpt() {
                return opt;
            }
        }
    }
}
