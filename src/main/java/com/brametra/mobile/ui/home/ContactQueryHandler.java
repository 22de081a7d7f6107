/*
 * Turns the result of an asynchronous contacts query into the lists that InviteHomeMemberActivity
 * displays. onQueryComplete shows the activity's error state when the cursor is null or empty.
 * Otherwise buildContactMap reads name, number and sort source from columns 1 to 3 of every row
 * and normalizes the numbers. The activity's contactValues and contactData are then replaced
 * before updateContactList is called.
 */
package com.brametra.mobile.ui.home;

import android.annotation.SuppressLint;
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

@SuppressLint("HandlerLeak")
class ContactQueryHandler extends AsyncQueryHandler {

	final InviteHomeMemberActivity activity;

	public ContactQueryHandler(InviteHomeMemberActivity activity,
			ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	/**
	 * Returns contentValues (one ContentValues per row), mobile_list (rows of name, number and
	 * sort key) and mobile_list_data (the numbers joined by commas, with the trailing comma
	 * dropped).
	 */
	private Map<String, Object> buildContactMap(Cursor cursor) {
		String number = "";
		String sortKey = "";
		String name = "";

		cursor.moveToFirst();
		String[][] contactData = new String[cursor.getCount()][3];
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		// 提取号码中的11位手机号，去掉可能的+86前缀
		Pattern pattern = Pattern.compile("(?:0*\\+?86\\s*)?(\\d{11})");
		String phones = "";
		for (int j = 0; j < cursor.getCount(); j++) {
			cursor.moveToPosition(j);
			ContentValues values = new ContentValues();
			name = cursor.getString(1);
			number = cursor.getString(2);
			sortKey = HomeManageBiz.getSortLetter(cursor.getString(3));
			if (number != null) {
				// Spaces and hyphens are stripped before matching so a grouped number becomes one
				// run: "+86 123-4567-8901" becomes "+8612345678901", and group 1 yields
				// "12345678901". Without a match the cleaned number is kept.
				number = number.replaceAll(" ", "").trim();
				number = number.replaceAll("-", "").trim();
				Matcher m = pattern.matcher(number);
				if (m.find()) {
					number = m.group(1);
				}
			}

			values.put("name", name);
			values.put("number", number);
			values.put("sort_key", sortKey);

			contentValues.add(values);
			contactData[j][0] = name;
			contactData[j][1] = number;
			contactData[j][2] = sortKey;

			phones += number + ",";
		}

		phones = (phones.length() > 1 ? phones.substring(0, phones.length() - 1)
				: phones);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("contentValues", contentValues);
		map.put("mobile_list", contactData);
		map.put("mobile_list_data", phones);

		return map;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		if (cursor == null || cursor.getCount() < 1) {
			this.activity.setErrorVisible(true);
			AppLogger.error("InviteHomeMemberActivity",
					"onQueryComplete() 无法获取当前手机的通讯录信息");
			return;
		}

		this.activity.contactValues = new ArrayList<ContentValues>();
		this.activity.contactData = new String[cursor.getCount()][3];

		Map<String, Object> map = buildContactMap(cursor);
		this.activity.contactValues = (List<ContentValues>) map
				.get("contentValues");
		this.activity.contactData = (String[][]) map.get("mobile_list");
		this.activity.updateContactList();
	}
}
