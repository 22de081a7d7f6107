/*
 * Parcelable creator for AsyncRecyclerView.SavedState, written against the raw Creator interface.
 * The untyped createFromParcel and newArray delegate to typed helpers that build a state from a
 * Parcel or make an array for it.
 */
package com.brametra.sdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator2 implements Parcelable.Creator {

    public AsyncRecyclerView.SavedState createSavedState(Parcel in) {
        return new AsyncRecyclerView.SavedState(in);
    }

    public AsyncRecyclerView.SavedState[] newSavedStateArray(int size) {
        return new AsyncRecyclerView.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSavedState(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newSavedStateArray(i);
    }
}
