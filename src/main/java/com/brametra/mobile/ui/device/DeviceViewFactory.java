/*
 * Soft cache of the device center root view. create inflates the layout with no parent, and
 * refresh removes a cached view from its current parent so the fragment can return it from
 * onCreateView again.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cy_life.mobile.R;
import com.brametra.sdk.softcache.SoftCache;

class DeviceViewFactory extends SoftCache {
    final DeviceCenterFragment fragment;
    final Context context;

    DeviceViewFactory(DeviceCenterFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    View createView() {
        // With a null root the view has no parent until the fragment's container adds it.
        return View.inflate(context, R.layout.fragment_device_center, null);
    }

    void detachView(View v) {
        // A view the container already let go of has no parent.
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    @Override
    public Object create() {
        return createView();
    }

    @Override
    public void refresh(Object obj) {
        detachView((View) obj);
    }
}
