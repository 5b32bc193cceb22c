/*
 * Retrofit declaration of the tracking GET request: each argument becomes a query parameter on the
 * dot path, and the raw response body comes back as a String.
 */
package app.analytics;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DotService {
    @GET("dot?")
    Call<String> trackDot(@Query("brand_id") String brand_id, //SOULMIA_DE
                          @Query("brand_platform") String brand_platform, //"android"
                          @Query("uuid") String uuid, //android_id,
                          @Query("version") String version,
                          @Query("event") String event);
}
