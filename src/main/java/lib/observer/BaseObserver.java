package lib.observer;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 请求订阅者基类：订阅时回调 {@link #onRequestStart()}，出错或完成时回调 {@link #onRequestEnd()}
 */
public abstract class BaseObserver<T> extends DisposableSubscriber<T> {

    @Override
    public void onStart() {
        onRequestStart();
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        onRequestEnd();
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    /**
     * 请求开始
     */
    public void onRequestStart() {
    }

    /**
     * 请求结束
     */
    public void onRequestEnd() {
    }
}
