/*
 * Builds analytics events as JSON objects and passes them to the Sensors Analytics SDK. start
 * configures the SDK, and every other method goes through SensorsDataAPI.sharedInstance(): login2
 * and logout2 set or clear the user identity, registerCommonProperties attaches properties shared
 * by later events, and each track method fills one named event. Each track method builds a fresh
 * JSONObject, calls track with a fixed event name, then writes the payload to the debug log. Many
 * fields map blank strings or zero or negative numbers to null, which org.json's put treats as
 * removing the key, so those fields are left out rather than sent empty. A JSONException is
 * printed and that event is not sent.
 */
package app.util2;

import android.content.Context;

import app.data.store.UserSessionImpl;
import app.logger.KLog;
import app.session.TrackingManager;
import app.session.UserManager;
import app.util.StringUtils2;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's analytics events to Sensors Analytics.
 */
public class EventTracker {

    /**
     * The JVM initializes this nested class on first access, so INSTANCE is created lazily on the
     * first getInstance call, and class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final EventTracker INSTANCE = new EventTracker();
    }

    /**
     * Returns the shared tracker; the constructor is public, so separate instances can still be
     * created.
     */
    public static EventTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public EventTracker() {
    }

    /**
     * Configures and starts the SDK instance that sharedInstance() returns in the other methods.
     * It takes a Context and a fixed server URL and sets auto-tracking, SDK logging and visualized
     * auto-track together.
     */
    public void start(Context context) {
        SAConfigOptions saConfigOptions = new SAConfigOptions("https://sink.data.example/sa?project=production");
        // 15: all four auto-track event types (start, end, click, view screen)
        saConfigOptions.setAutoTrackEventType(15)
                .enableLog(false)
                .enableVisualizedAutoTrack(true);
        // The builder calls above only change saConfigOptions, so the options take effect only
        // here, when they are passed to startWithConfigOptions.
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
    }

    /**
     * Sets userId as the SDK's login id for the events tracked after this call; logout2 reverses
     * it.
     */
    public void login2(String userId) {
        SensorsDataAPI.sharedInstance().login(userId);
    }

    public void logout2() {
        SensorsDataAPI.sharedInstance().logout();
    }

