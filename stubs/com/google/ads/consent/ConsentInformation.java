// Stand-in for the consent SDK, which is not served here (see README). No consent server can be
// reached, so the status is the one stored on the device: UNKNOWN until setConsentStatus stores
// another, and no location is known.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private static final String STATUS = "consent_status";
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /** Every instance reads and writes the same stored status. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /** With no server, a test device changes nothing. */
    public void addTestDevice(String deviceId) {
    }

    /**
     * Answers the listener before returning and never calls onFailedToUpdateConsentInfo, whereas
     * the real SDK answers after a network request.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(
                preferences.getString(STATUS, ConsentStatus.UNKNOWN.name())));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(STATUS, consentStatus.name()).apply();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
