/*
 * Callback contract that receives the previous adapter and the new adapter together.
 */
package com.brametra.sdk.ui;

interface AdapterChangeListener {

    void onAdapterChanged(RecyclerAdapter oldAdapter, RecyclerAdapter newAdapter);
}
