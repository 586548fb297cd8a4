// Stand-in for com.daasuu:EasingInterpolator, which is not served here (see README).
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    /** QUART_OUT is the only ease there is, so every interpolator computes it. */
    public EasingInterpolator(Ease ease) {
    }

    /** The quartic ease-out, 1 - (1 - t)^4. */
    @Override
    public float getInterpolation(float input) {
        float rest = 1 - input;
        return 1 - rest * rest * rest * rest;
    }
}
