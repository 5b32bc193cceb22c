/*
 * Builds Branch SDK events and logs them through the application context. Standard commerce events
 * carry monetary fields, custom events are named by a string, and transaction events carry an id
 * and a description. Each entry point creates a fresh BranchEvent and sets only the optional
 * arguments that are present. It then merges the custom data map through addCustomDataProperties
 * and ends with logEvent. No state is kept between calls apart from the singleton itself.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import app.util.StringUtils2;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;

import java.util.Map;

public class BranchEventTracker {

    /**
     * The JVM creates INSTANCE lazily, the first time getInstance() reads the holder.
     */
    public static class BranchHolder {
        public final static BranchEventTracker INSTANCE = new BranchEventTracker();
    }

    public BranchEventTracker() {

    }

    public static BranchEventTracker getInstance() {
        return BranchHolder.INSTANCE;
    }

    /**
     * These are shorthand constants for the standard event types that callers pass to
     * logStandardEvent or logTransactionEvent.
     */
    public static final BRANCH_STANDARD_EVENT completeRegistrationEvent = BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION;
    public static final BRANCH_STANDARD_EVENT addToCartEvent = BRANCH_STANDARD_EVENT.ADD_TO_CART;
    public static final BRANCH_STANDARD_EVENT initiatePurchaseEvent = BRANCH_STANDARD_EVENT.INITIATE_PURCHASE;
    public static final BRANCH_STANDARD_EVENT addPaymentInfoEvent = BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO;
    public static final BRANCH_STANDARD_EVENT purchaseEvent = BRANCH_STANDARD_EVENT.PURCHASE;

    /**
     * A null event or map makes this a no-op. Otherwise it copies only entries whose value is
     * non-empty, so {a=1, b=""} adds just a, and a null value is skipped too.
     */
    public final void addCustomDataProperties(BranchEvent event, Map<String, String> customData) {
        if (event == null || customData == null) return;
        for (String key : customData.keySet()) {
            String value = customData.get(key);
            if (!TextUtils.isEmpty(value)) {
                event.addCustomDataProperty(key, value);
            }
        }
    }

    public void logStandardEvent(Context context,
                                 BRANCH_STANDARD_EVENT eventType,
                                 String customerEventAlias,
                                 String affiliation,
                                 String coupon,
                                 double shipping,
                                 double tax,
                                 double revenue,
                                 String searchQuery,
                                 BranchUniversalObject contentItem,
                                 Map<String, String> customData) {
        BranchEvent event = new BranchEvent(eventType);

        if (!StringUtils2.isBlank(customerEventAlias)) {
            event.setCustomerEventAlias(customerEventAlias);
        }

        // The currency is fixed to USD for every standard event, whatever the amounts passed.
        event.setCurrency(CurrencyType.USD);

        if (!StringUtils2.isBlank(affiliation)) {
            event.setAffiliation(affiliation);
        }

        if (!StringUtils2.isBlank(coupon)) {
            event.setCoupon(coupon);
        }

        if (!StringUtils2.isBlank(searchQuery)) {
            event.setSearchQuery(searchQuery);
        }

        // -1 marks an amount as not supplied and leaves it unset. A real 0 is still sent, so
        // callers must pass -1, not 0, to omit shipping, tax or revenue.
        if (shipping != -1) event.setShipping(shipping);

        if (tax != -1) event.setTax(tax);

        if (revenue != -1) event.setRevenue(revenue);

        if (contentItem != null) event.addContentItems(contentItem);

        if (customData != null) {
            addCustomDataProperties(event, customData);
        }

        // context must be non-null. The event is logged through its application context.
        event.logEvent(context.getApplicationContext());
    }

    public void logCustomEvent(Context context,
                               String eventName,
                               String customerEventAlias,
                               Map<String, String> customData) {
        // Custom events are built from a free-form name instead of a BRANCH_STANDARD_EVENT, and
        // they carry only the alias and custom data.
        BranchEvent event = new BranchEvent(eventName);
        if (!StringUtils2.isBlank(customerEventAlias)) {
            event.setCustomerEventAlias(customerEventAlias);
        }

        if (customData != null) {
            addCustomDataProperties(event, customData);
        }

        event.logEvent(context.getApplicationContext());
    }

    public void logTransactionEvent(Context context,
                                    BRANCH_STANDARD_EVENT eventType,
                                    String customerEventAlias,
                                    String transactionID,
                                    String description,
                                    Map<String, String> customData) {
        BranchEvent event = new BranchEvent(eventType);
        if (!StringUtils2.isBlank(customerEventAlias)) {
            event.setCustomerEventAlias(customerEventAlias);
        }

        // Transaction id and description are checked with TextUtils.isEmpty, so only null or empty
        // strings are skipped here.
        if (!TextUtils.isEmpty(transactionID)) {
            event.setTransactionID(transactionID);
        }

        if (!TextUtils.isEmpty(description)) {
            event.setDescription(description);
        }

        if (customData != null) {
            addCustomDataProperties(event, customData);
        }

        event.logEvent(context.getApplicationContext());
    }

}
