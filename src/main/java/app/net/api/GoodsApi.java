/*
 * Sends authenticated goods requests through ApiFactory.getGoodsApi() and passes each reply to an
 * ApiSubscriber. Each method builds the URL from the base URL plus an endpoint path and a Bearer
 * header from UserManager's token, then passes its arguments straight to the service method
 * instead of building a form body. Three methods run on the io scheduler, deliver on the main
 * thread and are bound to an activity's lifecycle through AutoDispose; getGoodsStock takes no
 * activity and skips that binding.
 */
package app.net.api;

import androidx.fragment.app.FragmentActivity;

import app.http.callback.ApiSubscriber;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.session.UserManager;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GoodsApi {
    /**
     * Holds the shared instance, created when this nested class is first initialized; the public
     * non-final field can be reassigned by other code.
     */
    public static class GoodsApiHolder {
        public static volatile GoodsApi instance = new GoodsApi();

        public static GoodsApi getInstance() {
            return instance;
        }
    }

    public static GoodsApi getInstance() {
        return GoodsApiHolder.getInstance();
    }


    public GoodsApi() {
    }

    //商品详情
    public void getGoodsDetail(FragmentActivity activity, String goodsId, ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.goodsDetailPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // goodsId is a separate service argument; any null or empty check is left to the caller.
        ApiFactory.getGoodsApi()
                .getGoodsDetail(url, token, goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }


    //查询商品尺码价格
    public void getGoodsPrice(FragmentActivity activity, int level, String goodsSN,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.recommendPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // Same chain as getGoodsDetail, but the service takes level before goodsSN.
        ApiFactory.getGoodsApi()
                .getGoodsPrice(url, token, level, goodsSN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    //搜索商品
    public void searchGoods(FragmentActivity activity, int level, int page, String keywords, String searchType,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.reviewsPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // page is forwarded without adjustment, so callers must use whatever numbering the server
        // expects.
        ApiFactory.getGoodsApi()
                .getGoodsList(url, token, level, page, keywords, searchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    //商品实际库存
    public void getGoodsStock(String goodsId, int level,ApiSubscriber subscriber) {
        // With no activity the subscription is not lifecycle-bound; nothing here disposes it, so
        // it lasts until it completes, fails, or the subscriber disposes it.
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.sizeChartPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // The arguments are reordered for the service: level comes before goodsId, the reverse of
        // this method's parameters.
        ApiFactory.getGoodsApi()
                .getSizeChart(url, token, level, goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
