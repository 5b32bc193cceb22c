/*
 * Keeps the signed-in user's profile, token, counters and login flag as SpUtils entries. saveUser
 * writes them from a UserResponse, getSavedUser rebuilds one from storage and isLoggedIn reads the
 * flag. clearUserData is the logout path used by ApiSubscriber on a token failure. It captures the
 * device, site, currency, tracking and preference values it keeps, wipes all of SpUtils, then
 * writes those back and sets the login flag to false.
 */
package app.session;

import app.util.NumberUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util2.SiteManager;

import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;
import com.jalravel.soulmia.model.bean.user.UserResponse;

import java.util.List;

public class UserManager {

    public static UserManager instance;

    public static UserManager getInstance() {

        if (instance == null) {
            instance = new UserManager();
        }

        return instance;
    }

    /**
     * Defaults to 0 when unset; clearUserData resets it to 0.
     */
    public int getSubscriptionStatus() {
        return SpUtils.getInt("is_subscription", 0);
    }

    public void onSubscriptionUpdated(int status) {
    }

    public void onTokenUpdated(String token) {
    }

    public String getUserId() {
        return SpUtils.getString("userId", "0");
    }

    /**
     * The share channel a link came from (AppShareDialog.platformCode), kept across logout.
     */
    public void setChannelId(int channelId) {
        // Shares the "channel" key with TrackingManager.setChannel, and clearUserData preserves
        // it.
        SpUtils.putString("channel", String.valueOf(channelId));
    }

    /**
     * The user whose shared link opened the app.
     */
    public void setReferUserId(String referUserId) {
        SpUtils.putString("refer_user_id", referUserId);
    }

    public String getUserToken() {
        return SpUtils.getString("userToken", "");
    }

    /**
     * saveUser leaves this flag untouched; clearUserData sets it to false.
     */
    public boolean isLoggedIn() {

        return SpUtils.getBoolean("isLogin", false);
    }

    public boolean saveUser(UserResponse item) {
        // A null item stores nothing and returns false; any other item returns true.
        if (item == null) return false;

        SpUtils.putString("userId", NumberUtils.valueOf(item.user_id));
        // The token is replaced when the item carries one; otherwise the stored value is kept.
        SpUtils.putString("userToken", StringUtils2.isNullOrBlank(item.token) ? getUserToken() : item.token);
        SpUtils.putString("userEmail", item.email);
        SpUtils.putInt("userSex", item.sex);
        SpUtils.putString("userHeadImage", item.avatar);
        SpUtils.putString("userNickName", item.firstname);
        SpUtils.putString("userBirthday", item.birthday);
        SpUtils.putString("userDefaultAddressId", "");

        // Counters are written only when number is present; otherwise the previously stored counts
        // remain.
        if (item.number != null) {
            SpUtils.putInt("userUnreadCouponNum", item.number.coupon_number);
            SpUtils.putInt("outstandingOrderNum", item.number.unpaid_order_number);
            SpUtils.putInt("ongoingOrderNum", item.number.ongoing_order_number);
            SpUtils.putInt("cartNumber", item.number.cart_number);
        }

        // A blank loginType keeps the stored one, which clearUserData also preserves.
        if (!StringUtils2.isNullOrBlank(item.loginType)) {
            SpUtils.putString("loginType", item.loginType);
        }

        return true;
    }

    public UserResponse getSavedUser() {
        // Returns a new object on each call; number is always set and user_id defaults to "0",
        // even if saveUser never ran.
        UserResponse item = new UserResponse();
        item.email = SpUtils.getString("userEmail");
        item.firstname = SpUtils.getString("userNickName");
        item.user_id = SpUtils.getString("userId", "0");
        item.token = SpUtils.getString("userToken");
        item.avatar = SpUtils.getString("userHeadImage");
        item.birthday = SpUtils.getString("userBirthday");
        item.sex = SpUtils.getInt("userSex");
        UserResponse.NumberBean numberBean = new UserResponse
                .NumberBean();
        numberBean.coupon_number = SpUtils.getInt("userUnreadCouponNum");
        numberBean.unpaid_order_number = SpUtils.getInt("outstandingOrderNum");
        numberBean.ongoing_order_number = SpUtils.getInt("ongoingOrderNum");
        numberBean.cart_number = SpUtils.getInt("cartNumber");
        item.number = numberBean;
        item.loginType = SpUtils.getString("loginType");

        return item;
    }

