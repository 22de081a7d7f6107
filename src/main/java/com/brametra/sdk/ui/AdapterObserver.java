/*
 * Base observer registered on a RecyclerAdapter; subclasses override the empty onChanged hook.
 */
package com.brametra.sdk.ui;

public abstract class AdapterObserver {

    @SuppressWarnings("EmptyMethod")
    public void onChanged() {
    }
}
