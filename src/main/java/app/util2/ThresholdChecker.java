/*
 * Holds an order amount limit for each country id and tells whether an amount goes over the limit
 * of its country.
 */
package app.util2;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单金额阈值：超过所在国家的金额时，收件人需要填写身份证号
 */
public final class ThresholdChecker {

    /**
     * Country id to the order amount (USD) above which its customs need the consignee's ID number.
     */
    public static final Map<String, Double> THRESHOLDS = new HashMap<>();

    static {
        THRESHOLDS.put("158", 50d);
        THRESHOLDS.put("309", 30d);
    }

    /**
     * False for a country without a threshold.
     */
    public static boolean isValueAboveThreshold(String countryId, double value) {
        Double threshold = THRESHOLDS.get(countryId);
        // The comparison is strict: with a limit of 50, an amount of 50 gives false and 50.01
        // gives true.
        return threshold != null && value > threshold;
    }
}
