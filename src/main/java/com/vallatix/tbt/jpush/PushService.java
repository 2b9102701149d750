package com.vallatix.tbt.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * Subclasses the JPush JCommonService without adding any behaviour.
 */
public class PushService extends JCommonService {
}
