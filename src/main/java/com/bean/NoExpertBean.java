/*
 * Keeps just a card_no string, also found in AlreadyExpertBean alongside three more fields;
 * getCard_no returns it as stored.
 */
package com.bean;

public class NoExpertBean {
    public static class DataBeanX {
        public static class DataBean {
            private String card_no;

            public String getCard_no() {
                return card_no;
            }
        }
    }
}
