/*
 * Holds a backend reply with read-only getters; result is typed Object, so its shape varies by
 * reply.
 */
package com.vallatix.tbt.bean;

/**
 * The backend's answer: a code ("0000" for success) and its result, a list when the answer holds one.
 */
public class BaseBean {
    private String code;
    private Object result;

    public String getCode() {
        return code;
    }

    public Object getResult() {
        return result;
    }
}
