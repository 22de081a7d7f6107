/*
 * Keeps the list of AdapterObserver objects registered with an adapter, and tells each of them,
 * newest first, that the data changed.
 */
package com.brametra.sdk.ui;

import android.database.Observable;

/**
 * The observers of one RecyclerAdapter (its AsyncRecyclerView).
 */
class AdapterObservable extends Observable<AdapterObserver> {

    void notifyChanged() {
        // backwards, so an observer may unregister itself while being told
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }
}
