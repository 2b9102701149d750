// Stand-in for ShareSDK (cn.sharesdk, not served): a sign-in and share service is not rebuilt. With no WeChat client behind it, showUser and share answer onError.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
