/*
 * Keeps the user's country, national site code, language and exchange rates in step with the site
 * list sent at launch. Values live in UserSessionImpl, with the country and site list stored as
 * JSON; rates also go to the database through DatabaseProxy, and site domains go to SpUtils plus
 * the in-memory siteDomains cache. applyLaunchResponse seeds these on first run and refreshes the
 * site list, rates and domains every time. switchCountry and needsSiteSwitch match a picked
 * country against the stored site list, falling back to the "soulmia" site when no site lists it.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.locale.LocaleConfig;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.data.store.DatabaseProxy;
import app.data.store.UserSessionImpl;
import app.config.AppUrls;
import app.analytics.PushManager;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.bean.db.CountryBean;
import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;
import com.jalravel.soulmia.model.bean.common.LaunchResponse.LangBean;
import com.jalravel.soulmia.model.bean.common.LaunchResponse.NationalStationBean;
import com.jalravel.soulmia.model.bean.user.ExchangeConvertUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class SiteManager
{
    /**
     * Cache of base URLs keyed by site code, filled by applyLaunchResponse and by getBaseUrl when
     * it reads a value from SpUtils.
     */
    public static Map<String, String> siteDomains = new HashMap<>();

    /**
     * @return true表示站点发生了切换
     * @des 切换国家
     */
    public static boolean switchCountry(Context context, CountryBean pickCountry)
    {
        // The picked country is saved before any check, so it is stored even when the method
        // returns false early.
        String newCountryName = pickCountry.getCode_name();
        saveCountry(pickCountry);

        String currentSiteCode = getCurrentSiteCode();
        List<LaunchResponse.NationalStationBean> supportedSites = getSupportedSites();
        if (TextUtils.isEmpty(newCountryName) || TextUtils.isEmpty(currentSiteCode) || StringUtils.isListEmpty(supportedSites)) {
            return false;
        }

        boolean turnToOldSite = true;
        boolean switchedFromOldToOld = false;
        // A site matches when one of its countries has the picked code name, ignoring case; the
        // break leaves only the inner loop, so later sites are still checked. Example: with
        // current site "soulmia_uk", a pick listed under "soulmia_fr" applies that site's
        // language, saves "soulmia_fr" and returns true. A pick listed under "soulmia_uk" changes
        // nothing and returns false.
        for (LaunchResponse.NationalStationBean site : supportedSites) {
            for (LaunchResponse.CountryBean country : site.country) {
                if (newCountryName.equalsIgnoreCase(country.name)) {
                    turnToOldSite = false;
                    if (!currentSiteCode.equalsIgnoreCase(site.site_code)) {
                        applyStationLanguage(site);
                        saveSiteCode(site.site_code);
                        EventTracker.getInstance().registerCommonProperties();
                        switchedFromOldToOld = true;
                    }

                    break;
                }
            }
        }

        if (turnToOldSite) {
            //从新版转老版
            saveSiteCode("soulmia");
            NationalStationBean old = SiteManager.getSupportedSites().get(0);
            applyStationLanguage(old);

            // Reached when no site lists the country: the site code becomes "soulmia" and the
            // first supported site's language rules apply. The result is true only if the previous
            // site was not "soulmia". Otherwise push parameters are reported and false is
            // returned, because switchedFromOldToOld stays false when nothing matched.
            if (!"soulmia".equalsIgnoreCase(currentSiteCode)) {
                //新版转老版
                EventTracker.getInstance().registerCommonProperties();
                return true;
            }

            //前后都是老版
            PushManager.getInstance().reportPushParam(context, MyApplication.getInstance2().getUserId2());
        }

        return switchedFromOldToOld;
    }

    /**
     * Saves at most one rate. It first looks for a rate whose code equals the country name,
     * ignoring case, and otherwise takes the rate matching the current station's default currency.
     * Example: name "MX" with rate codes "USD" and "MXN" and station default "MXN" finds no direct
     * match, then saves "MXN". A blank name, an empty list or no current station saves nothing.
     */
    public static void applyDefaultRate(String newCountryName, List<LaunchResponse.RateBean> rate)
    {
        if (StringUtils2.isBlank(newCountryName)
                || StringUtils.isListEmpty(rate)) {
            return;
        }

        if (applyMatchingRate(newCountryName, rate)) {
            return;        //存在和国家同名的汇率，结束吧
        }

        LaunchResponse.NationalStationBean site = getCurrentStation();
        if (site != null) {
            for (LaunchResponse.RateBean eachRate : rate) {
                if (site.default_currency.equalsIgnoreCase(eachRate.code)) {
                    saveRate(eachRate);
                    return;
                }
            }
        }
    }

    /**
     * Keeps the session language when the station lists it. Otherwise it sets the session language
     * and app locale to the station's default_lang and re-registers tracking properties. A null
     * station or an empty lang list leaves everything unchanged.
     */
    public static void applyStationLanguage(LaunchResponse.NationalStationBean targetStation)
    {
        String language = UserSessionImpl.getInstance().getLanguage();

        if (targetStation != null && targetStation.lang != null && !targetStation.lang.isEmpty()) {
            if (!hasLanguage(language, targetStation.lang)) {
                UserSessionImpl.getInstance().setLanguage(targetStation.default_lang);
                MyApplication.getInstance2().setLanguage(LocaleConfig.forLanguage(targetStation.default_lang));
                EventTracker.getInstance().registerCommonProperties();
            }
        }
    }

    public static boolean applyMatchingRate(String countryName, List<LaunchResponse.RateBean> rate)
    {
        // Saves the first rate whose code equals countryName, ignoring case, and returns true.
        // Returns false with nothing saved on a blank name, an empty list or no match.
        if (StringUtils.isListEmpty(rate) || StringUtils2.isBlank(countryName)) {
            return false;
        }

        for (LaunchResponse.RateBean eachRate : rate) {
            if (countryName.equalsIgnoreCase(eachRate.code)) {
                saveRate(eachRate);
                return true;
            }
        }

        return false;
    }

    public static boolean hasLanguage(String language, List<LaunchResponse.LangBean> collection)
    {
        // Case-insensitive match of language against each LangBean name; false for a blank
        // language or an empty collection.
        if (StringUtils.isListEmpty(collection)
                || StringUtils2.isBlank(language)) {
            return false;
        }

        for (LangBean eachLanguage : collection) {
            if (eachLanguage.name.equalsIgnoreCase(language)) {
                return true;
            }
        }

        return false;
    }

    public static String toDomainPrefix(String siteCode)
    {
        // Maps the five listed site codes to their subdomain prefix, so "soulmia_fr" gives "fr".
        // An empty, unknown or differently cased code gives "www", since a switch on strings is
        // case-sensitive.
        if (TextUtils.isEmpty(siteCode)) {
            return "www";
        }

        String domainPrefix;
        switch (siteCode) {
            case "soulmia_mx":
                domainPrefix = "mx";
                break;
            case "soulmia_uk":
                domainPrefix = "uk";
                break;
            case "soulmia_cl":
                domainPrefix = "cl";
                break;
            case "soulmia_fr":
                domainPrefix = "fr";
                break;
            case "soulmia_de":
                domainPrefix = "de";
                break;
            default:
                domainPrefix = "www";
                break;
        }

        return domainPrefix;
    }

    /**
     * @return 保存的国家信息，如果读不到就返回null
     *
     */
    public static LaunchResponse.CountryBean getSavedCountry()
    {
        try {
            // Parses the JSON written by saveCountryInfo; any exception while parsing returns
            // null.
            return JsonUtil.fromJson(UserSessionImpl.getInstance().getCountry(), LaunchResponse.CountryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSavedCountryFullName()
    {
        try {
            // If parsing yields null, reading full_name throws a NullPointerException, which is
            // also caught, so this returns null. applyLaunchResponse treats an empty result as a
            // first run.
            return JsonUtil.fromJson(UserSessionImpl.getInstance().getCountry(), LaunchResponse.CountryBean.class).full_name;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 当前使用的站点code
     */
    public static String getCurrentSiteCode()
    {
        return UserSessionImpl.getInstance().getNationalStation();
    }

    public static List<NationalStationBean> getSupportedSites()
    {
        try {
            // Parses the JSON written by saveSupportedSites and returns null on any failure, so
            // callers check for null.
            return JsonUtil.fromJsonList(UserSessionImpl.getInstance().getNationalStationList(), NationalStationBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static NationalStationBean getCurrentStation()
    {
        // Finds the supported site whose site_code equals the saved code, ignoring case; null if
        // the list cannot be read or nothing matches.
        String currentSiteCode = SiteManager.getCurrentSiteCode();
        List<NationalStationBean> supportedSites = SiteManager.getSupportedSites();

        if (supportedSites != null) {
            for (NationalStationBean aSite : supportedSites) {
                if (aSite.site_code.equalsIgnoreCase(currentSiteCode)) {
                    return aSite;
                }
            }
        }

        return null;
    }

    public static String getBaseUrl()
    {
        // Lookup order: in production an empty site code gives the default URL. Otherwise it tries
        // the siteDomains cache, then the SpUtils string stored under the site code, caching it on
        // success. If the URL is still empty, production gets the default URL and other builds get
        // whatever the lookup returned.
        String site_code = SiteManager.getCurrentSiteCode();

        if (TextUtils.isEmpty(site_code) && AppUrls.isProduction) {
            return "https://app.shop.example/";
        }

        String baseUrl = siteDomains.get(site_code);

        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = SpUtils.getString(site_code);

            if (!TextUtils.isEmpty(baseUrl)) {
                siteDomains.put(site_code, baseUrl);
            }
        }

        if (TextUtils.isEmpty(baseUrl) && AppUrls.isProduction) {
            return "https://app.shop.example/";
        }

        return baseUrl;
    }

    public static boolean hasExchangeRates()
    {
        try {
            // True only with at least two stored exchange rows; a database failure counts as
            // false.
            return DatabaseProxy.getInstance().count(ExchangeBean.class) > 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasMultipleLanguages()
    {
        // True when the current station offers more than one language.
        NationalStationBean currentStation = SiteManager.getCurrentStation();

        return currentStation != null
                && currentStation.lang != null
                && currentStation.lang.size() > 1;
    }

    /**
     * 判断是否需要切换站点
     */
    public static boolean needsSiteSwitch(CountryBean pickCountry) {
        // Runs the same matching as switchCountry but saves nothing. It returns true when a
        // matching site differs from the current one, or when no site lists the country and the
        // current site is not "soulmia". These are the cases in which switchCountry returns true.
        // An empty name, site code or site list gives false.
        String newCountryName = pickCountry.getCode_name();
        String currentSiteCode = getCurrentSiteCode();
        List<LaunchResponse.NationalStationBean> supportedSites = getSupportedSites();
        
        if (TextUtils.isEmpty(newCountryName) || TextUtils.isEmpty(currentSiteCode) || StringUtils.isListEmpty(supportedSites)) {
            return false;
        }

        boolean turnToOldSite = true;
        boolean needsSwitch = false;
        
        for (LaunchResponse.NationalStationBean site : supportedSites) {
            for (LaunchResponse.CountryBean country : site.country) {
                if (newCountryName.equalsIgnoreCase(country.name)) {
                    turnToOldSite = false;
                    if (!currentSiteCode.equalsIgnoreCase(site.site_code)) {
                        needsSwitch = true;
                    }
                    break;
                }
            }
        }

        // Example: no match with current site "soulmia_mx" gives true; no match with current site
        // "soulmia" gives needsSwitch, which is false.
        return !turnToOldSite || "soulmia".equalsIgnoreCase(currentSiteCode) ? needsSwitch : true;
    }

    /*---------------------------------------data store---------------------------------------------*/
    public static void saveCountry(CountryBean pickCountry)
    {
        // Copies the display name, code name and id of the database bean into the launch-response
        // shape, so getSavedCountry and getSavedCountryFullName can parse it back.
        LaunchResponse.CountryBean countryBean = new LaunchResponse.CountryBean();
        countryBean.full_name = pickCountry.getCountryName();
        countryBean.name = pickCountry.getCode_name();
        countryBean.id = pickCountry.getCountryId();
        saveCountryInfo(countryBean);
    }

    public static void saveRate(LaunchResponse.RateBean eachRate)
    {
        ExchangeBean exchangeBean = new ExchangeBean();
        exchangeBean.setSymbol(eachRate.symbol);
        // rate is a string here, and Double.parseDouble throws NumberFormatException for
        // non-numeric text, which propagates to the caller. position is stored as its string form.
        exchangeBean.setRate(Double.parseDouble(eachRate.rate));
        exchangeBean.setCode(eachRate.code);
        exchangeBean.setExponent(eachRate.num_type);
        exchangeBean.setPosition(eachRate.position + "");
        UserSessionImpl.getInstance().saveExchange(exchangeBean);
    }

    public static void saveCountryInfo(LaunchResponse.CountryBean countryBean)
    {
        UserSessionImpl.getInstance().setCountry(JsonUtil.toJson(countryBean));
    }

    public static void applyLaunchResponse(LaunchResponse response)
    {
        // A first run is detected by an empty saved country full name. It stores the response's
        // site code and location, then finds the matching supported site. There it sets the
        // language to the device locale's language, or to the site's default_lang if the site
        // lacks it, and saves the rate for the site's default currency. The labeled breaks stop at
        // the first matching site and the first matching rate.
        if (TextUtils.isEmpty(getSavedCountryFullName())) {
            /** * ************需要设置时*************** */
            String newSite = response.site_code;

            saveSiteCode(newSite);
            saveCountryInfo(response.location);
            EventTracker.getInstance().registerCommonProperties();

            applyLanguage:
            for (LaunchResponse.NationalStationBean nationalStation : response.supported_site) {
                if (nationalStation.site_code.equalsIgnoreCase(newSite)) {
                    // Locale.getDefault().getLanguage() gives a code such as "en", which
                    // hasLanguage compares with the site's language names, ignoring case.
                    String carrierLang = Locale.getDefault().getLanguage();

                    UserSessionImpl.getInstance().setLanguage(carrierLang);

                    if (!hasLanguage(carrierLang, nationalStation.lang)) {
                        try {
                            UserSessionImpl.getInstance().setLanguage(nationalStation.default_lang);
                            EventTracker.getInstance().registerCommonProperties();
                            MyApplication.getInstance2().setLanguage(LocaleConfig.forLanguage(nationalStation.default_lang));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (response.rate != null) {
                        applyDefaultRate:
                        for (LaunchResponse.RateBean eachRate : response.rate) {
                            if (nationalStation.default_currency.equalsIgnoreCase(eachRate.code)) {
                                saveRate(eachRate);
                                break applyDefaultRate;
                            }
                        }
                    }

                    break applyLanguage;
                }
            }
        }

        /** * ************始终需要设置的*************** */
        List<ExchangeBean> list = ExchangeConvertUtils.toExchangeBeans(response.rate);
        // All rates replace the stored exchange table asynchronously on every call, whether or not
        // the first-run branch ran.
        saveExchangeRates(list);

        // Applies the session language to the app every time, including a language just set above.
        MyApplication.getInstance2().setLanguage(LocaleConfig.forLanguage(UserSessionImpl.getInstance().getLanguage()));

        saveSupportedSites(response.supported_site);

        // Each site's domain is written to SpUtils and to siteDomains under its site code, so
        // getBaseUrl finds it in the cache or, once the cache is empty, in SpUtils. The null check
        // recreates the map because the field is public and not final.
        for (NationalStationBean nationalSite : response.supported_site) {
            if (null == siteDomains) {
                siteDomains = new HashMap<>();
            }

            SpUtils.putString(nationalSite.site_code, nationalSite.domain);
            siteDomains.put(nationalSite.site_code, nationalSite.domain);
        }
    }

    public static void saveSiteCode(String siteCode)
    {
        UserSessionImpl.getInstance().setNationalStation(siteCode);
    }

    public static void saveSupportedSites(List<NationalStationBean> sites)
    {
        UserSessionImpl.getInstance().setNationalStationList(JsonUtil.toJson(sites));
    }

    public static void saveExchangeRates(final @NonNull List<ExchangeBean> exchangeBeans)
    {
        // Returns at once for an empty list.
        if (StringUtils.isListEmpty(exchangeBeans)) {
            return;
        }

        try {
            RxHelper.deferCall(new Callable<List<ExchangeBean>>() {
                @Override
                public List<ExchangeBean> call() throws Exception
                {
                    // Runs on the io scheduler when subscribe is called, and deleting before
                    // saving leaves the table holding only the new list. The list is not a
                    // NetResult, so responseTransformer passes it on unchanged. Exceptions thrown
                    // here arrive as onError, not in the catch below, which only sees errors
                    // raised while building the chain.
                    DatabaseProxy.getInstance().deleteAll(ExchangeBean.class);
                    DatabaseProxy.getInstance().saveList(exchangeBeans);
                    return exchangeBeans;
                }
            }).compose(RxHelper.<List<ExchangeBean>>ioToMainTransformer())
                    .compose(RxHelper.<List<ExchangeBean>>responseTransformer())
                    .subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
