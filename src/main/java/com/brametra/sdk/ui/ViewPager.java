/*
 * Subclasses the support pager to keep a PagerDataObserver attached to whatever adapter is current
 * and to persist the page index itself. setAdapter moves the observer from the old adapter to the
 * new one. The observer's dataSetChanged call clamps the current page when the pages shrink. The
 * save/restore pair writes the index after the superclass state and reapplies it only if the
 * adapter still has that page.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;

/**
 * The support library's pager (which does the paging) with this kit's adapter observer, which
 * keeps the current page inside the adapter's pages when they change, and a saved state that
 * brings the pager back to its page after the activity is recreated.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    /** the attributes ItemLayoutParams reads from a pager child: its gravity */
    static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

    private final PagerDataObserver observer = new PagerDataObserver(this);
    /**
     * The adapter the observer is registered on, kept so it can be unregistered when the adapter
     * is replaced or cleared.
     */
    private PagerAdapter observed;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Unregistering first stops an old adapter's later changes from reaching this pager.
        if (observed != null) {
            observed.unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        observed = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    /** The pages changed: a current page past the new end moves to the last page. */
    void dataSetChanged() {
        PagerAdapter adapter = getAdapter();
        // Empty adapters are skipped. For example, a current page of 5 with 3 pages moves to page
        // 2 without animation.
        if (adapter != null && adapter.getCount() > 0 && getCurrentItem() >= adapter.getCount()) {
            setCurrentItem(adapter.getCount() - 1, false);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = getCurrentItem();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of any other type is passed to the superclass untouched.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // The saved page is applied only when an adapter is already set and still has that page;
        // otherwise the superclass restore stands.
        if (getAdapter() != null && saved.position < getAdapter().getCount()) {
            setCurrentItem(saved.position, false);
        }
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
                .newCreator(new SavedStateCreator());

        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Reads position after the superclass fields, the same order writeToParcel writes them
            // in.
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
