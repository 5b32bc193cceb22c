/*
 * Parses the splash or startup JSON object. An "advertInfo" banner goes into result,
 * isShowRapidPaypal is read as an int, each "app_login_account_info" entry becomes a FeatureFlags
 * setting, and "currency" is turned into an ExchangeBean. The flag step writes to the shared
 * FeatureFlags singleton, so parsing has effects beyond this object. A null input changes nothing
 * and still returns this.
 */
package com.jalravel.soulmia.bean.response.system;

import app.flags.FeatureFlags;
import app.logger.KLog;

import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.bean.product.BannerBean;
import com.jalravel.soulmia.bean.response.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashResponse extends BaseResponse<BannerBean,SplashResponse> {
    /**
     * {@link ExchangeBean}
     */
    public ExchangeBean currency;

    public int isShowRapidPaypal;

    @Override
    public SplashResponse parseJsonObject(JSONObject jsonObject) {
        if(jsonObject!=null){
            JSONObject bannerJson = jsonObject.optJSONObject("advertInfo");
            KLog.debug("bannerJson="+bannerJson);
            // Without "advertInfo", result keeps its previous value, null for a fresh response.
            if (bannerJson!=null){
                result = new BannerBean(bannerJson);
            }

            // optInt gives 0 when the key is missing.
            isShowRapidPaypal=jsonObject.optInt("isShowRapidPaypal");

            JSONObject currencyJson = jsonObject.optJSONObject("currency");
            try {
                JSONArray jsonArray = jsonObject.optJSONArray("app_login_account_info");
                if (jsonArray!=null){
                    int size=jsonArray.length();
                    for (int i = 0; i <size ; i++) {
                        // A non-object entry throws JSONException. The catch then skips the
                        // remaining entries, but flags already set by earlier entries stay set.
                        JSONObject jObj = jsonArray.getJSONObject(i);
                        if (jObj!=null){
                            // The JSON key is spelled "thrid_app_name"; a missing name becomes ""
                            // and is still passed to setFlag.
                            String name=jObj.optString("thrid_app_name");
                            int status=jObj.optInt("state");
                            FeatureFlags.getInstance().setFlag(name,status);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // currencyJson may be null here. Any exception from the constructor is caught, so
            // currency keeps its previous value and the method still returns normally.
            try {
                currency = new ExchangeBean(currencyJson);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return this;
    }
}
