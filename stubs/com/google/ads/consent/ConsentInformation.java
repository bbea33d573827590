// Stands in for ConsentInformation of Google's consent library
// (com.google.android.ads.consent:consent-library), which is not served. It answers as the real
// library does when it cannot reach its server: status UNKNOWN, location in the EEA or unknown.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
   private static ConsentInformation instance;

   private boolean requestLocationInEeaOrUnknown = true;

   private ConsentInformation() {
   }

   public static synchronized ConsentInformation getInstance(Context context) {
      if (instance == null) {
         instance = new ConsentInformation();
      }
      return instance;
   }

   /** Reports the status to the listener on the main thread. */
   public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
      // Always reports UNKNOWN and ignores publisherIds, unlike the library, which asks its server
      // first.
      new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN));
   }

   public boolean isRequestLocationInEeaOrUnknown() {
      return this.requestLocationInEeaOrUnknown;
   }

   /** False reports a location outside the EEA, for which the app loads its ads. */
   public void setRequestLocationInEeaOrUnknown(boolean requestLocationInEeaOrUnknown) {
      this.requestLocationInEeaOrUnknown = requestLocationInEeaOrUnknown;
   }
}
