// Stand-in for the app's base library (com.huayun, not served): a small working replacement with the called members only.
package com.huayun.netutil.rxbus;

/**
 * An RxBus event: a code and its content.
 */
public class Event {
    private final int code;
    private final Object content;

    public Event(int code, Object content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public Object getContent() {
        return content;
    }
}
