/*
 * Sends named tracking pings to the events endpoint. The constructor builds one Retrofit client
 * with the shared header interceptor and a scalars converter, and the singleton holder keeps that
 * instance. sendEvent maps the current site code to a market code and reads the Android id as the
 * device id. It then enqueues an asynchronous GET whose success or failure is only logged.
 */
package app.analytics;

import android.text.TextUtils;

import app.util.DeviceUtils;
import app.util2.SiteManager;
import app.config.AppUrls;

import app.http.OkHttpModel;
import app.http2.HeaderInterceptor;

import app.logger.KLog;

import com.jalravel.soulmia.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BusinessApiClient {
    /**
     * This is the Retrofit proxy for the tracking endpoint, and sendEvent does nothing while it is
     * null.
     */
    public DotService service;

    public BusinessApiClient() {
        if (service == null) {
            // The scalars converter lets the response body be read as a plain String, which
            // matches DotService's Call<String>.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppUrls.eventsUrl)
                    .client(new OkHttpModel.Builder().addInterceptors(new HeaderInterceptor()).build())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            service = retrofit.create(DotService.class);
        }
    }

    public static class BusinessApiClientHolder {
        public final static BusinessApiClient INSTANCE = new BusinessApiClient();
    }

    public static BusinessApiClient getInstance() {
        return BusinessApiClientHolder.INSTANCE;
    }

    /**
     * 根据当前站点映射business站点code [SOULMIA_UK,SOULMIA_DE]
     *
     * @param siteCode SiteManager.getCurrentSiteCode()
     * @return SOULMIA_DE
     */
    public static String mapMarketCode(String siteCode) {
        // Null or empty input returns the default code at once. Matching is exact and
        // case-sensitive: each recognised lower-case site code maps to its upper-case form, and
        // anything else, including an upper-case input, falls to the default.
        if (TextUtils.isEmpty(siteCode)) {
            return "SOULMIA";
        }

        String marketCode;
        switch (siteCode) {
            case "soulmia_uk":
                marketCode = "SOULMIA_UK";
                break;
            case "soulmia_de":
                marketCode = "SOULMIA_DE";
                break;
            case "soulmia_fr":
                marketCode = "SOULMIA_FR";
                break;
            case "soulmia_mx":
                marketCode = "SOULMIA_MX";
                break;
            case "soulmia_cl":
                marketCode = "SOULMIA_CL";
                break;
            case "soulmia":
            default:
                marketCode = "SOULMIA";
                break;
        }

        return marketCode;
    }

    public void sendEvent(final String eventName) {
        try {
            if (service == null) {
                return;
            }
            // Site and device id are read on every call, so switching site changes the brand_id of
            // the next event.
            String marketCode = mapMarketCode(SiteManager.getCurrentSiteCode());
            String uuid = DeviceUtils.getAndroidId(MyApplication.getInstance2());
            // Platform and version are fixed literals. enqueue runs the request asynchronously,
            // and the callback only logs the outcome with no retry.
            service.trackDot(marketCode, "android", uuid, "v1.1.7", eventName).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    KLog.debugWithTag("BusinessUtils", "onSuccess: " + response.toString());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    KLog.debugWithTag("BusinessUtils", "onError: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            // Exceptions from building or enqueuing the request are printed and logged, and they
            // never reach the caller.
            e.printStackTrace();
            KLog.debugWithTag("BusinessUtils", "Exception: " + e.getMessage());
        }
    }
}
