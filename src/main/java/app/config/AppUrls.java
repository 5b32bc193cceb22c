/*
 * Resolves the app's base addresses once, when the class is first used: a static block decides
 * production mode and the H5 help flag from build config and saved preferences, then fixes the
 * API, reach-center and channel values. WebUrls builds on that flag to pick either public
 * storefront hosts or staging hosts named by a saved branch. Its article getters turn an article
 * number into a full article page URL for the current site and language. Every value is computed
 * at class load, so later preference changes are not picked up by these fields on their own.
 */
package app.config;

import app.util.SpUtils;
import app.util2.LocaleUtil;
import app.util2.SiteManager;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.config.AppConfig;

public final class AppUrls {

    public static boolean isProduction;
    public static String apiBaseUrl;
    public static boolean useH5Help;
    public static String reachCenterUrl;
    /**
     * BusinessApiClient 打点事件的地址
     */
    public static String eventsUrl = "https://events.example/";

    public static String appChannel;
    static {
        // Dev builds count as production only when the app setting is 0 or 1; for example, a
        // setting of 2 points reach-center at the staging host. Release builds are always
        // production.
        if (AppConfig.isDevBuild) {
            isProduction = false;
            int settingsInt = MyApplication.getInstance2().getSettingsInt();
            if (settingsInt == 0 || settingsInt == 1) {
                isProduction = true;
            }
        } else {
            isProduction = true;
        }

        // The help pages use public hosts when the saved h5_help_url value is 0, which is also the
        // result when nothing is saved.
        useH5Help = SpUtils.getInt("h5_help_url", 0) == 0;

        appChannel = AppConfig.settings.getUrl();

        apiBaseUrl = SiteManager.getBaseUrl();

        // Must come after the isProduction decision above, since this choice reads it.
        reachCenterUrl = isProduction ? "https://reach-center.vendor.example/" : "http://reach-center.test.shop.staging.example/";

    }

    public static final class WebUrls {

        /**
         * Reading useH5Help here initializes AppUrls first, so the flag is already set. Staging
         * hosts embed the saved key_branch value, or globale when none is saved.
         */
        public static String wwwUrl = useH5Help ? "https://www.storefront.example/" : " http://www.storefront." + SpUtils.getString("key_branch", "globale") + ".php.staging.example/";
        public static String germanyUrl = useH5Help ? "https://de.storefront.example/" : " http://de.storefront." + SpUtils.getString("key_branch", "globale") + ".php.staging.example/";
        public static String franceUrl = useH5Help ? "https://fr.storefront.example/" : " http://fr.storefront." + SpUtils.getString("key_branch", "globale") + ".php.staging.example/";
        public static String mexicoUrl = useH5Help ? "https://www.storefront-mx.example/" : " http://www.storefront-mx." + SpUtils.getString("key_branch", "globale") + ".php.staging.example/";
        public static String chileUrl = useH5Help ? "https://www.storefront-cl.example/" : " http://www.storefront-cl." + SpUtils.getString("key_branch", "globale") + ".php.staging.example/";
        public static String ukUrl = useH5Help ? "https://uk.storefront.example/" : " http://uk.storefront." + SpUtils.getString("key_branch", "globale") + ".php.staging.example/";

        public static String getArticle96Url() {
            // Public and staging hosts number the same article differently, with staging ids two
            // higher, so this getter asks for 96 or 98.
            String article93Num = useH5Help ? "96" : "98";
            return buildArticleUrl(article93Num);
        }

        public static String getArticle97Url() {
            String article93Num = useH5Help ? "97" : "99";
            return buildArticleUrl(article93Num);
        }

        public static String getArticle98Url() {
            String article93Num = useH5Help ? "98" : "100";
            return buildArticleUrl(article93Num);
        }

        public static String getArticle99Url() {
            String article93Num = useH5Help ? "99" : "101";
            return buildArticleUrl(article93Num);
        }

        public static String getArticle101Url() {
            String article93Num = useH5Help ? "101" : "103";
            return buildArticleUrl(article93Num);
        }

        public static String getArticle102Url() {
            String article93Num = useH5Help ? "102" : "104";
            return buildArticleUrl(article93Num);
        }

        public static String buildArticleUrl(String article93Num) {
            // Appends the lang parameter: the LocaleUtil language when the app reports a language,
            // otherwise en, giving for example 96&lang=en.
            String news = MyApplication.getInstance2().getLanguage()!= null ? article93Num+ "&lang=" + LocaleUtil.getLanguage() : article93Num + "&lang=en";
            String useUrl = wwwUrl;
            switch (SiteManager.getCurrentSiteCode()) {
                case "soulmia":
                    useUrl = wwwUrl;
                    break;
                case "soulmia_cl":
                    useUrl = chileUrl;
                    break;
                case "soulmia_de":
                    useUrl = germanyUrl;
                    break;
                case "soulmia_fr":
                    useUrl = franceUrl;
                    break;
                case "soulmia_mx":
                    useUrl = mexicoUrl;
                    break;
                case "soulmia_uk":
                    useUrl = ukUrl;
                    break;
                default:
                    break;
            }
            return useUrl + "index.php?m=apph5&action=article&article_id=" + news + "&is_app=1";
        }

        public static String getArticle93Url() {
            String article93Num = useH5Help ? "93" : "95";
            return buildArticleUrl(article93Num);
        }

        public static String getArticle94Url() {
            String article93Num = useH5Help ? "94" : "96";
            return buildArticleUrl(article93Num);
        }

        public static String getArticle100Url() {
            String article93Num = useH5Help ? "100" : "102";
            return buildArticleUrl(article93Num);
        }

    }
}
