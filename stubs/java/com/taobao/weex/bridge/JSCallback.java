// Stand-in for Weex (com.taobao.weex, not served): a renderer is not rebuilt; only what the app calls is here.
package com.taobao.weex.bridge;

/** A page's callback: invoke answers once, invokeAndKeepAlive may answer again. */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
