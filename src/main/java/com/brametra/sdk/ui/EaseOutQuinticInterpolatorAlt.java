/*
 * Same curve as EaseOutQuinticInterpolator, f(t) = (t-1)^5 + 1: it rises fast and then settles at
 * 1.
 */
package com.brametra.sdk.ui;

import android.view.animation.Interpolator;

final class EaseOutQuinticInterpolatorAlt implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        input -= 1.0f;
        return input * input * input * input * input + 1.0f;
    }
}
