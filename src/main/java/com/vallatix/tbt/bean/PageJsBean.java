/*
 * Gson fills name from JSON such as {"name":"main"}.
 */
package com.vallatix.tbt.bean;

/**
 * A Weex page, by name.
 */
public class PageJsBean {
    private String name;

    public String getName() {
        return name;
    }
}
