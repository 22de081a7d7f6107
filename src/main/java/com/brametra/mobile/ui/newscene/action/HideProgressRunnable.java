/*
 * Posted when the friend-home request completes, it hides the fragment's progress view on the main
 * thread, on success and on failure alike.
 */
package com.brametra.mobile.ui.newscene.action;

import com.brametra.sdk.util.ViewUtil;

 class HideProgressRunnable implements Runnable {
            final FriendHomeCallback callback;
            HideProgressRunnable(FriendHomeCallback callback) {
                this.callback = callback;
            }
            @Override
            public void run() {
                // 8 is View.GONE: loading has ended.
                ViewUtil.setVisibilityIfChanged(this.callback.fragment.progressView, 8);
            }
        }
