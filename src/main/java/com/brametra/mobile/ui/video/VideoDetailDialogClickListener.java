package com.brametra.mobile.ui.video;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

/**
 * Dialog button callback that only dismisses the dialog it is given; the stored activity is not
 * used by the click.
 */
class VideoDetailDialogClickListener implements DialogButtonCallback {

  final VideoDetailActivity activity;
  
  VideoDetailDialogClickListener(VideoDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(StyledDialog _dialog) {
    _dialog.dismiss();
  }

}
