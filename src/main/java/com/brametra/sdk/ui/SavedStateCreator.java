/*
 * Parcel callbacks, in the form the support library's ParcelableCompat creator expects, that
 * rebuild ViewPager.SavedState with the supplied class loader and create typed arrays of it.
 */
package com.brametra.sdk.ui;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {

    @Override
    public ViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return new ViewPager.SavedState(parcel, loader);
    }

    @Override
    public ViewPager.SavedState[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
