/*
 * Turns each raw JSON string from a request into the type argument that a concrete subclass binds,
 * then routes it. onNext skips the work when the owning Activity is finishing. Otherwise it
 * resolves the target type from the subclass, reads the string with a Gson adapter and passes the
 * result to handleResponse. There, a NetResult flagged as a token failure logs the user out and
 * opens the login screen, and other NetResults go to onSuccess.
 */
package app.http.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.model.user.UserEmpty;
import app.session.UserManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.user.LoginActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import lib.gson.GsonBuilderFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理响应并回调的订阅者
 */
public abstract class ApiSubscriber<RESPONSE> extends BaseSubscriber<String> {

    public ApiSubscriber(Context context, boolean showProgress) {
        super(context, showProgress);
        this.context = context;
        this.showLoading = showProgress;
    }

    public ApiSubscriber(Context context, boolean showProgress, Class... concreteParameters) {
        super(context, showProgress);
        this.context = context;
        this.showLoading = showProgress;
    }

    /**
     * 子类实现此方法以处理响应
     */
    public abstract void onSuccess(RESPONSE response);

    /**
     * 构建{@link GsonBuilder}
     */
    public GsonBuilder gsonBuilder = GsonBuilderFactory.newGsonBuilder();

    /**
     * 创建{@link Gson}
     */
    public final Gson createGson() {
        return gsonBuilder.create();
    }

    /**
     * 获取当前对象的实现的泛型类型
     */
    public final Type getResponseType(Class<?> subscriberClass) {
        // Takes the first type argument of the direct superclass, so a subclass must bind a
        // concrete type, e.g. an anonymous new ApiSubscriber<UserResponse>(...) {}; a raw subclass
        // yields a plain Class here and throws.
        Type subscriberType = subscriberClass.getGenericSuperclass();
        if (subscriberType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) subscriberType;

        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public void onNext(String response) {
        InputStream in = null;
        Reader reader = null;
        try {
            // A closing Activity is skipped before any parsing, so no callback reaches a screen
            // being torn down; a non-Activity context always proceeds.
            if (null != context && context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }

            Gson this_gson = createGson();
            Type this_type = getResponseType(getClass());
            // getBytes and the InputStreamReader below both use the platform default charset, so
            // the text decodes back to the same characters.
            byte[] bytes = response.getBytes();
            in = new ByteArrayInputStream(bytes);

            TypeAdapter<RESPONSE> adapter = (TypeAdapter<RESPONSE>) this_gson.getAdapter(TypeToken.get(this_type));
            reader = new BufferedReader(new InputStreamReader(in));
            RESPONSE result = adapter.read(this_gson.newJsonReader(reader));

            handleResponse(result);

            reader.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures and exceptions thrown from onSuccess both end here, since
            // handleResponse runs inside the same try.
            onError(e);
        }
    }

    public final void handleResponse(RESPONSE response) {
        // Only NetResult responses are dispatched; for any other type the method returns without
        // calling onSuccess.
        if (NetResult.class.isAssignableFrom(response.getClass())) {
            NetResult result = ((NetResult) response);
            // 服务器返回Token失效
            if (null != context && result.isTokenFailure()) {
                // Storage is wiped before UserEmpty is posted, so listeners already see a
                // logged-out state; with a null context the token check is bypassed and onSuccess
                // runs instead.
                UserManager.getInstance().clearUserData();
                //推送事件
                EventBus.getDefault().post(new UserEmpty());

                //跳转登陆页
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK lets startActivity work when context is not an Activity; CLEAR_TOP
                // drops screens stacked above an existing LoginActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else {
                onSuccess(response);
            }
        }
    }
}
