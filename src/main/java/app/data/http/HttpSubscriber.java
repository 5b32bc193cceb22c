/*
 * Keeps the last item a Flowable emits and reports the outcome to one receiver: the ResultCallback
 * passed to the constructor, or else the ResponseListener assigned to the public field. With
 * neither set, errors become a toast and success is dropped. In the listener path, a JSON error
 * body with statusCode 401 turns into a logout and a jump to the login screen instead of an error
 * report.
 */
package app.data.http;

import android.content.Context;
import android.content.Intent;

import app.data.store.ResultCallback;
import app.logger.KLog;
import app.model.user.UserEmpty;
import app.session.UserManager;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;

import com.fenvatec.library.BaseApplication;
import com.jalravel.soulmia.view.activity.user.LoginActivity;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 将请求结果转发给 ResultCallback 或 ResponseListener，两者都没有时弹出提示。
 **/
public class HttpSubscriber<T> extends DisposableSubscriber<T>
{
    // 注意 这两个方法不能同时使用。
    public ResultCallback<T> callback;

    public ResponseListener<T> listener;

    /**
     * Overwritten by each onNext and still null if the stream completes empty, so onSuccess may
     * receive null.
     */
    public T t;


    public HttpSubscriber(ResultCallback<T> callback)
    {
        this.callback = callback;
    }

    @Override
    public void onStart()
    {
        KLog.debug("onStart()>>>>>>>>>");
        // The base onStart requests Long.MAX_VALUE; without this call nothing would be requested
        // and no item would arrive.
        super.onStart();
    }

    @Override
    public void onNext(T t)
    {
        KLog.debug("onNext(T t)");
        this.t = t;
    }

    @Override
    public void onError(Throwable throwable)
    {
        // predefined warnings..
        int errcode = 0;
        String message = null;
        // Only timeouts (-100) and failed connections (-101) get a preset code; every other error
        // starts at 0.
        if(throwable instanceof SocketTimeoutException)
        {
            errcode = -100;
            message = ResourceUtils.getString2(2131821108);
        }
        else if(throwable instanceof ConnectException)
        {
            errcode = -101;
            message = ResourceUtils.getString2(2131821103);
        }
        else
        {
            message = ResourceUtils.getString2(2131820893);
        }

        KLog.debug("Exception:" + message);
        if(callback != null)
        {
            String payload;
            // This path ignores errcode and message: an NPE whose message is "item is null",
            // compared ignoring case, yields the literal "null", and anything else yields one
            // fixed string.
            if(throwable instanceof NullPointerException
               && "item is null".equalsIgnoreCase(throwable.getMessage()))
            {
                payload = "null";
            }
            else
            {
                payload = ResourceUtils.getString2(2131821100);
            }

            callback.onFailure(payload);
        }
        else if(listener != null)
        {
            if(!StringUtils2.isEmpty(throwable.getMessage()))
            {
                try
                {
                    // On a 401 the listener never gets onError; a message that is not JSON just
                    // throws here and is printed.
                    if(new JSONObject(throwable.getMessage()).optInt("statusCode") == 401)
                    {
                        UserManager.getInstance().clearUserData();
                        EventBus.getDefault().post(new UserEmpty());
                        Context appContext = BaseApplication.getAppContext();
                        Intent intent = new Intent(appContext , LoginActivity.class);
                        // NEW_TASK is required because the start comes from the application
                        // context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        return;
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                // A JSON message such as {"statusCode":500,"message":"busy"} yields onError(500,
                // "busy"); missing keys give 0 and "".
                if(errcode != -101 && errcode != -100)
                {
                    if(!StringUtils2.isEmpty(throwable.getMessage()))
                    {
                        JSONObject json = new JSONObject(throwable.getMessage());
                        errcode = json.optInt("statusCode");
                        message = json.optString("message");
                    }
                }
            }
            catch(Exception e)
            {
                KLog.debug(e.getMessage());
                KLog.debug(throwable.getMessage());
            }
            finally
            {
                // Runs after parse failures too, so once past the 401 check the listener always
                // gets onError, with the generic text when message is empty.
                if(StringUtils2.isEmpty(message))
                {
                    message = ResourceUtils.getString2(2131820893);
                }

                listener.onError(errcode , message);
            }
        }
        else
        {
            // just show toast.
            ToastUtils.show(message);
        }
    }

    @Override
    public void onComplete()
    { /*调用完成*/
        if(callback != null)
        {
            callback.onSuccess(t);
        }
        else if(listener != null)
        {
            listener.onSuccess(t);
        }
    }
}
