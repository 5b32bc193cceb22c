/*
 * Wraps user-API calls behind one shared instance. Each method builds its URL from
 * ApiUrls.getApiBaseUrl() plus a path constant and adds "Bearer " plus the session token read at
 * that moment; loginWithThirdParty is the only one that sends no auth header. Each request runs on
 * the IO scheduler and reports to the ApiSubscriber on the main thread. Key-value bodies are
 * assembled in VpRequestParams and turned into a request body, while typed request objects are
 * passed through as given. Most methods that take a FragmentActivity bind the subscription to its
 * lifecycle through AutoDispose; the rest stay subscribed until the request ends.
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

import com.jalravel.soulmia.bean.request.user.ThirdLoginRequest;
import com.jalravel.soulmia.model.bean.user.AddressRequest;
import com.jalravel.soulmia.model.bean.user.FeedbackSubmitRequest;
import com.jalravel.soulmia.model.bean.user.ReviewsRequest;
import com.melronor.params.VpRequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserRepository {
    /**
     * Calls getFeedbackQuestions at feedbackQuestionPath, sending only the URL and auth header.
     */
    public void fetchUserCenter(FragmentActivity fragmentActivity, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getFeedbackQuestions(ApiUrls.getApiBaseUrl() + ApiUrls.feedbackQuestionPath, "Bearer " + UserManager.getInstance().getUserToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Passes the string as the only extra argument of getDeliveryReturn at deliveryReturnPath.
     */
    public void updateUserInfo(FragmentActivity fragmentActivity, String str, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getDeliveryReturn(ApiUrls.getApiBaseUrl() + ApiUrls.deliveryReturnPath, "Bearer " + UserManager.getInstance().getUserToken(), str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Posts order_id and reason as ints to cancelOrder at cancelOrderPath. retry sits after
     * subscribeOn and before observeOn, so each resubscription repeats the request on the IO
     * scheduler; a call that fails three times reports only the third error to the subscriber.
     */
    public void applyRefund(FragmentActivity fragmentActivity, int i, int i2, String str, ApiSubscriber apiSubscriber) {
        VpRequestParams vpRequestParams = new VpRequestParams();
        vpRequestParams.put("order_id", i);
        vpRequestParams.put("reason", i2);
        // When StringUtils2.isBlank reports the code blank, the promotion_code key is left out of
        // the body entirely, so only order_id and reason are sent.
        if (!StringUtils2.isBlank(str)) {
            vpRequestParams.put("promotion_code", str);
        }
        // The request is retried up to two times on failure
        ApiFactory.getUserApi().cancelOrder(ApiUrls.getApiBaseUrl() + ApiUrls.cancelOrderPath, "Bearer " + UserManager.getInstance().getUserToken(), vpRequestParams.createRequestBody()).subscribeOn(Schedulers.io()).retry(2).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Sends order_id as the string it receives in the body to confirmArrival at ordersArrivedPath,
     * unlike applyRefund, which sends an int.
     */
    public void getOrderDetail(FragmentActivity fragmentActivity, String str, ApiSubscriber apiSubscriber) {
        VpRequestParams vpRequestParams = new VpRequestParams();
        vpRequestParams.put("order_id", str);
        ApiFactory.getUserApi().confirmArrival(ApiUrls.getApiBaseUrl() + ApiUrls.ordersArrivedPath, "Bearer " + UserManager.getInstance().getUserToken(), vpRequestParams.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Calls getDelivers at deliversPath with the string as its only extra argument.
     */
    public void getFeedbackList(FragmentActivity fragmentActivity, String str, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getDelivers(ApiUrls.getApiBaseUrl() + ApiUrls.deliversPath, "Bearer " + UserManager.getInstance().getUserToken(), str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Calls getFreeDelivery at freeDeliveryPath with the string as its only extra argument.
     */
    public void checkOrderStatus(FragmentActivity fragmentActivity, String str, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getFreeDelivery(ApiUrls.getApiBaseUrl() + ApiUrls.freeDeliveryPath, "Bearer " + UserManager.getInstance().getUserToken(), str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Posts the AddressRequest to addressesPath, the same path getAddresses reads. With no
     * lifecycle binding, the subscriber is called on the main thread whenever the request ends,
     * even after the screen that started it is gone.
     */
    public void addAddress(AddressRequest addressRequest, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().addAddress(ApiUrls.getApiBaseUrl() + ApiUrls.addressesPath, "Bearer " + UserManager.getInstance().getUserToken(), addressRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apiSubscriber);
    }

    /**
     * Same getCouponsList request as loadProfileWithLoading but without lifecycle binding; the
     * string is that call's only extra argument.
     */
    public void loadProfile(String refreshToken1, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getCouponsList(ApiUrls.getApiBaseUrl() + ApiUrls.couponsListPath, "Bearer " + UserManager.getInstance().getUserToken(), refreshToken1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apiSubscriber);
    }

    /**
     * Lifecycle-bound form of loadProfile, disposed at the activity's matching lifecycle end
     * event.
     */
    public void loadProfileWithLoading(FragmentActivity fragmentActivity, String str, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getCouponsList(ApiUrls.getApiBaseUrl() + ApiUrls.couponsListPath, "Bearer " + UserManager.getInstance().getUserToken(), str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Puts the first string under old_password and the second under new_password, then posts to
     * modifyPassword at modPasswordPath.
     */
    public void changePassword(FragmentActivity fragmentActivity, String str, String str1, ApiSubscriber apiSubscriber) {
        VpRequestParams vpRequestParams = new VpRequestParams();
        vpRequestParams.put("old_password", str);
        vpRequestParams.put("new_password", str1);
        ApiFactory.getUserApi().modifyPassword(ApiUrls.getApiBaseUrl() + ApiUrls.modPasswordPath, "Bearer " + UserManager.getInstance().getUserToken(), vpRequestParams.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Calls getReviews at reviewsMinePath with the two ints and the string in the order received;
     * rateOrder makes the same call against reviewsGoodsPath.
     */
    public void saveSettings(FragmentActivity fragmentActivity, int i, int i2, String str, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getReviews(ApiUrls.getApiBaseUrl() + ApiUrls.reviewsMinePath, "Bearer " + UserManager.getInstance().getUserToken(), i, i2, str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Sends the AddressRequest to updateAddress at updateAddressPath; saveAddress issues the
     * identical request.
     */
    public void updateAddress(FragmentActivity fragmentActivity, AddressRequest addressRequest, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().updateAddress(ApiUrls.getApiBaseUrl() + ApiUrls.updateAddressPath, "Bearer " + UserManager.getInstance().getUserToken(), addressRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Copies email, from, token and uid from the request object into the body and posts to
     * thirdPartyLogin without any Authorization header.
     */
    public void loginWithThirdParty(FragmentActivity fragmentActivity, ThirdLoginRequest thirdLoginRequest, ApiSubscriber apiSubscriber) {
        VpRequestParams vpRequestParams = new VpRequestParams();
        vpRequestParams.put("email", thirdLoginRequest.email);
        vpRequestParams.put("from", thirdLoginRequest.from);
        vpRequestParams.put("token", thirdLoginRequest.token);
        vpRequestParams.put("uid", thirdLoginRequest.uid);
        ApiFactory.getUserApi().thirdPartyLogin(ApiUrls.getApiBaseUrl() + ApiUrls.thirdPartyLoginPath, vpRequestParams.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Passes the FeedbackSubmitRequest object unchanged as the body of submitFeedback at
     * feedbackPath.
     */
    public void submitFeedback(FragmentActivity fragmentActivity, FeedbackSubmitRequest feedbackRequest, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().submitFeedback(ApiUrls.getApiBaseUrl() + ApiUrls.feedbackPath, "Bearer " + UserManager.getInstance().getUserToken(), feedbackRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Posts the email in the body to findPasswordByEmail. requestEmailCode makes the same request
     * bound to an activity lifecycle, while this one runs until the request finishes.
     */
    public void sendEmailCode(String email, ApiSubscriber apiSubscriber) {
        VpRequestParams vpRequestParams = new VpRequestParams();
        vpRequestParams.put("email", email);
        ApiFactory.getUserApi().findPasswordByEmail(ApiUrls.getApiBaseUrl() + ApiUrls.findPasswordEmailPath, "Bearer " + UserManager.getInstance().getUserToken(), vpRequestParams.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apiSubscriber);
    }

    /**
     * Passes the ReviewsRequest object unchanged as the body of submitReview at reviewsPath.
     */
    public void submitReviews(FragmentActivity fragmentActivity, ReviewsRequest reviewsRequest, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().submitReview(ApiUrls.getApiBaseUrl() + ApiUrls.reviewsPath, "Bearer " + UserManager.getInstance().getUserToken(), reviewsRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Reads from addressesPath, the path addAddress posts to, with no lifecycle binding.
     */
    public void getAddresses(ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getAddresses(ApiUrls.getApiBaseUrl() + ApiUrls.addressesPath, "Bearer " + UserManager.getInstance().getUserToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apiSubscriber);
    }

    /**
     * Sends address_id as a string in the body to deleteAddress at deleteAddressPath, with no
     * lifecycle binding.
     */
    public void deleteAddress(String str, ApiSubscriber apiSubscriber) {
        VpRequestParams vpRequestParams = new VpRequestParams();
        vpRequestParams.put("address_id", str);
        ApiFactory.getUserApi().deleteAddress(ApiUrls.getApiBaseUrl() + ApiUrls.deleteAddressPath, "Bearer " + UserManager.getInstance().getUserToken(), vpRequestParams.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apiSubscriber);
    }

    /**
     * Lifecycle-bound form of sendEmailCode, with the same body and endpoint.
     */
    public void requestEmailCode(FragmentActivity fragmentActivity, String str, ApiSubscriber apiSubscriber) {
        VpRequestParams vpRequestParams = new VpRequestParams();
        vpRequestParams.put("email", str);
        ApiFactory.getUserApi().findPasswordByEmail(ApiUrls.getApiBaseUrl() + ApiUrls.findPasswordEmailPath, "Bearer " + UserManager.getInstance().getUserToken(), vpRequestParams.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Issues the same updateAddress call at updateAddressPath as updateAddress does.
     */
    public void saveAddress(FragmentActivity fragmentActivity, AddressRequest addressRequest, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().updateAddress(ApiUrls.getApiBaseUrl() + ApiUrls.updateAddressPath, "Bearer " + UserManager.getInstance().getUserToken(), addressRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Calls getOrderDetail at orderDetailPath, converting the int id with String.valueOf, so an id
     * of 42 is sent as "42".
     */
    public void cancelOrder(FragmentActivity fragmentActivity, int orderId, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getOrderDetail(ApiUrls.getApiBaseUrl() + ApiUrls.orderDetailPath, "Bearer " + UserManager.getInstance().getUserToken(), String.valueOf(orderId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * The arguments reach getOrders in the order orderId, promotionCode, reason, so the string
     * goes last even though it is the first parameter here.
     */
    public void reportIssue(FragmentActivity fragmentActivity, String reason, int orderId, int promotionCode, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getOrders(ApiUrls.getApiBaseUrl() + ApiUrls.ordersListPath, "Bearer " + UserManager.getInstance().getUserToken(), orderId, promotionCode, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Calls getOrdersReasons at ordersReasonPath with no lifecycle binding, so the request is not
     * disposed with the activity.
     */
    public void fetchMessages(FragmentActivity fragmentActivity, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getOrdersReasons(ApiUrls.getApiBaseUrl() + ApiUrls.ordersReasonPath, "Bearer " + UserManager.getInstance().getUserToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apiSubscriber);
    }

    /**
     * Calls fetchWithToken at userPath, sending only the URL and auth header.
     */
    public void fetchSettings(FragmentActivity fragmentActivity, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().fetchWithToken(ApiUrls.getApiBaseUrl() + ApiUrls.userPath, "Bearer " + UserManager.getInstance().getUserToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Passes the two ints and the string to getReviews at reviewsGoodsPath in the order received.
     */
    public void rateOrder(FragmentActivity fragmentActivity, int refreshToken1, int number, String refreshToken, ApiSubscriber apiSubscriber) {
        ApiFactory.getUserApi().getReviews(ApiUrls.getApiBaseUrl() + ApiUrls.reviewsGoodsPath, "Bearer " + UserManager.getInstance().getUserToken(), refreshToken1, number, refreshToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * Holds the single instance, built when this class is first initialized. JVM class
     * initialization runs once, so concurrent first callers all get the same object.
     */
    public static class SingletonHolder {
        public static volatile UserRepository instance = new UserRepository();

        public static UserRepository getInstance() {
            return instance;
        }
    }

    /**
     * Delegates to the holder, so the instance is created on the first call that reaches the
     * holder rather than when UserRepository itself loads.
     */
    public static UserRepository getInstance() {
        return UserRepository.SingletonHolder.getInstance();
    }
}
