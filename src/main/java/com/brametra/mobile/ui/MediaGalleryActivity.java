/*
 * Lets the user pick local images or videos from the device media store and returns the choice to
 * the calling activity through setResult and finish. onCreate reads the intent extras, sets up the
 * title bar for single- or multi-select mode, and starts a MediaLoadThread. The loaded list comes
 * back to handler, which fills galleryAdapter or shows the not-found layout. In single-select mode
 * a grid tap finishes at once with one path; the "camera" item instead starts image capture into a
 * cache file, and onActivityResult returns that file's path. In multi-select mode the done button
 * returns the adapter's selected paths.
 */
package com.brametra.mobile.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import app.imageloader.LocalImageLoader;
import com.brametra.mobile.view.PopupHelper;
import com.brametra.mobile.view.PopupItemSelectListener;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MediaGalleryActivity extends Activity
{
	private final String tag = "MediaGalleryActivity";
	
	/**
	 * Runs on the main thread. MediaLoadThread sends 0 with the loaded ArrayList<MediaItem> in
	 * obj, or 3 when nothing was found.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
				case 0:	// load media items ok
					notFoundLayout.setVisibility(View.GONE);
					progressLayout.setVisibility(View.GONE);
					
					// selectedPaths is only created by readIntentArgs in multi-select mode, so
					// single-select gets a fresh empty list here instead of handing the adapter
					// null.
					if(isSingleSelect())
					{
						selectedPaths = new ArrayList<String>();
					}
					
					galleryAdapter.setSelectedPaths(selectedPaths);
					galleryAdapter.setItems((ArrayList<MediaItem>)msg.obj);
					gridView.setVisibility(View.VISIBLE);
					
					// saveText is only looked up in multi-select mode, so the done label is
					// refreshed only then, now counting the adapter's selection.
					if(!isSingleSelect())
					{
						updateDoneButton();
					}
					break;	
				case 3:	// no media found
					// The grid is emptied but the selection passed in is kept.
					galleryAdapter.setSelectedPaths(selectedPaths);
					galleryAdapter.setItems(new ArrayList<MediaItem>());
					progressLayout.setVisibility(View.GONE);
					gridView.setVisibility(View.GONE);
					notFoundLayout.setVisibility(View.VISIBLE);
					break;
			}
		}
	};

	/**
	 * Multi-select done button: returns a copy of the adapter's selection under "paths", using the
	 * incoming request code as the result code. With nothing selected it shows a toast and the
	 * gallery stays open.
	 */
	private View.OnClickListener saveClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int size = galleryAdapter.getSelectedPaths().size();
			if(size == 0)
			{
				showToast("您还没有选中照片哦~");
				return;
			}

			Intent intent = new Intent();
			intent.putStringArrayListExtra("paths", new ArrayList<String>(galleryAdapter.getSelectedPaths()));
			setResult(requestCode, intent);
			finish();
		}
	};
	
	/**
	 * Bound in onCreate only to the refresh popup, which is shown only in single-select mode.
	 */
	private PopupItemSelectListener menuListener = new PopupItemListener(this);
	
	/**
	 * Attached to the grid only in single-select mode. A position with no item is ignored;
	 * otherwise the tap ends the activity through finishWithSelection.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			MediaItem item = (MediaItem)galleryAdapter.getItem(position);
			if(item == null)
			{
				return;
			}

			finishWithSelection(item);
		}
	};
	

	/**
	 * Set to this activity in onCreate and used for toasts and popup binding.
	 */
	Context hostContext;
	MediaGalleryAdapter galleryAdapter;
	private TextView tipText;
	private RelativeLayout progressLayout;
	RelativeLayout notFoundLayout;
	private GridView gridView;
	
	LocalImageLoader helper;

	/* activity跳转来源的标记 */
	int requestCode = 1;
	/* 媒体类型,image/video */
	String mediaType = "";
	/* 选择方式，1为单选 */
	int selectType = 1;
	
	/* 当前选中的媒体文件的物理路径 */
	List<String> selectedPaths;
	/**
	 * Looked up only in multi-select mode; updateDoneButton writes the selection count into it.
	 */
	private TextView saveText;

	int maxSelect = 1;// 多选时最多可选的数量
	/**
	 * Camera output file, set when capture starts; onActivityResult rebuilds the same path from
	 * getCachePath instead of reading this field.
	 */
	private File tempFile;

	@SuppressLint("CutPasteId")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_media_gallery);
		
		TitleBarLayouts.prepareActivity(this);
		
		hostContext = this;

		helper = new LocalImageLoader();
		// Must run before the title and mode checks below, which read mediaType and selectType.
		readIntentArgs();
		
		TextView txtTitle = (TextView)findViewById(R.id.sub_title_bar_title);
		// Titles are set only for "image" and "video"; any other type keeps the layout's title.
		if(mediaType.equals("image"))
		{
			txtTitle.setText("本地图库");
		}
		else if(mediaType.equals("video"))
		{
			txtTitle.setText("选择视频");
		}
		
		RelativeLayout imageIcon = (RelativeLayout)findViewById(R.id.sub_title_bar_logo);
		imageIcon.setOnClickListener(new BackClickListener(this));
		
		if (isSingleSelect()){
			RelativeLayout refresh = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout7);
			refresh.setVisibility(View.VISIBLE);
			
			PopupHelper.bind(hostContext, refresh, R.array.items_gallery_refresh, R.array.icons_gallery_refresh, menuListener, this);
		}else{
			RelativeLayout done = (RelativeLayout) findViewById(R.id.sub_title_bar_txt);
			done.setVisibility(View.VISIBLE);
			done.setOnClickListener(saveClickListener);
			saveText = (TextView)findViewById(R.id.txt_save);
			// Runs before galleryAdapter exists, so the label counts the paths passed in: with two
			// preselected and select_max 3 it reads 完成（2/3）.
			updateDoneButton();
		}

		galleryAdapter = new MediaGalleryAdapter(this, getApplicationContext());
		
		gridView = (GridView)findViewById(R.id.my_media_gridview);
		gridView.setAdapter(galleryAdapter);
		// Only single-select reacts to grid taps here; multi-select clears the listener.
		if(isSingleSelect())
		{
			gridView.setOnItemClickListener(itemClickListener);
		}
		else
		{
			gridView.setOnItemClickListener(null);
		}

		progressLayout = (RelativeLayout)findViewById(R.id.progress);
		progressLayout.setOnClickListener(new EmptyClickListener(this));
		notFoundLayout = (RelativeLayout)findViewById(R.id.layout_not_found_media);
		notFoundLayout.setVisibility(View.GONE);
		tipText = (TextView)findViewById(R.id.txt_tip);
		if(mediaType.equals("image"))
		{
			tipText.setText("本地还没有照片！");
		}
		else if(mediaType.equals("video"))
		{
			tipText.setText("本地还没有视频文件！");
		}
		
		// True exactly when isSingleSelect is; it is passed through to the load thread.
		final boolean fullDev = selectType == 1;
		
		loadMedia(mediaType, fullDev);
	}
	
	/**
	 * Back key presses finish without setting a result. Every other key returns false without
	 * reaching the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			handled = true;
			finish();
		}
		
		return handled;
	}
	
	private void readIntentArgs()
	{
		Intent intent = getIntent();
		
		// Defaults when extras are absent: request code 1, an empty type, and single-select.
		requestCode = intent.getIntExtra("request_code", 1);
		String media = intent.getStringExtra("type");
		if(media != null)
		{
			mediaType = media;
		}
		else
		{
			mediaType = "";
		}
		
		selectType = intent.getExtras().getInt("select_type", 1);

		// Preselected paths are copied into a new list so the caller's list is not shared.
		// maxSelect defaults to 3 and is only read in multi-select mode.
		if (!isSingleSelect())
		{
			selectedPaths = new ArrayList<String>();
			List<String> recv = intent.getStringArrayListExtra("paths");
			if (recv != null && recv.size() > 0)
			{
				selectedPaths.addAll(recv);
			}

			maxSelect = intent.getIntExtra("select_max", 3);
		}
	}
	
	
	/**
	 * Ends the activity for one tapped item, with one of three outcomes. A video (mediaType 1)
	 * returns "path" with result code 2. An image returns "path" with the caller's request code.
	 * The "camera" sentinel from addCameraItem launches the camera instead and leaves the activity
	 * open until onActivityResult.
	 */
	void finishWithSelection(MediaItem item)
	{
		String selected;
		
		boolean onVideo = item.mediaType == 1;
		if(onVideo)
		{
			Intent intent = new Intent();
			intent.putExtra("path", item.dataPath);
			setResult(2, intent);
			finish();
			return;
		}
		
		String value = item.dataPath;
		if(!value.equals("camera"))
		{
			Intent intent = new Intent();
			selected = value;
			intent.putExtra("path", selected);
			setResult(requestCode, intent);
			finish();
		}
		else
		{
			try
			{
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its picture to this file because EXTRA_OUTPUT points at it;
				// request code 1 is what onActivityResult matches.
				tempFile = new File(getCachePath() +"/_temp.jpg");
				i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(i, 1);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				AppLogger.errorException(tag, e);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The parameter requestCode shadows the field, so case 1 is the camera request from
		// finishWithSelection. The result is sent with code 1 whatever request_code the caller
		// passed.
		switch(requestCode)
		{
			case 1:
			{
				// Only a completed capture returns a path; otherwise the gallery stays open.
				if(resultCode != RESULT_OK)
				{
					break;
				}
				Intent intent = new Intent();
				// This path must match the file given to the camera in finishWithSelection.
				intent.putExtra("path", getCachePath() +"/_temp.jpg");
				setResult(1, intent);
				finish();
				break;
			}
			
			default:
				break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 解析手机上所有图片并缓存到List<MediaItem>
	 */
	ArrayList<MediaItem> loadImages(boolean icon)
	{
		ArrayList<MediaItem> itemList = new ArrayList<MediaItem>();
		try
		{
			// With the flag set, the camera placeholder is first in the list, ahead of every
			// stored image.
			if(icon)
			{
				addCameraItem(itemList);
			}

			ContentResolver contentResolver = getContentResolver();
			// Only _ID and DATA are read, with no filter or sort order, so the list follows the
			// provider's default order.
			String[] mediaColumns = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};

			// 扫描出2个参数,列名是mediaColumns
			Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					mediaColumns, null, null, null);
			try
			{
			
			int ic = cursor.getCount();
			AppLogger.debug(tag, "getLocalImages() 本地图片个数="+ic);
			if(cursor != null && ic>0 && cursor.moveToFirst())
			{
				do
				{
					String _id = cursor.getString(cursor
							.getColumnIndexOrThrow(mediaColumns[0]));
					String dataPath = cursor.getString(cursor
							.getColumnIndexOrThrow(mediaColumns[1]));
					
					// Every row becomes an image item (mediaType 0) holding its store id and file
					// path.
					MediaItem info = new MediaItem(this);
					info.mediaId = _id;
					info.dataPath = dataPath;
					info.mediaType = 0;
					
					itemList.add(info);
					
				} while (cursor.moveToNext());
			}
			}
			finally
			{
				// The cursor is closed even when reading a row throws.
				if(cursor != null)
				{
					cursor.close();
				}
			}
		}
		catch(Exception e)
		{
			// Any failure is logged and the items gathered so far are returned, so the caller gets
			// no exception. At worst the list holds only the camera item, or nothing.
			e.printStackTrace();
			AppLogger.errorException(tag, e);
		}
		
		return itemList;
	}
	
	/**
	 * 解析手机上所有视频并缓存到List<MediaItem>
	 */
	ArrayList<MediaItem> loadVideos()
	{
		ArrayList<MediaItem> itemList = new ArrayList<MediaItem>();
		
		try
		{
			ContentResolver contentResolver = getContentResolver();
			// Same query as loadImages but on the video table. There is no camera item, and each
			// row is typed 1, so finishWithSelection returns it with result code 2.
			String[] mediaColumns = {MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA};

			// 扫描出2个参数,列名是mediaColumns
			Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					mediaColumns, null, null, null);
			try
			{
			
			int ic = cursor.getCount();
			AppLogger.debug(tag, "getVideoThumbnail() 本地视频个数="+ic);
			if(cursor != null && ic>0 && cursor.moveToFirst())
			{
				do
				{
					String _id = cursor.getString(cursor
							.getColumnIndexOrThrow(mediaColumns[0]));
					String dataPath = cursor.getString(cursor
							.getColumnIndexOrThrow(mediaColumns[1]));
					
					MediaItem info = new MediaItem(this);
					info.mediaId = _id;
					info.dataPath = dataPath;
					info.mediaType = 1;
					
					itemList.add(info);
					
				} while (cursor.moveToNext());
			}
			}
			finally
			{
				if(cursor != null)
				{
					cursor.close();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			AppLogger.errorException(tag, e);
		}

		return itemList;
	}
	
	
	/**
	 * 加载图片/视频列表，并显示出来
	 * 
	 * @param fullDev true表示满目录
	 */
	final void loadMedia(String mt, boolean fullDev)
	{
		// Loading runs on a separate thread so onCreate returns at once; results reach the UI only
		// through handler.
		MediaLoadThread thread = new MediaLoadThread(this, mt, fullDev);
		thread.start();
	}
	
	
	/**
	 * Any select_type other than 1 means multi-select.
	 */
	final boolean isSingleSelect()
	{
		return selectType == 1;
	}


	final void updateDoneButton()
	{
		int selects = 0;

		// Counts the adapter's selection when the adapter exists. The fallback to selectedPaths
		// applies when there is no adapter and also whenever the adapter's selection is empty.
		if(galleryAdapter != null)
		{
			List<String> list = galleryAdapter.getSelectedPaths();
			if(list != null)
			{
				selects = list.size();
			}
		}
		
		if(selects == 0)
		{
			selects = selectedPaths.size();
		}

		// Example: one selected with maxSelect 3 gives 完成（1/3）.
		String done = "完成（"+selects+"/"+maxSelect+"）";
		saveText.setText(done);
	}
	
	private long lastToastTime;

	/**
	 * Empty messages are logged and dropped. A message within two seconds of the last shown toast
	 * is dropped silently, and only toasts that are actually shown reset the timer.
	 */
	void showToast(String s)
	{
		if (TextUtils.isEmpty(s))
		{
			AppLogger.error(tag, "showToast() 输入的消息内容为空");
			return;
		}

		if (isRecentlyToasted())
		{
			return;
		}

		Toast toast = Toast.makeText(hostContext, s, Toast.LENGTH_SHORT);
		toast.show();
		
		lastToastTime = System.currentTimeMillis();
	}
	
	/**
	 * 判断当前弹出提示的时间（2秒内不再重弹）
	 */
	private boolean isRecentlyToasted()
	{
		// The cast applies to the millisecond difference before the division, so elapsed time is
		// truncated to whole seconds: 1999 ms gives 1 and blocks, 2000 ms gives 2 and passes.
		// lastToastTime 0 means no toast yet, so the first always passes.
		int offset = (int) (System.currentTimeMillis() - lastToastTime) / 1000;
		if(lastToastTime != 0 && offset < 2)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Adds the capture placeholder. dataPath "camera" is the sentinel finishWithSelection tests,
	 * and mediaType 0 keeps it off the video branch.
	 */
	private void addCameraItem(ArrayList<MediaItem> list)
	{
		MediaItem item = new MediaItem(this);
		item.mediaId = "";
		item.dataPath = "camera";
		item.mediaType = 0;
		
		list.add(item);
	}
	
	private String getExternalDir()
	{
		File dir = null;
		// The storage root is used only when external storage is mounted.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			dir = Environment.getExternalStorageDirectory();
		}

		return dir != null ? dir.toString() : "";
	}
	
	private String getCachePath()
	{
		// Both the capture launch and onActivityResult build the photo path from this, so they
		// agree only if storage state and package name are unchanged between the two calls.
		return  getExternalDir() + "/Android/data/" + AppEnv.package_name + "/files"+"/cache";
	}
	
}
