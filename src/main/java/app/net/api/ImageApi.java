/*
 * Sends image-related requests, all through the service returned by ApiFactory.getCountryApi(),
 * and passes each reply to an ApiSubscriber. Most methods follow the shared pattern: base URL plus
 * an endpoint path, a Bearer header from UserManager, the io scheduler, main-thread delivery, and
 * AutoDispose tied to an activity when one is passed. uploadAvatar chains two requests: it uploads
 * a Base64 image typed "avatar", parses the reply with Gson, and on status 200 sends the returned
 * image address to the user update endpoint, so the subscriber receives the second reply.
 * getImageById and getImageByUrl send no token, and methods without an activity parameter are not
 * lifecycle-bound.
 */
package app.net.api;

import androidx.fragment.app.FragmentActivity;

import app.http.callback.ApiSubscriber;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.session.UserManager;
import app.util.StringUtils2;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalravel.soulmia.model.bean.common.ImagesResponse;
import com.melronor.params.VpRequestParams;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lib.gson.GsonBuilderFactory;

import okhttp3.RequestBody;

public class ImageApi {
    /**
     * Holds the shared instance, created when this nested class is first initialized; the public
     * non-final field can be replaced by other code.
     */
    public static class ImageApiHolder {
        public static volatile ImageApi instance = new ImageApi();

        public static ImageApi getInstance() {
            return instance;
        }
    }

    public static ImageApi getInstance() {
        return ImageApiHolder.getInstance();
    }


    public ImageApi() {
    }

    //获取图片配置
    public void getImageConfig(FragmentActivity activity,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.versionPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // Every request in this class uses the service from ApiFactory.getCountryApi(); this one
        // calls its getVersion method with the token.
        ApiFactory.getCountryApi()
                .getVersion(url, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    public void getImageById(FragmentActivity activity,int imgId,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.countriesPath;

        // No Authorization header is sent: only the URL and the int imgId reach getCountries.
        ApiFactory.getCountryApi()
                .getCountries(url, imgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    public void getImageByUrl(String imgUrl,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.provincesPath;
        // Uses neither a token nor a lifecycle scope, so the call runs until it finishes or the
        // subscriber disposes it.
        ApiFactory.getCountryApi()
                .getProvinces(url, imgUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取图片上传配置
    public void getUploadConfig(ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.launchPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();
        // Carries a token but no lifecycle scope, since no activity is supplied.
        ApiFactory.getCountryApi()
                .getUploadConfig(url, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * @param activity
     * @param img   It's Base64 file
     * @param type  上传图片类型
     * @param subscriber
     */
    public void uploadImage(FragmentActivity activity, String img, String type,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.uploadImagesPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        VpRequestParams requestParams = new VpRequestParams();
        // img is sent unchanged under base64_encode; no encoding or size check happens here, so
        // the caller must pass finished Base64 text.
        requestParams.put("base64_encode", img);
        requestParams.put("type", type);
        RequestBody formBody = requestParams.createRequestBody();

        ApiFactory.getCountryApi()
                .uploadImage(url, token, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    /**
     * @param activity
     * @param img 图片base64
     * @param subscriber
     */
    public void uploadAvatar(FragmentActivity activity, String img,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.uploadImagesPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        VpRequestParams requestParams = new VpRequestParams();
        requestParams.put("base64_encode", img);
        // Same upload as uploadImage with type fixed to "avatar"; the token built above is reused
        // for the follow-up user update.
        requestParams.put("type", "avatar");
        RequestBody formBody = requestParams.createRequestBody();

        // 先上传图片, 成功后再用返回的图片地址更新头像
        ApiFactory.getCountryApi()
                .uploadImage(url, token, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(str -> {
                    // This step runs on an io thread because of the observeOn(Schedulers.io())
                    // before flatMap, so parsing and starting the second request stay off the main
                    // thread; a blank upload reply skips parsing and is emitted unchanged at the
                    // end.
                    if (!StringUtils2.isBlank(str)) {
                        // A new Gson is built for each reply from the settings GsonBuilderFactory
                        // provides.
                        Gson gson = GsonBuilderFactory.newGsonBuilder().create();
                        ImagesResponse response = null;
                        try {
                            response = gson.fromJson(str, ImagesResponse.class);
                        } catch (JsonSyntaxException e) {
                            // A malformed reply is only logged, and response stays null.
                            e.printStackTrace();
                        }
                        if (response == null) {
                            return null;
                        }

                        // Only status code 200 triggers the avatar update; for example, a reply
                        // parsed with statusCode 500 skips this block, reaches Flowable.just(str),
                        // and the subscriber gets the upload reply itself.
                        if (200 == response.statusCode) {
                            VpRequestParams param = new VpRequestParams();
                            // The avatar field takes the image address from result.img in the
                            // upload reply.
                            param.put("avatar", response.result.img);

                            RequestBody body = param.createRequestBody();

                            // Returning the update call's Flowable switches streams: the
                            // subscriber receives the user-update reply, not the upload reply.
                            return ApiFactory.getUserApi()
                                    .updateUser(ApiUrls.getApiBaseUrl() + ApiUrls.userUpdatePath, token, body);
                        }
                    }

                    // Reached for a blank reply or a status other than 200; the original upload
                    // string passes through unchanged.
                    return Flowable.just(str);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

}
