// Stand-in for ShareSDK (cn.sharesdk, not served): a sign-in and share service is not rebuilt. With no WeChat client behind it, showUser and share answer onError.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    private PlatformActionListener listener;
    private boolean authorized;

    public abstract String getName();

    /**
     * Always false here, as nothing sets authorized; in ShareSDK it is true once the user has
     * authorized.
     */
    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /**
     * Ignored here; in ShareSDK, true turns off sign-in through the WeChat client.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void showUser(String account) {
        answerError(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        answerError(ACTION_SHARE);
    }

    /** Answers off the caller's thread, as the service does. */
    private void answerError(int action) {
        PlatformActionListener target = listener;
        if (target != null) {
            new Thread(() -> target.onError(this, action, new IllegalStateException("no WeChat client behind the stand-in"))).start();
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
