// Stand-in for ShareSDK (cn.sharesdk, not served): a sign-in and share service is not rebuilt. With no WeChat client behind it, showUser and share answer onError.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
