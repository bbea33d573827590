// Stands in for ConsentStatus of Google's consent library
// (com.google.android.ads.consent:consent-library), which is not served.
package com.google.ads.consent;

public enum ConsentStatus {
   UNKNOWN,
   NON_PERSONALIZED,
   PERSONALIZED
}