    /**
     * Registers super properties, which the SDK adds to every event tracked afterwards. Each value
     * is read once when this runs, so a later change in login state, language, site or
     * subscription shows up only after this method is called again.
     */
    public void registerCommonProperties() {
        try {
            JSONObject commonPro = new JSONObject();
            commonPro.put("platform_type", "android");
            commonPro.put("brand_name", "shopbrand");
            commonPro.put("national", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
            commonPro.put("language_choose", UserSessionImpl.getInstance().getLanguage());
            // Login state is sent as 1 or 0, not as a JSON boolean, the same encoding used for the
            // is_success flags.
            commonPro.put("is_login", UserManager.getInstance().isLoggedIn() ? 1 : 0);
            String utmSource = TrackingManager.getInstance().getUtmSource();
            String utmMedium = TrackingManager.getInstance().getUtmMedium();
            String utmCampaign = TrackingManager.getInstance().getUtmCampaign();
            boolean isUtmSourceNullOrEmpty = StringUtils.isBlank(utmSource);
            boolean isUtmMediumNullOrEmpty = StringUtils.isBlank(utmMedium);
            boolean isUtmCampaignNullOrEmpty = StringUtils.isBlank(utmCampaign);
            // UTM properties are only sent when at least one of them is set
            if (!isUtmSourceNullOrEmpty || !isUtmMediumNullOrEmpty || !isUtmCampaignNullOrEmpty) {
                // Once any UTM value is present, all four puts run and each value is sent as it
                // is. For example, source "newsletter", medium null and campaign "" give
                // starlink_utm_source "newsletter", starlink_utm_campaign "" and the date, while
                // medium is absent because a null put removes the key.
                commonPro.put("starlink_utm_source", utmSource);
                commonPro.put("starlink_utm_medium", utmMedium);
                commonPro.put("starlink_utm_campaign", utmCampaign);
                commonPro.put("starlink_utm_date", TrackingManager.getInstance().getUtmDate());
            }
            commonPro.put("is_subscription", UserManager.getInstance().getSubscriptionStatus());
            // A JSONException from any put above skips this call, so no super properties are
            // registered at all.
            SensorsDataAPI.sharedInstance().registerSuperProperties(commonPro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * method must not be null: method.equals would throw a NullPointerException, which the
     * JSONException catch does not handle.
     */
    public void trackRegisterResult(String method, String email, String errorMsg, boolean success) {
        try {
            JSONObject jsonObject = new JSONObject();
            // the "Normal" method is reported as "email"
            jsonObject.put("register_method", method.equals("Normal") ? "email" : method);
            // A null email or errorMsg removes that key, so a successful result usually carries no
            // fail_reason.
            jsonObject.put("email", email);
            jsonObject.put("fail_reason", errorMsg);
            jsonObject.put("is_success", success ? 1 : 0);
            SensorsDataAPI.sharedInstance().track("RegisterResult", jsonObject);
            // Logs the payload after it is sent, so keys removed by null puts do not appear in the
            // log line.
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the same inputs as trackRegisterResult but with email and method swapped, and has the
     * same non-null precondition on method.
     */
    public void trackLoginResult(String email, String method, String errorMsg, boolean success) {
        try {
            JSONObject jsonObject = new JSONObject();
            // the "Normal" method is reported as "email"
            jsonObject.put("login_method", method.equals("Normal") ? "email" : method);
            jsonObject.put("email", email);
            jsonObject.put("fail_reason", errorMsg);
            jsonObject.put("is_success", success ? 1 : 0);
            SensorsDataAPI.sharedInstance().track("LoginResult", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Sends a product impression. A null or blank goods_sn or key_word is left out, while currency
     * and third_part_id are fixed values that the arguments cannot change.
     */
    public void trackGoodsImpression(String action, String url, String goods_sn, String item_type, String key_word, String position_number, String cat_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            jsonObject.put("url", url);
            jsonObject.put("goods_sn", StringUtils2.isNullOrBlank(goods_sn) ? null : goods_sn);
            jsonObject.put("currency", "USD");
            jsonObject.put("item_type", item_type);
            jsonObject.put("key_word", StringUtils2.isNullOrBlank(key_word) ? null : key_word);
            jsonObject.put("position_number", position_number);
            jsonObject.put("third_part_id", "vendorco");
            jsonObject.put("cat_id", cat_id);
            SensorsDataAPI.sharedInstance().track("GoodsImpression", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * original_price 0.0 is treated as "no original price" and dropped. present_price is always
     * sent as a number, including 0, and a NaN or infinite price makes put throw a JSONException,
     * so the whole event is not sent.
     */
    public void trackGoodsClick(String action, String url, String key_word, String position_number, String third_part_id, String goods_sn, String goods_name, String cat_id, String cat_name, double original_price, double present_price, String item_type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            jsonObject.put("url", url);
            jsonObject.put("key_word", key_word);
            jsonObject.put("position_number", position_number);
            jsonObject.put("third_part_id", "vendorco");
            jsonObject.put("goods_sn", goods_sn);
            jsonObject.put("goods_name", goods_name);
            jsonObject.put("cat_id", cat_id);
            jsonObject.put("cat_name", null);
            jsonObject.put("original_price", original_price == 0.0 ? null : original_price);
            jsonObject.put("present_price", present_price);
            jsonObject.put("item_type", item_type);
            jsonObject.put("currency", "USD");
            SensorsDataAPI.sharedInstance().track("GoodsClick", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the null puts, the empty strings put here for action, key_word, position_number and
     * third_part_id keep their keys in the payload with "" as the value. url is always "goods".
     */
    public void trackGoodsDetail(String goods_sn, String goods_name, String cat_id, String cat_name, double original_price, double present_price, String item_type, String product_sn) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "");
            jsonObject.put("url", "goods");
            jsonObject.put("key_word", "");
            jsonObject.put("position_number", "");
            jsonObject.put("third_part_id", "");
            jsonObject.put("goods_sn", goods_sn);
            jsonObject.put("goods_name", goods_name);
            jsonObject.put("cat_id", cat_id);
            jsonObject.put("cat_name", null);
            // Follows the same zero rule as trackGoodsClick: an original_price of 0.0 removes the
            // key and any other value is sent as a number.
            jsonObject.put("original_price", original_price == 0.0 ? null : original_price);
            jsonObject.put("present_price", present_price);
            jsonObject.put("item_type", item_type);
            jsonObject.put("currency", "USD");
            jsonObject.put("product_sn", product_sn);
            SensorsDataAPI.sharedInstance().track("GoodsDetail", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the click and detail events, original_price is sent even when it is 0. Quantities are
     * sent unchanged, including 0 or negative values.
     */
    public void trackAddToCart(boolean is_success, String key_word, String position_number, String third_part_id, String goods_sn, String goods_name, String cat_id, String cat_name, double original_price, double present_price, String goods_size, String goods_color, int goods_quantity, String item_type, String shoppingcart_entrance) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_success", is_success ? 1 : 0);
            jsonObject.put("key_word", key_word);
            jsonObject.put("position_number", position_number);
            jsonObject.put("third_part_id", "vendorco");
            jsonObject.put("goods_sn", goods_sn);
            jsonObject.put("goods_name", goods_name);
            jsonObject.put("cat_id", cat_id);
            jsonObject.put("cat_name", null);
            jsonObject.put("original_price", original_price);
            jsonObject.put("present_price", present_price);
            jsonObject.put("goods_size", StringUtils2.isNullOrBlank(goods_size) ? null : goods_size);
            jsonObject.put("goods_color", StringUtils2.isNullOrBlank(goods_color) ? null : goods_color);
            jsonObject.put("goods_quantity", goods_quantity);
            jsonObject.put("currency", "USD");
            jsonObject.put("item_type", item_type);
            jsonObject.put("shoppingcart_entrance", shoppingcart_entrance);
            SensorsDataAPI.sharedInstance().track("AddToCart", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prices arrive as strings here and are sent as strings, not numbers.
     */
    public void trackBeginCheckout(String uuId, boolean is_success, String goods_sn, String goods_name, String cat_id, String cat_name, String original_price, String present_price,
                                   String goods_size, String goods_color, int goods_quantity, String item_type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uu_id", uuId);
            jsonObject.put("is_success", is_success ? 1 : 0);
            jsonObject.put("goods_sn", goods_sn);
            jsonObject.put("goods_name", goods_name);
            jsonObject.put("cat_id", cat_id);
            jsonObject.put("cat_name", cat_name);
            // A null, blank or non-numeric original_price parses as 0. A parsed value of 0 or
            // below drops the key; otherwise the original string is sent unchanged, e.g. "19.90"
            // stays "19.90".
            jsonObject.put("original_price", UnitUtils.parseDouble(original_price) <= 0.0 ? null : original_price);
            jsonObject.put("present_price", present_price);
            jsonObject.put("goods_size", StringUtils2.isNullOrBlank(goods_size) ? null : goods_size);
            jsonObject.put("goods_color", StringUtils2.isNullOrBlank(goods_color) ? null : goods_color);
            // Only negative quantities are dropped: -1 leaves goods_quantity out, while 0 is sent
            // as 0.
            jsonObject.put("goods_quantity", goods_quantity >= 0 ? goods_quantity : null);
            jsonObject.put("item_type", item_type);
            jsonObject.put("currency", "USD");
            SensorsDataAPI.sharedInstance().track("BeginCheckout", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * search_word is sent under the key key_word, the same key the goods events use for the search
     * term.
     */
    public void trackSearchInitiate(String search_word, String key_word_type, String url, String targeturl) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key_word", search_word);
            jsonObject.put("key_word_type", key_word_type);
            jsonObject.put("url", url);
            jsonObject.put("targeturl", targeturl);
            SensorsDataAPI.sharedInstance().track("SearchInitiate", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the clicked search result; third_part_id is fixed to the same constant as the goods
     * events.
     */
    public void trackSearchResultClick(String search_word, String key_word_type, String action_type, String url, String position_number, String goods_sn, String cat_id, String goods_name) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key_word", search_word);
            jsonObject.put("key_word_type", key_word_type);
            jsonObject.put("action_type", action_type);
            jsonObject.put("url", url);
            jsonObject.put("position_number", position_number);
            jsonObject.put("goods_sn", goods_sn);
            jsonObject.put("third_part_id", "vendorco");
            jsonObject.put("goods_name", goods_name);
            SensorsDataAPI.sharedInstance().track("SearchResultClick", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blank strings are dropped, and the two positions count from 1: position_number 3 is sent as
     * 3, while 0 or any negative value removes the key.
     */
    public void trackBannerImpression(String page_name, String attr_node_1, String attr_node_2, String attr_node_3, int position_number, int venue_position, int action_type, String url) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_name", page_name);
            jsonObject.put("attr_node_1", StringUtils2.isNullOrBlank(attr_node_1) ? null : attr_node_1);
            jsonObject.put("attr_node_2", StringUtils2.isNullOrBlank(attr_node_2) ? null : attr_node_2);
            jsonObject.put("attr_node_3", StringUtils2.isNullOrBlank(attr_node_3) ? null : attr_node_3);
            jsonObject.put("position_number", position_number > 0 ? position_number : null);
            jsonObject.put("venue_position", venue_position > 0 ? venue_position : null);
            jsonObject.put("action_type", null);
            jsonObject.put("url", StringUtils2.isNullOrBlank(url) ? null : url);
            SensorsDataAPI.sharedInstance().track("BannerImpression", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds exactly the same payload as trackBannerImpression and differs only in the event name
     * BannerClick.
     */
    public void trackBannerClick(String page_name, String attr_node_1, String attr_node_2, String attr_node_3, int position_number, int venue_position, int action_type, String url) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_name", page_name);
            jsonObject.put("attr_node_1", StringUtils2.isNullOrBlank(attr_node_1) ? null : attr_node_1);
            jsonObject.put("attr_node_2", StringUtils2.isNullOrBlank(attr_node_2) ? null : attr_node_2);
            jsonObject.put("attr_node_3", StringUtils2.isNullOrBlank(attr_node_3) ? null : attr_node_3);
            jsonObject.put("position_number", position_number > 0 ? position_number : null);
            jsonObject.put("venue_position", venue_position > 0 ? venue_position : null);
            jsonObject.put("action_type", null);
            jsonObject.put("url", StringUtils2.isNullOrBlank(url) ? null : url);
            SensorsDataAPI.sharedInstance().track("BannerClick", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * goods_sn_count and total_price_of_goods are passed through as strings, with no blank or
     * numeric checks.
     */
    public void trackClickCheckout(String uuId, String goods_sn_count, boolean is_success, String total_price_of_goods) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uu_id", uuId);
            jsonObject.put("goods_sn_count", goods_sn_count);
            jsonObject.put("is_success", is_success ? 1 : 0);
            jsonObject.put("total_price_of_goods", total_price_of_goods);
            jsonObject.put("currency", "USD");
            SensorsDataAPI.sharedInstance().track("ClickCheckout", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends order submission with the receiver, shipping and discount fields unchanged.
     * payment_method is never present in this event; trackPayOrder is where it is filled.
     */
    public void trackSubmitOrder(String orderType, String orderSn, boolean is_success, String orderActualAmount, String goodsSnCount,
                                 String total_price_of_goods, String receiver_name, String receiver_country, String receiver_city,
                                 String receiver_province, String receiver_district, String receiver_address,
                                 String shipping_fee, String discount_id, String discount_amount, boolean is_use_discount,
                                 String uuId) {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_type", orderType);
            jsonObject.put("order_sn", orderSn);
            jsonObject.put("is_success", is_success ? 1 : 0);
            jsonObject.put("order_actual_amount", orderActualAmount);
            jsonObject.put("uu_id", uuId);
            jsonObject.put("goods_sn_count", goodsSnCount);
            jsonObject.put("total_price_of_goods", total_price_of_goods);
            jsonObject.put("payment_method", null);
            jsonObject.put("currency", "USD");
            jsonObject.put("receiver_name", receiver_name);
            jsonObject.put("receiver_country", receiver_country);
            jsonObject.put("receiver_city", receiver_city);
            jsonObject.put("receiver_province", receiver_province);
            jsonObject.put("receiver_district", receiver_district);
            jsonObject.put("receiver_address", receiver_address);
            jsonObject.put("shipping_fee", shipping_fee);
            jsonObject.put("discount_id", discount_id);
            jsonObject.put("discount_amount", discount_amount);
            // is_use_discount is sent as 1 or 0, independent of whether discount_id or
            // discount_amount is present.
            jsonObject.put("is_use_discount", is_use_discount ? 1 : 0);
            SensorsDataAPI.sharedInstance().track("SubmitOrder", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The per-item counterpart of trackSubmitOrder, sharing order_type, order_sn and uu_id with
     * it. Prices are strings sent without checks, while blank sizes or colors and negative
     * quantities are dropped.
     */
    public void trackSubmitOrderDetail(String orderType, String orderSn, boolean is_success, String goods_sn, String goods_name, String cat_id,
                                       String cat_name, String original_price, String present_price,
                                       String goods_size, String goods_color, int goods_quantity, String item_type,
                                       String uuId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_type", orderType);
            jsonObject.put("order_sn", orderSn);
            jsonObject.put("is_success", is_success ? 1 : 0);
            jsonObject.put("uu_id", uuId);
            jsonObject.put("goods_sn", goods_sn);
            jsonObject.put("goods_name", goods_name);
            jsonObject.put("cat_id", cat_id);
            jsonObject.put("cat_name", null);
            jsonObject.put("original_price", original_price);
            jsonObject.put("present_price", present_price);
            jsonObject.put("goods_size", StringUtils2.isNullOrBlank(goods_size) ? null : goods_size);
            jsonObject.put("goods_color", StringUtils2.isNullOrBlank(goods_color) ? null : goods_color);
            jsonObject.put("goods_quantity", goods_quantity >= 0 ? goods_quantity : null);
            jsonObject.put("item_type", item_type);
            jsonObject.put("currency", "USD");
            SensorsDataAPI.sharedInstance().track("SubmitOrderDetail", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the exact string "1" counts as a first-time payment: "1" gives 1, while null, "true" or
     * " 1" give 0.
     */
    public void trackPayOrder(String is_first_time, String orderType, String orderSn, boolean is_success, String orderActualAmount,
                              String total_price_of_goods, int goodsSnCount, String payment_method, String receiver_name,
                              String receiver_country, String receiver_city, String receiver_province,
                              String receiver_district, String receiver_address, String shipping_fee,
                              String discount_id, String discount_amount, boolean is_use_discount, String uuId) {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_first_time", "1".equals(is_first_time) ? 1 : 0);
            jsonObject.put("order_type", orderType);
            jsonObject.put("order_sn", orderSn);
            jsonObject.put("is_success", is_success ? 1 : 0);
            // Blank amounts are removed here, unlike trackSubmitOrder, which sends them unchanged.
            jsonObject.put("order_actual_amount", StringUtils2.isNullOrBlank(orderActualAmount) ? null : orderActualAmount);
            jsonObject.put("total_price_of_goods", StringUtils2.isNullOrBlank(total_price_of_goods) ? null : total_price_of_goods);
            jsonObject.put("uu_id", uuId);
            // goods_sn_count is an int here and is sent as a JSON number, while the submit and
            // checkout events send it as a string.
            jsonObject.put("goods_sn_count", goodsSnCount);
            jsonObject.put("currency", "USD");
            jsonObject.put("payment_method", StringUtils2.isNullOrBlank(payment_method) ? null : payment_method);
            jsonObject.put("receiver_name", receiver_name);
            jsonObject.put("receiver_country", receiver_country);
            jsonObject.put("receiver_city", receiver_city);
            jsonObject.put("receiver_province", receiver_province);
            jsonObject.put("receiver_district", receiver_district);
            jsonObject.put("receiver_address", receiver_address);
            jsonObject.put("shipping_fee", shipping_fee);
            jsonObject.put("discount_id", discount_id);
            // a discount amount that cannot be formatted is left out of the event
            try {
                // Rounds to two decimals with HALF_UP, so an amount such as "3.455" becomes
                // "3.46", assuming RoundingUtil formats decimal strings.
                jsonObject.put("discount_amount", RoundingUtil.formatString(discount_amount, 2, RoundingMode.HALF_UP));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put("is_use_discount", is_use_discount ? 1 : 0);
            SensorsDataAPI.sharedInstance().track("PayOrder", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The per-item counterpart of trackPayOrder, with the same "1"-only rule for is_first_time.
     */
    public void trackPayOrderDetail(String is_first_time, String orderType, String orderSn, boolean is_success, String goods_sn, String goods_name, String cat_id,
                                    String cat_name, String original_price, String present_price,
                                    String goods_size, String goods_color, int goods_quantity, String payment_method, String item_type,
                                    String uuId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_first_time", "1".equals(is_first_time) ? 1 : 0);
            jsonObject.put("order_type", orderType);
            jsonObject.put("order_sn", orderSn);
            jsonObject.put("is_success", is_success ? 1 : 0);
            jsonObject.put("uu_id", uuId);
            jsonObject.put("goods_sn", goods_sn);
            jsonObject.put("goods_name", goods_name);
            jsonObject.put("cat_id", cat_id);
            jsonObject.put("cat_name", cat_name);
            // original_price is dropped only when blank and is not checked numerically, so "0" is
            // still sent, unlike the parse-based check in trackBeginCheckout.
            jsonObject.put("original_price", StringUtils2.isNullOrBlank(original_price) ? null : original_price);
            jsonObject.put("present_price", present_price);
            jsonObject.put("goods_size", StringUtils2.isNullOrBlank(goods_size) ? null : goods_size);
            jsonObject.put("goods_color", StringUtils2.isNullOrBlank(goods_color) ? null : goods_color);
            jsonObject.put("goods_quantity", goods_quantity >= 0 ? goods_quantity : null);
            jsonObject.put("currency", "USD");
            // Blank payment methods are removed, matching trackPayOrder, so the order and item
            // events carry the same payment_method value for one payment.
            jsonObject.put("payment_method", StringUtils2.isNullOrBlank(payment_method) ? null : payment_method);
            jsonObject.put("item_type", item_type);
            SensorsDataAPI.sharedInstance().track("PayOrderDetail", jsonObject);
            KLog.debugWithTag("jdoe", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
