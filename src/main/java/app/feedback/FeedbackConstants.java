/*
 * Copies AppUrls.apiBaseUrl into an interface constant at initialization, then runs checkInit,
 * which always yields true.
 */
package app.feedback;

import app.config.AppUrls;

/**
 * Feedback API constants.
 */
public interface FeedbackConstants {

    String baseUrl = AppUrls.apiBaseUrl;
    boolean initialized = checkInit();

    private static boolean checkInit() {
        String feedbackUrl = baseUrl + "feedback/add";
        return true;
    }
}