    public boolean clearUserData() {
        // Every value to keep is read before SpUtils.clear() below; any key not captured here is
        // lost on logout, including userId, userToken, the profile fields, the counters and
        // refer_user_id.
        String userEmail = SpUtils.getString("userEmail");
        String loginType = SpUtils.getString("loginType");
        int host = SpUtils.getInt("EnvironmentType", 0);
        String push_ip = SpUtils.getString("tp_log_ip");
        String push_key = SpUtils.getString("tp_log_key");
        String service_version = SpUtils.getString("service_version");
        int lastVersionName = SpUtils.getInt("appVersionName", 0);

        // wocaoppush is itself used as a key, so the int stored under that key survives the clear.
        String wocaoppush = SpUtils.getString("mainfloatcount");
        int oldnew = SpUtils.getInt(wocaoppush);

        int shengtaitest = SpUtils.getInt("h5_help_url", 0);

        String key = SpUtils.getString("country_header_information_key");
        String value = SpUtils.getString("country_header_information_value");

        //语言
        String languageCode = SpUtils.getString("keyLanguage");

        //国家
        String key_branch = SpUtils.getString("key_branch", "globale");

        //货币
        ExchangeBean exchangeBean = CurrencyManager.getInstance().getCurrentExchangeBean();

        //皮肤
        int isUseSkin = SpUtils.getInt("is_use_skin",0);

        // Push and attribution keys from TrackingManager are read with "" or 0 defaults and
        // written back as such after the clear.
        String push_id = SpUtils.getString("push_id","");
        String push_c = SpUtils.getString("push_c","");
        String push_pid = SpUtils.getString("push_pid","");
        String push_campaign = SpUtils.getString("push_campaign","");
        String channel = SpUtils.getString("channel","");
        long push_time = SpUtils.getLong("push_time",0);

        //UTM
        String  utm_source = SpUtils.getString("utm_source","");
        String utm_medium = SpUtils.getString("utm_medium", "");
        String utm_campaign = SpUtils.getString("utm_campaign", "");
        long utm_date = SpUtils.getLong("utm_date", 0);

        String channel_source = SpUtils.getString("channel_source","");
        String channel_medium = SpUtils.getString("channel_medium","");
        String channel_campaign = SpUtils.getString("channel_campaign","");
        String channel_code  = SpUtils.getString("channel_code","");

        List<LaunchResponse.NationalStationBean> site
                = SiteManager.getSupportedSites();
        // Site data is captured and restored through SiteManager's own getters and savers rather
        // than raw keys.
        String siteCode = SiteManager.getCurrentSiteCode();
        LaunchResponse.CountryBean countryBean = SiteManager.getSavedCountry();

        SpUtils.clear();
        // Besides SiteManager's saves, each site's domain is written under its site_code as the
        // key; a null list skips that loop.
        SiteManager.saveSupportedSites(site);
        SiteManager.saveSiteCode(siteCode);
        SiteManager.saveCountryInfo(countryBean);
        if(site != null) {
            for (LaunchResponse.NationalStationBean p : site) {
                SpUtils.putString(p.site_code, p.domain);
            }
        }

        SpUtils.putString("userEmail", userEmail);
        SpUtils.putString("loginType", loginType);
        SpUtils.putInt("EnvironmentType", host);
        SpUtils.putString("tp_log_ip", push_ip);
        SpUtils.putString("tp_log_key", push_key);
        SpUtils.putString("service_version", service_version);
        SpUtils.putInt("appVersionName", lastVersionName);
        // Restored only when positive, so a missing time stays absent and
        // TrackingManager.getPushTime falls back to the current elapsed time.
        if(push_time > 0) {
            SpUtils.putLong("push_time", push_time);
        }
        SpUtils.putString("push_id", push_id);
        SpUtils.putString("push_c", push_c);
        SpUtils.putString("push_pid", push_pid);
        SpUtils.putString("push_campaign", push_campaign);
        SpUtils.putString("channel", channel);

        SpUtils.putInt("h5_help_url", shengtaitest);

        SpUtils.putString("country_header_information_key", key);
        SpUtils.putString("country_header_information_value", value);
        SpUtils.putString("key_branch", key_branch);

        SpUtils.putString("keyLanguage",languageCode);

        SpUtils.putInt(wocaoppush, oldnew);

        // Rewrites all five currency keys; a position that getCurrencyPosition only defaulted is
        // now stored explicitly.
        CurrencyManager.getInstance().saveExchangeBean(exchangeBean);

        SpUtils.putInt("is_use_skin",isUseSkin);

        //UTM
        SpUtils.putString("utm_source", utm_source);
        SpUtils.putString("utm_medium", utm_medium);
        SpUtils.putString("utm_campaign", utm_campaign);
        SpUtils.putLong("utm_date", utm_date);

        SpUtils.putString("channel_source",channel_source);
        SpUtils.putString("channel_medium",channel_medium);
        SpUtils.putString("channel_campaign",channel_campaign);
        SpUtils.putString("channel_code",channel_code);

        // Subscription status is reset rather than restored.
        SpUtils.putInt("is_subscription", 0);

        // The success of writing the false login flag becomes the method's result.
        return SpUtils.putBoolean("isLogin", false);
    }
}
