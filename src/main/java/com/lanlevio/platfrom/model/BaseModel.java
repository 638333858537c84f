/*
 * Gson fills the private fields directly. There are no setters, and msg has no getter, so callers
 * can read only code and data.
 */
package com.lanlevio.platfrom.model;

/**
 * A platform reply: {code, msg, data}, with data of the subclass's type.
 */
public class BaseModel<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
