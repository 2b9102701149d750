// Stand-in for JPush (cn.jpush, not served): a push service is not rebuilt; only what the app calls is here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
