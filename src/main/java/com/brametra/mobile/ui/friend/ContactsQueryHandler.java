/*
 * Runs the phone-contacts query off the main thread and, when the query completes, turns the
 * cursor rows into the owning SearchFriendActivity's phoneRows table and comma-separated
 * mobileNumbers string, filling nameMap along the way. With at least one row it then starts the
 * friend-home lookup for those numbers through the activity handler; otherwise it sends message
 * 101 to that handler.
 */
package com.brametra.mobile.ui.friend;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//异步查询联系人
class ContactsQueryHandler extends AsyncQueryHandler {
	final SearchFriendActivity activity;
	//手机通讯录联系人手机号码、姓名对照表
	public Map<String, String> nameMap = new HashMap<String, String>();

	public ContactsQueryHandler(SearchFriendActivity activity, ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	// 解析联系人信息
	private void parseContacts(Cursor cursor) {
		List<ContentValues> values = new ArrayList<ContentValues>();
		// Each row holds name, cleaned number and index letter in columns 0 to 2, read from cursor
		// columns 1 to 3, so the query must return at least four columns.
		activity.phoneRows = new String[cursor.getCount()][3];
		activity.mobileNumbers = "";
		// 此方法为把光标移动到start 位置上,一般用来初始化光标
		cursor.moveToFirst();
		// 注意，如果电话号码中间有空格等安全字符，需要将安全字符去掉，例如："中国 移动"、"1-3-8" 等这样的情况。
		// 确定要去掉的安全字符是 空格" "、减号"-"，这两个字符是手机通讯录中，联系人号码里最常见的安全字符。
		// 还有一些特殊号码，如"+86 1234567890"，"01234567890"等，中间有一些无意义的0，这里全部
		// 通过正则表达式清除。
		Pattern pattern = Pattern.compile("(?:0*\\+?86\\s*)?(\\d{11})");
		String replaceStr = "";
		// 逐条赋值，转换成ContentValues对象
		for (int i = 0; i < cursor.getCount(); i++) {
			// 实例化
			ContentValues cv = new ContentValues();
			// 移动到指定记录
			cursor.moveToPosition(i);
			// 得到联系人名称
			String contactName = cursor.getString(1);
			// 得到手机号码
			String tel = cursor.getString(2);
			String sort_key = cursor.getString(3);
			sort_key = activity.getIndexLetter(sort_key);//获取排序key
			//去除号码中的无意义字符
			if (tel != null) {
				replaceStr = tel.replaceAll(" ", "").trim().replaceAll("-", "")
						.trim();

				// 正则只取出其中的11位手机号码
				Matcher matcher = pattern.matcher(replaceStr);
				if (matcher.find()) {
					replaceStr = matcher.group(1);
				}
				tel = replaceStr;
			}

			cv.put("name", contactName);
			cv.put("number", tel);
			cv.put("sort_key", sort_key);

			activity.phoneRows[i][0] = contactName;
			activity.phoneRows[i][1] = tel;
			activity.phoneRows[i][2] = sort_key;

			// 添加手机号码、姓名对照表
			nameMap.put(tel, contactName);

			// 添加值到List
			values.add(cv);

			// 追加手机号码
			if (i == cursor.getCount() - 1) {
				activity.mobileNumbers += activity.phoneRows[i][1];
			} else {
				activity.mobileNumbers += activity.phoneRows[i][1] + ",";
			}
		}
		AppLogger.debug("BaseActivity", "parseContacts() 查询本地通讯录手机号码="
				+ activity.mobileNumbers);
	}

	// 查询完成后，将数据设入联系人列表
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		// 如果查询结果不为空
		if (null != cursor && cursor.getCount() > 0) {
			// 解析光标
			parseContacts(cursor);
			FriendHomeBiz.startFriendHomeStringTask(activity.handler,
					activity.mobileNumbers);// 启动多个现有好友查询
		} else {
			// With a null or empty cursor, phoneRows and mobileNumbers keep their earlier values.
			activity.handler.sendEmptyMessage(101);
		}
	}

}
