// Stand-in for the app's base library (com.huayun, not served): a small working replacement with the called members only.
package com.huayun.netutil.net;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Hands each answer to onNext and a failure to onError. The progress flag is kept, not shown.
 */
public class ProgressSubscriber extends Subscriber<Object> {
    private final Action1<Object> onNext;
    private final Action1<Throwable> onError;

    public ProgressSubscriber(Action1<Object> onNext, Action1<Throwable> onError, boolean showProgress) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onNext(Object o) {
        onNext.call(o);
    }

    @Override
    public void onError(Throwable e) {
        onError.call(e);
    }

    @Override
    public void onCompleted() {
    }
}
