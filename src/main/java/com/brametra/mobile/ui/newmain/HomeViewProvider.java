/*
 * A SoftCache whose cached value is the home weather view. create builds the view through
 * createView. refresh receives the old view and detaches it from its parent, since an Android View
 * can have only one parent and must be removed before it is added elsewhere.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cy_life.mobile.R;
import com.brametra.sdk.softcache.SoftCache;
import com.brametra.sdk.ui.PullToRefreshLayout;

// home view-->天气
class HomeViewProvider extends SoftCache {
        final HomeFragment owner;
        final Context context;

        HomeViewProvider(HomeFragment owner, Context context) {
            this.owner = owner;
            this.context = context;
        }
        public View createView() {
            View view = View.inflate(context, R.layout.fragment_ehome, null);
            PullToRefreshLayout pullLayout = (PullToRefreshLayout) view.findViewById(R.id.data_refresh_root);

            pullLayout.getDefaultStateUpdater().setPullToRefreshText("下拉刷新家庭天气");
            // Only a downward pull triggers a refresh; pulling up is switched off.
            pullLayout.setPullUpEnabled(false);
            pullLayout.setPullDownEnabled(true);
            pullLayout.setReleasePullRefreshInstantly(true);
            // The refresh listener receives this provider, not the view.
            pullLayout.setOnRefreshListener(new HomeRefreshListener(this));

            return view;
        }

        @Override
        public Object create() {
            return createView();
        }

        public void removeFromParent(View view) {
            ViewGroup vg = (ViewGroup) view.getParent();
            // A destroyed fragment view has already been taken out of its container.
            if (vg != null) {
                vg.removeView(view);
            }
        }

        @Override
        public void refresh(Object oldValue) {
            View view = (View) oldValue;
            removeFromParent(view);
        }
    }
