/*
 * Sends authenticated requests through ApiFactory.getHomeApi() and delivers each reply to an
 * ApiSubscriber. Each call joins the base URL with an endpoint path and builds a Bearer header
 * from UserManager's token. It then subscribes on io, observes on the Android main thread, and
 * binds to the activity's lifecycle with AutoDispose, so delivery stops when that lifecycle scope
 * ends. Two calls send only URL and token; getGoodsIndexTab also forwards a GoodsIndexTabRequest
 * object.
 */
package app.net.api;

import androidx.fragment.app.FragmentActivity;

import app.http.callback.ApiSubscriber;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.session.UserManager;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.jalravel.soulmia.model.bean.home.GoodsIndexTabRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <br/>===================================
 * <br/>CreateRecord : 首页API
 * <br/>===================================
 */
public class HomeApi {
    /**
     * Holds the shared instance, created when this nested class is first initialized; getInstance
     * returns the current value of this public field.
     */
    public static class HomeApiHolder {
        public static volatile HomeApi instance = new HomeApi();

        public static HomeApi getInstance() {
            return instance;
        }
    }

    public static HomeApi getInstance() {
        return HomeApiHolder.getInstance();
    }


    public HomeApi() {
    }

    /**
     * @param activity
     * @param subscriber
     */
    public void getHomeIndex(FragmentActivity activity, ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.indexDataPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // Only URL and token are sent, so repeated calls send identical requests unless the token
        // changes.
        ApiFactory.getHomeApi()
                .getIndexData(url, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    public void getHomeRecommend(FragmentActivity activity, ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.indexPopPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // Same header-only chain as getHomeIndex, sent through getIndexPop.
        ApiFactory.getHomeApi()
                .getIndexPop(url, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    public void getGoodsIndexTab(FragmentActivity activity, GoodsIndexTabRequest request,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.indexTabGoodsPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();
        // The request object is forwarded whole; the service method decides how its fields are
        // encoded.
        ApiFactory.getHomeApi()
                .getIndexTabGoods(url, token, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

}
