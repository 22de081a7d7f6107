/*
 * Ease-out quintic curve f(t) = (t-1)^5 + 1, for example f(0)=0, f(0.5)=0.96875 and f(1)=1.
 */
package com.brametra.sdk.ui;

import android.view.animation.Interpolator;

final class EaseOutQuinticInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        input -= 1.0f;
        return input * input * input * input * input + 1.0f;
    }
}
