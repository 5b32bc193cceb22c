/*
 * Lists one injection method per activity, each taking the concrete activity instance to be filled
 * in. The activities come from the main, system, user, product-search and payment-result packages.
 */
package app.di;

import com.jalravel.soulmia.moudel.product.ProductSearchActivity;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.system.DummyActivity;
import com.jalravel.soulmia.view.activity.system.FeedbackActivity;
import com.jalravel.soulmia.view.activity.system.NotificationActivity;
import com.jalravel.soulmia.view.activity.system.SelectExchangesActivity;
import com.jalravel.soulmia.view.activity.system.SplashActivity;
import com.jalravel.soulmia.view.activity.user.AddAddressActivity;
import com.jalravel.soulmia.view.activity.user.AddressActivity;
import com.jalravel.soulmia.view.activity.user.ChangeNickNameActivity;
import com.jalravel.soulmia.view.activity.user.ChangePasswordActivity;
import com.jalravel.soulmia.view.activity.user.ChoosePhotoActivity;
import com.jalravel.soulmia.view.activity.user.EditProfileActivity;
import com.jalravel.soulmia.view.activity.user.SelectCountryActivity;
import com.jalravel.soulmia.view.activity.user.WriteReviewActivity;
import com.jalravel.soulmia.webview.payment.CommonPayResultActivity;

/**
 * 各 activity 的注入入口.
 **/
public interface ActivityComponent
{

    /**
     * Method names follow the activity class names without the Activity suffix;
     * injectPaymentResult is the exception, taking CommonPayResultActivity.
     */
    void injectMain(MainActivity mainActivity);

    void injectSplash(SplashActivity splashActivity);

    void injectDummy(DummyActivity dummyActivity);

    void injectSelectExchanges(SelectExchangesActivity selectExchangesActivity);

    void injectPaymentResult(CommonPayResultActivity commonPayResultActivity);

    void injectChoosePhoto(ChoosePhotoActivity choosePhotoActivity);

    void injectAddress(AddressActivity addressActivity);

    void injectAddAddress(AddAddressActivity addAddressActivity);

    void injectFeedback(FeedbackActivity feedbackActivity);

    void injectWriteReview(WriteReviewActivity writeReviewActivity);

    void injectEditProfile(EditProfileActivity editProfileActivity);

    void injectChangeNickName(ChangeNickNameActivity changeNickNameActivity);

    void injectChangePassword(ChangePasswordActivity changePasswordActivity);
    
    void injectSelectCountry(SelectCountryActivity selectCountryActivity);
    
    void injectNotification(NotificationActivity notificationActivity);
    
    /**
     * ProductSearchActivity sits in the moudel.product package rather than under view.activity, so
     * its import differs from the others.
     */
    void injectProductSearch(ProductSearchActivity productSearchActivity);

}
