/*
 * Retrofit call that posts a prebuilt request body to api/sync-fcmtoken and emits the string
 * response.
 */
package app.feedback;

import okhttp3.RequestBody;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {

    @POST("api/sync-fcmtoken")
    Flowable<String> syncFcmToken(@Body RequestBody body);
}
