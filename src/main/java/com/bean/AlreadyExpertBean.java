/*
 * Holds four strings (avatar, bindtime_text, card_no and nickname) in DataBean, nested inside two
 * otherwise empty classes. The getters return the fields as stored, and nothing here assigns them,
 * so an unset field reads null.
 */
package com.bean;

public class AlreadyExpertBean {
    /**
     * DataBeanX has no fields of its own and only scopes DataBean.
     */
    public static class DataBeanX {
        public static class DataBean {
            private String avatar;
            private String bindtime_text;
            private String card_no;
            private String nickname;

            public String getAvatar() {
                return avatar;
            }

            public String getBindtime_text() {
                return bindtime_text;
            }

            public String getCard_no() {
                return card_no;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
