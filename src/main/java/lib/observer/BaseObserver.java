/*
 * Base Flowable subscriber that turns the subscription lifecycle into start and end hooks.
 * onSubscribe stores the Subscription and calls onStart, which fires onRequestStart and then
 * requests unbounded items. onError and onComplete both finish with onRequestEnd, and onNext is
 * left to subclasses.
 */
package lib.observer;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * 请求订阅者基类：订阅时回调 {@link #onRequestStart()}，出错或完成时回调 {@link #onRequestEnd()}
 * <p>
 * 同一个实例可以多次订阅（例如分页时每一页都用同一个回调）。
 */
public abstract class BaseObserver<T> implements FlowableSubscriber<T> {

    private Subscription upstream;

    @Override
    public void onSubscribe(Subscription s) {
        // Overwritten on each subscription; onStart depends on it being set first.
        upstream = s;
        onStart();
    }

    /**
     * 订阅开始：回调 {@link #onRequestStart()} 并请求全部数据
     */
    public void onStart() {
        onRequestStart();
        upstream.request(Long.MAX_VALUE);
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
