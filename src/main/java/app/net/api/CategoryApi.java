/*
 * Sends authenticated category requests through ApiFactory.getCategoryApi() and passes each reply
 * to an ApiSubscriber. Each call joins the base URL with one endpoint path, adds a Bearer header
 * from UserManager's current token, then runs on the io scheduler, delivers on the main thread and
 * is tied to the given activity's lifecycle with AutoDispose. No form bodies are built here: the
 * two list calls send only URL and token, and queryCategories forwards a CategoriesRequest object.
 */
package app.net.api;

import androidx.fragment.app.FragmentActivity;

import app.http.callback.ApiSubscriber;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.session.UserManager;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.jalravel.soulmia.model.bean.category.CategoriesRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <br/>===================================
 * <br/>CreateRecord : 商品分类Api
 * <br/>===================================
 */
public class CategoryApi {
    /**
     * Holds the shared instance, created when this nested class is first initialized; the field is
     * public and non-final, so getInstance returns whatever it currently holds.
     */
    public static class CategoryApiHolder {
        public static volatile CategoryApi instance = new CategoryApi();

        public static CategoryApi getInstance() {
            return instance;
        }
    }

    public static CategoryApi getInstance() {
        return CategoryApiHolder.getInstance();
    }


    /**
     * Public and empty, so separate instances can also be made; they behave the same because there
     * are no fields.
     */
    public CategoryApi() {
    }

    /**
     * 获取热门分类列表
     *
     * @param activity
     * @param subscriber 回调
     */
    public void getHotCategories(FragmentActivity activity,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.channelsPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // Only URL and token are passed, so the reply depends on the endpoint and the user's token
        // alone.
        ApiFactory.getCategoryApi()
                .getCategories(url, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }


    //品牌
    public void getBrandList(FragmentActivity activity,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.searchKeywordsPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // Same header-only chain as getHotCategories, sent through getSearchKeywords.
        ApiFactory.getCategoryApi()
                .getSearchKeywords(url, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    public void queryCategories(FragmentActivity activity,CategoriesRequest request,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.categoriesQueryPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // The CategoriesRequest is forwarded whole, and the service method decides how its fields
        // are encoded.
        ApiFactory.getCategoryApi()
                .queryCategories(url, token, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

}
