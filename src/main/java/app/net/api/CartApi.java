/*
 * Sends authenticated shopping-cart and order requests and hands each reply to a caller-supplied
 * ApiSubscriber. Every method follows one path: join ApiUrls.getApiBaseUrl() with one endpoint
 * path, build a Bearer header from the token UserManager currently holds, and, for most calls,
 * collect form fields in a VpRequestParams and turn them into a RequestBody. It then calls the
 * matching method on ApiFactory.getCartApi(), runs the request on the RxJava io scheduler,
 * delivers on the Android main thread, and ties the subscription to the passed activity's
 * lifecycle through AutoDispose. CartApi keeps no instance fields, so calls share only the state
 * held in UserManager and TrackingManager.
 */
package app.net.api;

import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import app.http.callback.ApiSubscriber;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.session.TrackingManager;
import app.session.UserManager;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.jalravel.soulmia.model.bean.cart.EditGoodsRequest;
import com.melronor.params.VpRequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class CartApi {
    /**
     * Holder for the shared CartApi; the JVM initializes this nested class once, on first use,
     * which creates the instance.
     */
    public static class CartApiHolder {
        /**
         * Volatile but public and non-final, so other code may replace it, and later getInstance
         * calls then return the replacement.
         */
        public static volatile CartApi instance = new CartApi();

        public static CartApi getInstance() {
            return instance;
        }
    }

    /**
     * Delegates to the holder, so the first call here triggers the holder's initialization and
     * thus the creation of the shared instance.
     */
    public static CartApi getInstance() {
        return CartApiHolder.getInstance();
    }


    /**
     * Public and empty, so callers may also create separate instances; they behave the same
     * because the class holds no state.
     */
    public CartApi() {
    }

    //购物车信息
    public void getCartList(FragmentActivity activity,ApiSubscriber subscriber) {
        // The URL is plain string concatenation with no separator added, so the base and path must
        // already fit together.
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.cartNumberPath;
        // The header is rebuilt on each call from UserManager's current token; a null token would
        // become the text "Bearer null" through Java string concatenation.
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // No fields are put before createRequestBody, so this body carries no caller data.
        VpRequestParams requestParams = new VpRequestParams();
        RequestBody formBody = requestParams.createRequestBody();

        // subscribeOn(io) keeps the network call off the main thread, observeOn(mainThread) lets
        // the subscriber touch views, and AutoDispose disposes the subscription at the lifecycle
        // event that ends the activity's current state (for example ON_PAUSE when subscribed while
        // resumed), after which no result reaches the subscriber.
        ApiFactory.getCartApi()
                .getCartNumber(url,token,formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    //购物车商品个数
    public void getCartCount(FragmentActivity activity,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.cartListPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        VpRequestParams requestParams = new VpRequestParams();
        RequestBody formBody = requestParams.createRequestBody();

        // Same empty body, threading and lifecycle binding as getCartList; only the endpoint and
        // the service method differ.
        ApiFactory.getCartApi()
                .getCartList(url,token,formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    //编辑购物车商品信息
    public void editCartGoods(FragmentActivity activity, EditGoodsRequest request, ApiSubscriber apiSubscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.editCartPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // Unlike the form-based calls, the EditGoodsRequest object goes to editCart as it is, so
        // the service method decides how it is encoded.
        ApiFactory.getCartApi()
                .editCart(url, token, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(apiSubscriber);
    }

    //清空购物车
    public void deleteCartItem(FragmentActivity activity, String clearCart, ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.clearCartPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();
        VpRequestParams requestParams = new VpRequestParams();
        // The caller's string is put under cart_id without any check for null or empty input.
        requestParams.put("cart_id", clearCart);
        RequestBody formBody = requestParams.createRequestBody();
        ApiFactory.getCartApi()
                .clearCart(url, token, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    /**
     * 添加商品到购物车
     *
     * @param goodsId   商品Id
     * @param goodsNum  加购数量
     * @param subscriber
     */
    public void addToCart(FragmentActivity activity, String goodsId,int goodsNum,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.addToCartPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        VpRequestParams requestParams = new VpRequestParams();
        requestParams.put("goods_id", goodsId);
        // goodsNum goes in as an int; no bound is enforced here, so 0 or a negative count reaches
        // the server as given.
        requestParams.put("goods_number", goodsNum);
        RequestBody formBody = requestParams.createRequestBody();

        ApiFactory.getCartApi()
                .addToCart(url, token, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    /**
     * 删除赠品区商品
     *
     * @param activity
     * @param marketId  市场Id
     * @param goodsSN   商品编号
     * @param subscriber
     */
    public void checkGoodsAvailable(FragmentActivity activity, String marketId, String goodsSN,ApiSubscriber subscriber) {
        // Posts market_id and goods_sn through deleteManzengGift; queryGoodsPrice below sends the
        // same two keys plus level through addManzengGift.
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.deleteManzengGiftPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        VpRequestParams requestParams = new VpRequestParams();
        requestParams.put("market_id", marketId);
        requestParams.put("goods_sn", goodsSN);
        RequestBody formBody = requestParams.createRequestBody();

        ApiFactory.getCartApi()
                .deleteManzengGift(url, token, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    /**
     * 查询商品价格
     *
     * @param activity
     * @param level     商品等级
     * @param marketId  市场Id
     * @param goodsSN   商品编号
     * @param subscriber
     */
    public void queryGoodsPrice(FragmentActivity activity, int level, String marketId, String goodsSN,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.addManzengGiftPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        VpRequestParams requestParams = new VpRequestParams();
        // level is the one field added to the market_id and goods_sn pair that checkGoodsAvailable
        // sends.
        requestParams.put("level", level);
        requestParams.put("market_id", marketId);
        requestParams.put("goods_sn", goodsSN);
        RequestBody formBody = requestParams.createRequestBody();

        ApiFactory.getCartApi()
                .addManzengGift(url, token, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    /**
     * 获取 同款赠品最新信息
     *
     * @param activity
     * @param marketId 市场Id
     * @param goodsId  商品Id
     * @param level    商品等级
     * @param subscriber
     */
    public void updateGoodsLevel(FragmentActivity activity, String marketId, String goodsId, int level,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.manzengGiftSameInfoPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        VpRequestParams requestParams = new VpRequestParams();
        // Sends goods_id, not goods_sn, together with market_id and level.
        requestParams.put("market_id", marketId);
        requestParams.put("goods_id", goodsId);
        requestParams.put("level", level);
        RequestBody formBody = requestParams.createRequestBody();

        ApiFactory.getCartApi()
                .getManzengGiftSameInfo(url, token, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    /**
     * 获取 满赠信息
     *
     * @param activity
     * @param marketId  市场Id
     * @param subscriber
     */
    public void getCartSummary(FragmentActivity activity, String marketId,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.manzengGiftInfoPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        VpRequestParams requestParams = new VpRequestParams();
        // market_id is the only field in this body.
        requestParams.put("market_id", marketId);
        RequestBody formBody = requestParams.createRequestBody();

        ApiFactory.getCartApi()
                .getManzengGiftInfo(url, token, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    /**
     * 更换包裹地址
     *
     * @param activity
     * @param pcode       优惠券
     * @param addressId   包裹地址 ID
     * @param shippingId  物流公司 ＩＤ／仓库 ＩＤ
     * @param isInsureFee 是否购买运费险
     * @param subscriber
     */
    public void updateAddress(FragmentActivity activity, String pcode, String addressId, String shippingId, String isInsureFee,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.checkoutPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        // No form body is built here: pcode, addressId, shippingId and isInsureFee go to
        // getShippingFee as separate arguments, so that service method decides how they are
        // encoded.
        ApiFactory.getCartApi()
                .getShippingFee(url, token, pcode, addressId, shippingId, isInsureFee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    /**
     * @param activity
     * @param addressId     包裹地址ID
     * @param pcode         优惠券
     * @param idCard        用户身份证信息
     * @param shippingId    物流公司ID/仓库ID
     * @param isInsureFee     是否投保
     * @param subscriber
     */
    public void submitOrder(FragmentActivity activity, String addressId, String pcode, String idCard, String shippingId, String isInsureFee,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.ordersDonePath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();
        VpRequestParams requestParams = new VpRequestParams();
        // Order fields are passed through unchecked; pcode and idCard may be empty or null as the
        // caller provides them.
        requestParams.put("address_id", addressId);
        requestParams.put("pcode", pcode);
        requestParams.put("id_card", idCard);
        requestParams.put("shipping_id", shippingId);

        // Three days in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000 still fits in an int, and
        // multiplying by 3L widens the result to long, giving 259,200,000.
        final long DAY_3 = 1000 * 60 * 60 * 24 * 3L;
        long pushTime = TrackingManager.getInstance().getPushTime();
        // elapsedRealtime counts milliseconds since device boot, including sleep, and is not
        // wall-clock time; the subtraction below treats pushTime as a value on that same clock.
        long now = SystemClock.elapsedRealtime();

        // Channel attribution is attached only within three days of the recorded push time. For
        // example, with pushTime 100,000,000 and now 300,000,000 the gap is 200,000,000, which is
        // at most 259,200,000, so the four channel fields are sent; with now 400,000,000 the gap
        // of 300,000,000 is over the limit and they are left out.
        if (now - pushTime <= DAY_3) {
            requestParams.put("channel_source", TrackingManager.getInstance().getChannelSource());
            requestParams.put("channel_medium", TrackingManager.getInstance().getChannelMedium());
            requestParams.put("channel_campaign", TrackingManager.getInstance().getChannelCampaign());
            requestParams.put("channel_code", TrackingManager.getInstance().getChannelCode());
        }
        // UTM
        requestParams.put("aff_source", TrackingManager.getInstance().getUtmSource());
        // UTM values are sent on every submission, whatever the three-day window gives; only the
        // source value uses a non-utm key, aff_source.
        requestParams.put("utm_campaign", TrackingManager.getInstance().getUtmCampaign());
        requestParams.put("utm_medium", TrackingManager.getInstance().getUtmMedium());
        requestParams.put("utm_date", TrackingManager.getInstance().getUtmDate());

        //是否投保
        requestParams.put("is_insure_fee", isInsureFee);

        // The body is created only after is_insure_fee and all tracking fields have been put, so
        // every field above is included.
        RequestBody formBody = requestParams.createRequestBody();

        ApiFactory.getCartApi()
                .submitOrder(url, token, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

    /**
     * @param activity
     * @param orderId    订单 ＩＤ
     * @param subscriber
     */
    public void cancelOrder(FragmentActivity activity, String orderId,ApiSubscriber subscriber) {
        String url = ApiUrls.getApiBaseUrl() + ApiUrls.ordersPaySuccessPath;
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        VpRequestParams requestParams = new VpRequestParams();
        // order_id is the only field, sent through the service's cancelOrder method.
        requestParams.put("order_id", orderId);
        RequestBody formBody = requestParams.createRequestBody();

        ApiFactory.getCartApi()
                .cancelOrder(url, token, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(subscriber);
    }

}
