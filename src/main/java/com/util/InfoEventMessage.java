/*
 * An EventBus payload of a text and an optional type; the one-argument constructor leaves type
 * null.
 */
package com.util;

//EventBus消息
public class InfoEventMessage {
    private String message;
    private String type;

    public InfoEventMessage(String message) {
        this.message = message;
    }

    public InfoEventMessage(String message, String type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
