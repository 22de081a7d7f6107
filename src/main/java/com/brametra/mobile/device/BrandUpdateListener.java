/*
 * Callback the brand handlers invoke once a brand data refresh finishes.
 */
package com.brametra.mobile.device;

public interface BrandUpdateListener
{
    void onBrandUpdateDone();
}
