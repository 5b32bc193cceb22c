/*
 * Reads and writes attribution and push data as SpUtils entries: UTM fields, channel fields, push
 * identifiers, a push time and a stored data string. updateUtmData is the batch entry point. It
 * writes the UTM group and the channel group separately, each only when at least one of its values
 * is non-blank. After a UTM write it also stamps the time and refreshes EventTracker's common
 * properties. UserManager.clearUserData carries most of these keys across logout.
 */
package app.session;

import android.os.SystemClock;
import android.util.Log;

import app.logger.KLog;
import app.util.SpUtils;
import app.util2.EventTracker;
import app.util2.StringUtils;

import java.lang.ref.WeakReference;

public class TrackingManager {

    /**
     * Held weakly, so the instance may be collected when no caller keeps it; getInstance then
     * makes a new one, and nothing is lost because all data lives in SpUtils.
     */
    public static WeakReference<TrackingManager> instanceRef;

    public static TrackingManager getInstance() {
        if (null == instanceRef || null == instanceRef.get()) {
            instanceRef = new WeakReference<>(new TrackingManager());
        }

        return instanceRef.get();
    }

    public String getUtmMedium() {
        return SpUtils.getString("utm_medium", "");
    }

    public void setUtmMedium(String utmMedium) {
        SpUtils.putString("utm_medium", utmMedium);
    }

    public String getUtmSource() {
        return SpUtils.getString("utm_source", "");
    }

    public void setUtmSource(String utmSource) {
        SpUtils.putString("utm_source", utmSource);
    }

    public void setUtmDate(long utmDate) {
        SpUtils.putLong("utm_date", utmDate);
    }

    public long getUtmDate() {
        return SpUtils.getLong("utm_date", 0);
    }

    public String getUtmCampaign() {
        return SpUtils.getString("utm_campaign", "");
    }

    public void setUtmCampaign(String utmCampaign) {
        SpUtils.putString("utm_campaign", utmCampaign);
    }

    public void updateUtmData(String utm_source, String utm_medium, String utm_campaign, String channel_source, String channel_medium, String channel_campaign, String channel_code) {

        Log.d("updateUtmData", "utmSource :" + utm_source + "; utmMedium :" + utm_medium + "; utmCampaign :" + utm_campaign + "; channelSource :" + channel_source + "; channelMedium :" + channel_medium + "; channelCampaign :" + channel_campaign + "; channelCode :" + channel_code);

        // isBlank treats null and whitespace-only alike. If any UTM value is present, all three
        // are rewritten with blanks as "", so an update carrying only a source also clears the
        // stored medium and campaign; ("x", null, "  ") stores "x", "", "" plus the current time.
        boolean emptySrc = StringUtils.isBlank(utm_source);
        boolean emptyMedium = StringUtils.isBlank(utm_medium);
        boolean emptyCampaign = StringUtils.isBlank(utm_campaign);
        if (!(emptySrc && emptyMedium && emptyCampaign)) {
            setUtmSource(emptySrc ? "" : utm_source);
            setUtmMedium(emptyMedium ? "" : utm_medium);
            setUtmCampaign(emptyCampaign ? "" : utm_campaign);
            setUtmDate(System.currentTimeMillis()); //用户打开UTM数据的时间
            // Called after the writes above and only when the UTM group was written.
            EventTracker.getInstance().registerCommonProperties();
        }

        boolean emptySrc2 = StringUtils.isBlank(channel_source);
        boolean emptyMedium2 = StringUtils.isBlank(channel_medium);
        boolean emptyCampaign2 = StringUtils.isBlank(channel_campaign);
        boolean emptyCode2 = StringUtils.isBlank(channel_code);
        // The channel group follows the same all-or-nothing rule with four values, but records no
        // time and does not refresh EventTracker.
        if (!(emptySrc2 && emptyMedium2 && emptyCampaign2 && emptyCode2)) {
            setChannelSource(emptySrc2 ? "" : channel_source);
            setChannelMedium(emptyMedium2 ? "" : channel_medium);
            setChannelCampaign(emptyCampaign2 ? "" : channel_campaign);
            setChannelCode(emptyCode2 ? "" : channel_code);
        }
    }

    public void setChannelSource(String channel_source) {
        SpUtils.putString("channel_source", channel_source);
    }

    public void setChannelMedium(String channel_medium) {
        SpUtils.putString("channel_medium", channel_medium);
    }

    public void setChannelCampaign(String channel_campaign) {
        SpUtils.putString("channel_campaign", channel_campaign);
    }

    public void setChannelCode(String channel_code) {
        SpUtils.putString("channel_code", channel_code);
    }

    public String getChannelSource() {
        return SpUtils.getString("channel_source", "");
    }

    public String getChannelMedium() {
        return SpUtils.getString("channel_medium", "");
    }

    public String getChannelCampaign() {
        return SpUtils.getString("channel_campaign", "");
    }

    public String getChannelCode() {
        return SpUtils.getString("channel_code", "");
    }

    public String getPushLink() {
        return SpUtils.getString("push_link", "");
    }

    public void setPushLink(String push_link) {
        SpUtils.putString("push_link", push_link);
    }

    public void setPushC(String push_c) {
        SpUtils.putString("push_c", push_c);
    }

    public void setPushPid(String push_pid) {
        SpUtils.putString("push_pid", push_pid);
    }

    public void setPushCampaign(String push_campaign) {
        SpUtils.putString("push_campaign", push_campaign);
    }

    /**
     * Writes the same "channel" key as UserManager.setChannelId, so whichever runs later wins.
     */
    public void setChannel(String channel) {
        SpUtils.putString("channel", channel);
    }

    public void setPushId(String pushId) {
        SpUtils.putString("push_id", pushId);
    }

    /**
     * elapsedRealtime counts from boot and restarts on reboot; when no time is stored, the current
     * reading is returned, so an unset time equals now.
     */
    public long getPushTime() {
        return SpUtils.getLong("push_time", SystemClock.elapsedRealtime());
    }

    public void updatePushTime() {
        // UserManager.clearUserData restores this value only when it is above zero.
        SpUtils.putLong("push_time", SystemClock.elapsedRealtime());
    }

    public String getAppsFlyerData() {
        String data = SpUtils.getString("appflyer_data", "");
        // Each read and write of this string is logged in full.
        KLog.debugWithTag("janedoe", "getAppflyerData " + data);
        return data;
    }

    public void setAppsFlyerData(String appsFlyerData) {
        KLog.debugWithTag("janedoe","setAppflyerData" + appsFlyerData);
        SpUtils.putString("appflyer_data",appsFlyerData);
    }
}
