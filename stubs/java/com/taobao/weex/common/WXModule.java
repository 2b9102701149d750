// Stand-in for Weex (com.taobao.weex, not served): a renderer is not rebuilt; only what the app calls is here.
package com.taobao.weex.common;

import android.content.Intent;

/** A module the pages call; the page host hands it the results of the activities it starts. */
public class WXModule {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
