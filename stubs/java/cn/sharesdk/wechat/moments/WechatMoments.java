// Stand-in for ShareSDK (cn.sharesdk, not served): a sign-in and share service is not rebuilt. With no WeChat client behind it, showUser and share answer onError.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
