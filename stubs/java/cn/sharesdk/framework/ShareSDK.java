// Stand-in for ShareSDK (cn.sharesdk, not served): a sign-in and share service is not rebuilt. With no WeChat client behind it, showUser and share answer onError.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    /** One platform object a name, kept like the SDK keeps it. */
    public static synchronized Platform getPlatform(String name) {
        if (!platforms.containsKey(name)) {
            platforms.put(name, WechatMoments.NAME.equals(name) ? new WechatMoments() : new Wechat());
        }
        return platforms.get(name);
    }
}
