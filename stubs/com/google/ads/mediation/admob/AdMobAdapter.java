// Stand-in for the ads SDK, which is not served here (see README): the key of AdMob's extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
