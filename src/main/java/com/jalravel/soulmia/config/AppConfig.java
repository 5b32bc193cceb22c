/*
 * Builds the app's server-environment configuration once, when the class is first loaded, and
 * exposes it through static fields. A static initializer fills httpUrls with HttpUrl entries and
 * turns one of them into an immutable AppSettings through SettingsBuilder. When isDevBuild is
 * true, the entry is picked by an index the application supplies; otherwise the first, production
 * entry is used. HttpUrl entries can travel through Android Parcels and give a display label
 * through getLabel.
 */
package com.jalravel.soulmia.config;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.SpUtils;
import app.touch.LabelProvider;

import com.jalravel.soulmia.MyApplication;

import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    /**
     * OkHttp media type for JSON bodies encoded as UTF-8, parsed once and shared.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Only the static initializer reads this, so changing it after the class has loaded does not
     * rebuild httpUrls or settings.
     */
    public static boolean isDevBuild = false;
    /**
     * Set by the static initializer to the active environment.
     */
    public static AppSettings settings;
    /**
     * This flag and isPreRelease are copied from settings only in development builds; otherwise
     * both stay false.
     */
    public static boolean isTestBranch = false;
    public static boolean isPreRelease = false;
    /**
     * The static initializer adds the production entry first, at index 0, and in development
     * builds three more at indexes 1 to 3.
     */
    public static final List<HttpUrl> httpUrls = new ArrayList<>();

    static {
        HttpUrl onlineHttpUrl = new HttpUrl("正式", "https://app.shop.example/", false, false);
        httpUrls.add(onlineHttpUrl);
        if (isDevBuild) {
            // Development builds can switch between server environments
            String branch = SpUtils.getString("key_branch", "globale");
            httpUrls.add(new HttpUrl("预发布", "https://app.shop.example/", true, false));
            // The stored branch name is spliced into the host, so each saved branch gives a
            // different test-branch URL; the default applies when nothing is stored.
            httpUrls.add(new HttpUrl("测试分支", "http://app.shop.example."+branch+".fpm.test.example/", false, true));
            httpUrls.add(new HttpUrl("beta分支", "http://beta-app.shop.example/", false, true));
            // The application supplies an index into the four-entry list, and a value outside 0 to
            // 3 makes httpUrls.get throw while the class initializes. For example, index 1 picks
            // the second entry, whose third constructor argument is true, so isPreRelease becomes
            // true.
            int chooseIndex = MyApplication.getInstance2().getSettingsInt();
            HttpUrl httpUrl = httpUrls.get(chooseIndex);
            settings = new AppSettings.SettingsBuilder()
                    .setName(httpUrl.name)
                    .setUrl(httpUrl.url)
                    .setSelectedIndex(chooseIndex)
                    .setPreRelease(httpUrl.isPreRelease)
                    .setTestBranch(httpUrl.isTestBranch)
                    .build();
            isTestBranch = AppSettings.isTestBranch(settings);
            isPreRelease = AppSettings.isPreRelease(settings);
        } else {
            // The production path sets neither selectedIndex nor the pre-release flag, so they
            // keep the builder defaults 0 and false.
            settings = new AppSettings.SettingsBuilder()
                    .setName(onlineHttpUrl.name)
                    .setUrl(onlineHttpUrl.url)
                    .setTestBranch(onlineHttpUrl.isTestBranch)
                    .build();
        }
    }

    /**
     * Immutable snapshot of one environment: the constructor copies every builder field, so later
     * changes to a SettingsBuilder do not reach settings already built.
     */
    public static class AppSettings {
        public final String name;
        public final String url;
        public final boolean isPreRelease;
        public final boolean isTestBranch;
        public final int selectedIndex;

        public static boolean isPreRelease(AppSettings appSettings) {
            return appSettings.isPreRelease;
        }

        public static boolean isTestBranch(AppSettings appSettings) {
            return appSettings.isTestBranch;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public AppSettings(SettingsBuilder settingsBuilder) {
            this.name = SettingsBuilder.getName(settingsBuilder);
            this.url = SettingsBuilder.getUrl(settingsBuilder);
            this.isPreRelease = SettingsBuilder.isPreRelease(settingsBuilder);
            this.isTestBranch = SettingsBuilder.isTestBranch(settingsBuilder);
            this.selectedIndex = SettingsBuilder.getSelectedIndex(settingsBuilder);
        }

        /**
         * Mutable builder with public fields; each setter returns this for chaining, and unset
         * fields keep the Java defaults null, false and 0.
         */
        public static final class SettingsBuilder {
            public String name;
            public String url;
            public boolean isPreRelease;
            public int selectedIndex;
            public boolean isTestBranch;

            public SettingsBuilder() {}

            public SettingsBuilder setName(String str) {
                this.name = str;
                return this;
            }

            public SettingsBuilder setUrl(String str) {
                this.url = str;
                return this;
            }

            public SettingsBuilder setSelectedIndex(int selectedIndex) {
                this.selectedIndex = selectedIndex;
                return this;
            }

            public SettingsBuilder setPreRelease(boolean isPreRelease) {
                this.isPreRelease = isPreRelease;
                return this;
            }

            public SettingsBuilder setTestBranch(boolean isTestBranch) {
                this.isTestBranch = isTestBranch;
                return this;
            }

            /**
             * Each call makes a new AppSettings, so one builder can produce several snapshots.
             */
            public AppSettings build() {
                return new AppSettings(this);
            }

            public static String getUrl(SettingsBuilder settingsBuilder) {
                return settingsBuilder.url;
            }

            public static String getName(SettingsBuilder settingsBuilder) {
                return settingsBuilder.name;
            }

            public static boolean isPreRelease(SettingsBuilder settingsBuilder) {
                return settingsBuilder.isPreRelease;
            }

            public static boolean isTestBranch(SettingsBuilder settingsBuilder) {
                return settingsBuilder.isTestBranch;
            }

            public static int getSelectedIndex(SettingsBuilder settingsBuilder) {
                return settingsBuilder.selectedIndex;
            }
        }
    }

    /**
     * Environment entry whose constructor takes isPreRelease before isTestBranch, which is why the
     * second entry passes true as its third argument.
     */
    public static final class HttpUrl implements LabelProvider, Parcelable {
        public final String name;
        public final String url;
        public final boolean isTestBranch;
        public final boolean isPreRelease;


        public static final Creator<HttpUrl> CREATOR = new Creator<HttpUrl>() {
            @Override
            public HttpUrl createFromParcel(Parcel in) {
                return new HttpUrl(in);
            }

            @Override
            public HttpUrl[] newArray(int size) {
                return new HttpUrl[size];
            }
        };

        /**
         * Reads fields in the same order writeToParcel writes them; swapping either side would mix
         * up the two strings or the two flags.
         */
        public HttpUrl(Parcel parcel) {
            name = parcel.readString();
            url = parcel.readString();
            this.isPreRelease = parcel.readByte() != 0;
            this.isTestBranch = parcel.readByte() != 0;
        }

        public HttpUrl(String name, String url, boolean isPreRelease, boolean isTestBranch) {
            this.name = name;
            this.url = url;
            this.isPreRelease = isPreRelease;
            this.isTestBranch = isTestBranch;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.name);
            parcel.writeString(this.url);
            // Each flag takes one byte, 1 for true and 0 for false, and is read back as true when
            // nonzero.
            parcel.writeByte((byte) (this.isPreRelease ? 1 : 0));
            parcel.writeByte((byte) (this.isTestBranch ? 1 : 0));
        }

        @Override
        public String getLabel() {
            return this.name;
        }
    }
}
