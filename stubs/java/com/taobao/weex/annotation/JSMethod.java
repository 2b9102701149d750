// Stand-in for Weex (com.taobao.weex, not served): a renderer is not rebuilt; only what the app calls is here.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module method that the pages may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /**
     * Unlike Weex's JSMethod, there is no alias element here.
     */
    boolean uiThread() default true;
}
