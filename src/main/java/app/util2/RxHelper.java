/*
 * Helpers for RxJava 2 Flowable pipelines around network results. They wrap values and deferred
 * calls as Flowables, turn a NetResult with a non-200 status into an error whose message is a JSON
 * string, and move work to the io scheduler with results delivered on the Android main thread.
 * responseTransformer and ioToMainTransformer are applied with compose, as
 * SiteManager.saveExchangeRates does.
 */
package app.util2;

import com.jalravel.soulmia.remote.config.base.NetResult;
import app.data.http.HttpSubscriber;
import app.data.store.ResultCallback;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import org.reactivestreams.Publisher;

public class RxHelper
{
    public static String getErrorJson(NetResult http)
    {
        return toErrorJson(http);
    }

    /**
     * @return Flowable对于null不支持，因此直接转成Flowable会有npe
     */
    public static Flowable toFlowable(Object object) {
        return justOrNull(object);
    }

    /**
     * @return Flowable对于null不允许包含元素，因此这里做了调整，避免npe(其实返回null也够呛)
     */
    public static <T> Flowable<T> justOrNull(T object)
    {
        // Flowable.just rejects null, so a null value yields a null Flowable instead of an
        // exception; callers must check the result.
        return object != null ? Flowable.just(object) : null;
    }

    /**
     * 延迟到订阅时执行callable，抛出的异常转为onError
     */
    public static <T> Flowable<T> deferCall(final Callable<T> callable)
    {
        // Because of defer, the callable runs once per subscription, on the subscribing thread. A
        // thrown exception reaches subscribers as onError, and so does a null result, which
        // Flowable.just rejects.
        return Flowable.defer(new Callable<Publisher<T>>() {
            @Override
            public Publisher<T> call()
            {
                try {
                    return Flowable.just(callable.call());
                } catch (Exception e) {
                    return Flowable.error(e);
                }
            }
        });
    }

    public static String toErrorJson(NetResult http)
    {
        Flowable.just(1);
        // Builds, for example, {"statusCode":404,"message":"Not found"}. JSONObject.quote escapes
        // the message, and a null message becomes the quoted string "null".
        return "{\"statusCode\":" + http.statusCode + ",\"message\":" + JSONObject.quote(String.valueOf(http.message)) + "}";
    }

    public static <T> DisposableSubscriber<T> newSubscriber(ResultCallback<T> callback) {
        // Returns an HttpSubscriber that reports to the given callback.
        return new HttpSubscriber<>(callback);
    }

    /**
     * 校验网络交互
     */
    public static <T> FlowableTransformer<T, T> responseTransformer()
    {
        return new FlowableTransformer<T, T>()
        {
            @Override
            public Publisher<T> apply(Flowable<T> flowable)
            {
                return flowable.flatMap(new Function<T, Publisher<T>>()
                {
                    @Override
                    public Publisher<T> apply(T t) throws Exception
                    {
                        Flowable reFlowable;
                        // Each emitted item is checked. A NetResult with status 200 passes through
                        // unchanged, any other status becomes an error carrying the JSON from
                        // getErrorJson, and items of other types are re-emitted as they are.
                        if (t instanceof NetResult) {
                            if (((NetResult) t).statusCode == 200) {
                                reFlowable = Flowable.just(t);
                            } else {
                                reFlowable = Flowable.error(new Exception(getErrorJson(((NetResult) t))));
                            }
                        } else {
                            reFlowable = toFlowable(t);
                        }
                        return reFlowable;
                    }
                });
            }
        };
    }

    public static <T> FlowableTransformer<T, T> ioToMainTransformer()
    {
        return new FlowableTransformer<T, T>()
        {
            @Override
            public Publisher<T> apply(Flowable<T> flowable)
            {
                // subscribeOn moves subscription and upstream work to the io scheduler; observeOn
                // delivers items and terminal events on the Android main thread.
                return flowable.
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
