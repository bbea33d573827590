/*
 * Process-wide setup: onCreate first initializes AdHelper with a Config of 3 and 5, then registers
 * a low-importance notification channel for new statuses.
 */
package com.evlelix.statussaver;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.AdHelper;

public final class AndroidApplication extends Application {

  static {
    new Companion(null);
  }

  public final void createNotificationChannel() {
    // Notification channels exist only from Android 8.0 (API 26), so older versions return before
    // creating one.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }

    NotificationChannel channel = new NotificationChannel("comsampleappstatussaver_newstatuses", "New Statuses Notify", NotificationManager.IMPORTANCE_LOW);
    // getSystemService can return null, in which case no channel is registered.
    NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
    if (notificationManager != null) {
       notificationManager.createNotificationChannel(channel);
    }
 }
  public void onCreate() {
    super.onCreate();
    AdHelper.initialize(new AdHelper.Config(3, 5));

    this.createNotificationChannel();
  }

  public static final class Companion {

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
