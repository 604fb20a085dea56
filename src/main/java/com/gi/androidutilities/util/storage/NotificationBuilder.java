/*
 * Builds a notification whose tap opens the given activity class, using the default sound, lights
 * and vibration, a green LED that blinks, and removal of the notification once it is tapped.
 */
package com.gi.androidutilities.util.storage;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

public class NotificationBuilder {

    public static Notification BuildNotification(Context context, Class<?> classToStart, int icon, String tickerText, long when, String title, String message)
    {
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, classToStart), 0);
        Notification notification = new Notification(icon, tickerText, when);
        notification.setLatestEventInfo(context, title, message, contentIntent);

        notification.defaults |= Notification.DEFAULT_LIGHTS;

        // attach with sound default
        notification.defaults |= Notification.DEFAULT_SOUND;

        // set pattern
        notification.vibrate = new long[] {0, 100, 200, 300};

        // attach with vibrate default
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // add other configuration, default flag, etc.
        notification.ledARGB = Color.GREEN;
        // The LED stays on for 300 ms and then off for 1000 ms, repeating; the FLAG_SHOW_LIGHTS
        // flag below turns these LED settings on.
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;

        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Clears the notification automatically when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }
}
