/*
 * Turns a push data Bundle into a local notification. showFromBundle ignores a bundle with a blank
 * body. Otherwise it builds a broadcast PendingIntent aimed at NotificationBroadcast and calls
 * sendNotification, which looks up the default channel id and calls postNotification. On 8.0+,
 * postNotification creates a high-importance channel whose own sound is null. It then builds a
 * big-text notification, handles the sound through the Sound enum, and posts the notification
 * under an id taken from its time. appContext supplies the package name for sound URIs; the
 * Context argument posts the notification.
 */
package com.jalravel.soulmia.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.util.StringUtils2;
import app.util2.AndroidUtils;

import com.jalravel.soulmia.R;

public class NotificationUtils {
    public final Context appContext;

    public NotificationUtils(Context appContext) {
        this.appContext = appContext;
    }

    public final void sendNotification(Context context, PendingIntent contentIntent, String title, String body, String sound, String imageType, String imageUrl) {
        String channel_id = AndroidUtils.getDefaultChannelId(context);
        postNotification(context, channel_id, contentIntent, title, body, sound, imageType, imageUrl);
    }

    public final void postNotification(Context context, String channel_id, PendingIntent contentIntent, CharSequence contentTitle, CharSequence contentText, String sound, String imageType, String imageUrl) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel with this id is created again on every post. On 8.0+, the channel's
            // settings replace the builder's sound and vibration settings.
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_id, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channel_id);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            // The channel itself is silent. On 8.0+, any sound comes from the Ringtone played
            // below.
            notificationChannel.setSound(null, null);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);


            notificationManager.createNotificationChannel(notificationChannel);
        }


        // The vibration pattern means no delay, then 500 ms of vibration, then 1000 ms off.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel_id)
                .setSmallIcon(R.drawable.ic_logo_soullink)

                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setPriority(NotificationManager.IMPORTANCE_HIGH)
                // 8.0 以上通知需要指定渠道
                .setChannelId(channel_id)
                .setVibrate(new long[]{0, 500, 1000})
                .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);

        // Unknown or blank sound names add no sound. On 8.0+ the raw file (the system default
        // notification sound for DEFAULT) is played directly and failures only logged; earlier
        // versions attach it, or use system defaults for DEFAULT.
        Sound soundEnum = Sound.fromValue(sound);
        if (soundEnum != null) {
            Uri uri = Uri.parse("android.resource://" + appContext.getPackageName() + "/raw/" + soundEnum.name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    Ringtone r = RingtoneManager.getRingtone(appContext, soundEnum == Sound.DEFAULT
                            ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : uri);
                    r.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A compareTo result other than 0 means any constant except DEFAULT.
                if (soundEnum.compareTo(Sound.DEFAULT) != 0) {
                    builder.setSound(uri);
                } else {
                    builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_SOUND);
                }
            }
        }

        // The big-text style lets a long body expand beyond a single line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(contentTitle)
                .bigText(contentText);
        builder.setStyle(bigTextStyle);
        Notification notification = builder.build();
        // The id is the post time in milliseconds cut to an int. Posts made at different
        // milliseconds get separate ids, and a repeat within the same millisecond replaces the
        // earlier notification.
        notificationManager.notify((int) notification.when, notification);
    }


    /**
     * Any exception is printed, and then nothing is posted. A blank body also posts nothing.
     * image_type defaults to "1".
     */
    public void showFromBundle(Bundle message) {
        try {
            String body = message.getString("body");
            String title = message.getString("title");
            String url = message.getString("url");
            String sound = message.getString("sound");
            String imageUrl = message.getString("image");
            String imageType = message.getString("image_type", "1");

            if (!StringUtils2.isBlank(body)) {
                Intent intent = new Intent(appContext, NotificationBroadcast.class);
                intent.putExtra("push_link", url);
                // The message extras are added after push_link, so a push_link key inside the
                // message replaces url.
                intent.putExtras(message);
                // The request code is the post time, like the notification's id, so each post keeps
                // its own PendingIntent and extras.
                PendingIntent contentIntent = PendingIntent.getBroadcast(appContext, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                sendNotification(appContext, contentIntent, title, body, sound, imageType, imageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Each constant names a raw resource file. DEFAULT has an empty name and stands for the system
     * notification sound.
     */
    public enum Sound {
        CALYPSO("calypso"),
        BLACK("noir"),
        SUSPENSE("suspense"),
        TYPEWRITERS("typewriters"),
        MAYBE("maybe"),
        NEWS_FLASH("news_flash"),
        DEFAULT(""),
        ;

        private final String name;

        Sound(String sound) {
            this.name = sound;
        }

        /**
         * A blank input returns null. Text from the first dot onward is removed, except when the
         * dot is the first character, and the rest is matched without case against the resource
         * name or the constant name. For example, "Calypso.mp3" becomes "Calypso" and matches
         * CALYPSO, "noir" and "black" both match BLACK, and ".wav" stays whole and returns null.
         */
        public static Sound fromValue(String name) {
            if (!StringUtils2.isBlank(name)) {
                int index = name.indexOf(".");
                if (index > 0) {
                    name = name.substring(0, index);
                }
                for (Sound value : values()) {
                    if (name.equalsIgnoreCase(value.name) || name.equalsIgnoreCase(value.name())) {
                        return value;
                    }
                }
            }
            return null;
        }
    }
}
