/*
 * Shows the message list. It takes the MsgListFragment found by tag in its layout, initialises it,
 * and keeps it in a static field, so refreshIfActive can clear its messages from elsewhere while
 * the screen exists. The upload button opens a popup whose selections go to MsgPopupMenuListener.
 * A video path chosen in the gallery comes back in onActivityResult and is passed to
 * ShareAndUploadActivity. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy. Tip 2 is disabled while the screen is open and re-enabled when it closes.
 */
package com.brametra.mobile.ui.msg;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.ui.MediaGalleryActivity;
import com.brametra.mobile.ui.ShareAndUploadActivity;
import com.brametra.mobile.ui.newmain.TipManager;
import com.brametra.mobile.view.PopupHelper;
import com.brametra.mobile.view.PopupItemSelectListener;
import com.brametra.sdk.util.TitleBarLayouts;

import java.io.File;

public class MsgListActivity extends FragmentActivity implements View.OnClickListener{
	private MsgRefreshReceiver receiver;
	static MsgListFragment msgFragment = null;
	private RelativeLayout uploadButton;
	/**
	 * Guards refreshIfActive, so it only touches msgFragment between onCreate and onDestroy.
	 */
	private static boolean isActive = false;

	public static void refreshIfActive(){
	    if(isActive){
	        msgFragment.clearMsgs();
        }
    }

	private PopupItemSelectListener popupListener = new MsgPopupMenuListener(this);

    private void showUploadPopup(){
        // Called from onCreate and on each click of the upload button.
        PopupHelper.bind(this, uploadButton, R.array.items_pop_new_msg, R.array.icons_pop_new_msg, popupListener, this);
    }

	final void openVideoGallery(){
		Intent intent = new Intent(MsgListActivity.this, MediaGalleryActivity.class);
		intent.putExtra("type", "video");
		// Uses request code 2; onActivityResult acts on result code 2, which the gallery must
		// return together with a "path" extra.
		startActivityForResult(intent, 2);
	}

	public String getPath(final Context context, final Uri uri) {
		// Resolves a Uri to a file-system path. Document URIs from the external storage, downloads
		// and media providers are mapped through their document id, other content URIs are queried
		// for the _data column, file URIs give their own path, and anything else yields null.
		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

		// DocumentProvider
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)){
			// ExternalStorageProvider
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				// Document ids here take the form "type:rest". Only the "primary" volume is
				// resolved; any other volume falls through to null.
				final String[] split = docId.split(":");
				final String type = split[0];

				if ("primary".equalsIgnoreCase(type)) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			}
			// DownloadsProvider
			else if(isDownloadsDocument(uri)){
				final String id = DocumentsContract.getDocumentId(uri);
				final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
				return getDataColumn(context, contentUri, null, null);
			}
			// MediaProvider
			else if (isMediaDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				final String type = split[0];

				Uri contentUri = null;
				if ("image".equals(type)){
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				}else if ("video".equals(type)){
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				// The part after the colon is the row id matched by this _id selection.
				final String selection = "_id=?";
				final String[] selectionArgs = new String[] {split[1]};
				return getDataColumn(context, contentUri, selection, selectionArgs);
			}
		}
		// MediaStore (and general)
		else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		// File
		else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}
	public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		// Queries only the _data column and returns it from the first row, or null when the cursor
		// is null or empty. The finally block closes the cursor on every path, including
		// exceptions.
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = {
				column
		};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	public boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}
	public boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}
	public boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts on result code 2 with a non-empty path extra, whatever the request code.
		// Uri.fromFile makes a file URI, so getPath returns the path itself.
		if(resultCode == 2 && data != null){
			String path = data.getStringExtra("path");
			if(!TextUtils.isEmpty(path)){
				String strPath = this.getPath(this, Uri.fromFile(new File(path)));
				if(strPath != null){
					Intent intent = new Intent(MsgListActivity.this, ShareAndUploadActivity.class);
					intent.putExtra("type", "video");
					intent.putExtra("path", strPath);
					startActivity(intent);
				}
			}
		}
		// super runs for every result, so fragments still receive theirs.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_back:
				finish();
				break;

			case R.id.rl_upload_video:
				showUploadPopup();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarLayouts.setContentFromLayouts(this, R.layout.actionbar_msg_list, R.layout.activity_msg_list);
		// Looked up by tag after the layouts are set. initData runs before the static isActive
		// flag is raised.
		msgFragment = (MsgListFragment)this.getSupportFragmentManager().findFragmentByTag("fragment_content");
		msgFragment.initData(this, AppRuntime.getInstance());

		findViewById(R.id.rl_back).setOnClickListener(this);

		uploadButton = (RelativeLayout)findViewById(R.id.rl_upload_video);
		uploadButton.setOnClickListener(this);
		showUploadPopup();

		// The receiver listens for the user-online and message-refresh broadcasts until onDestroy.
		receiver=new MsgRefreshReceiver(this);
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.brametra.notice.user_online");
		filter.addAction("brametra.refresh.msg");
		registerReceiver(receiver, filter);

        isActive = true;
        AppNotification.clearNotifications(this);

		// Tip 2 is disabled and cleared while this screen is open; onDestroy enables it again.
		TipManager.getInstance().disableTip(2);
		TipManager.getInstance().cleanTip(2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // The flag is cleared before the static fragment reference, so refreshIfActive does not
        // reach a null field through it.
        isActive = false;
		unregisterReceiver(receiver);
		msgFragment = null;
		TipManager.getInstance().enableTip(2);
	}
}
