/*
 * Backs the contact list with rows showing name, number, a letter header and an invite or added
 * state. The constructor and setContacts store each contact's sort_key in sortKeys and, with the
 * row index appended, in sortKeyTags. buildLetterIndex then maps each distinct key to its first
 * row for letter jumps. getView shows the header only where the key changes and asks
 * HomeDataManager whether the number is already a home member; other rows forward their number to
 * inviteListener on tap.
 */
package com.brametra.mobile.ui.home;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class ContactListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ContentValues> contacts;
	private String[] sortKeys;

	/**
	 * Key "B" at row 12 is stored as "B12", and getView reads the index back from it.
	 */
	public String[] sortKeyTags;
	private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();

	/**
	 * Read when a row is tapped; while it is null, taps do nothing.
	 */
	InviteClickListener inviteListener;

	public ContactListAdapter(Context context, List<ContentValues> cont) {
		this.inflater = LayoutInflater.from(context);
		this.contacts = cont;

		int size = contacts.size();
		this.sortKeys = new String[size];
		this.sortKeyTags = new String[size];
		for (int i = 0; i < size; i++) {
			String sortKey = this.contacts.get(i).getAsString("sort_key");
			this.sortKeyTags[i] = sortKey + i;
			this.sortKeys[i] = sortKey;
		}
		buildLetterIndex(size, this.sortKeys);
	}

	/**
	 * 建立字母和联系人的position映射
	 * 
	 * @param size
	 * @param sortKeys
	 */
	private void buildLetterIndex(int size, String[] sortKeys) {
		// With no keys the map is left untouched.
		if (sortKeys == null || sortKeys.length == 0) {
			return;
		}

		if (this.letterPositions == null) {
			this.letterPositions = new HashMap<String, Integer>();
		}
		this.letterPositions.clear();

		List<String> list = new ArrayList<String>();
		// Only the first row of each key is kept: keys A, A, B give A to 0 and B to 2.
		for (int i = 0; i < size; i++) {
			if (!list.contains(sortKeys[i])) {
				list.add(sortKeys[i]);
				this.letterPositions.put(sortKeys[i], i);
			}
		}
	}

	public HashMap<String, Integer> getLetterPositions() {
		return this.letterPositions;
	}

	public void setInviteListener(InviteClickListener listener) {
		this.inviteListener = listener;
	}

	/**
	 * A null list is ignored; otherwise the held list's contents are replaced, the arrays and
	 * index are rebuilt and the view is redrawn.
	 */
	public void setContacts(List<ContentValues> cont) {
		if (cont != null) {
			this.contacts.clear();
			this.contacts.addAll(cont);
			int size = contacts.size();
			this.letterPositions = new HashMap<String, Integer>();

			this.sortKeys = new String[size];
			this.sortKeyTags = new String[size];
			for (int i = 0; i < size; i++) {
				String sortKey = this.contacts.get(i).getAsString("sort_key");
				this.letterPositions.put(sortKey, i);

				this.sortKeyTags[i] = sortKey + i;
				this.sortKeys[i] = sortKey;
			}
			buildLetterIndex(size, this.sortKeys);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return this.contacts.size();
	}

	public Object getItem(int position) {
		return this.contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The holder cached in the row's tag saves repeated findViewById calls when a row is reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.letter_list_item, null);
			holder = new ContactViewHolder(this);
			holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.number);
			holder.addFriendText = (TextView) convertView
					.findViewById(R.id.add_friend_text);
			holder.addFriendLayout = (RelativeLayout) convertView
					.findViewById(R.id.add_friend_Layout);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		// Dropping the tag's first character gives the row index when keys are one character long:
		// "B12" gives 12.
		int pos = StringUtil.parseIntOrZero(this.sortKeyTags[position]
				.substring(1));
		ContentValues contentValue = null;
		contentValue = this.contacts.get(pos);
		String name = contentValue.getAsString("name");
		String number = contentValue.getAsString("number");
		String current = this.sortKeys[pos];

		holder.nameView.setText(name);
		holder.numberView.setText(number);

		// Row 0 compares with a space, so it shows a header unless its own key is a space.
		String previous = (position - 1) >= 0 ? this.sortKeyTags[position - 1]
				.substring(0, 1) : " ";
		if (!previous.equals(current)) {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(current);
		} else {
			holder.alphaView.setVisibility(View.GONE);
		}
		
		// Both branches set every field because recycled rows keep the last row's state; members
		// get a grey label and no click handler.
		if (HomeDataManager.getHomeMemberByMobile(number) != null) {
			holder.addFriendText.setText("已添加");
			holder.addFriendText.setTextColor(0xFF7A7A7A);
			holder.addFriendLayout.setBackgroundResource(0);
			holder.addFriendLayout.setOnClickListener(null);
		} else {
			holder.addFriendText.setText("邀请");
			holder.addFriendText.setTextColor(0xFF5DC1F0);
			holder.addFriendLayout.setBackgroundResource(R.drawable.press_bg_selector);
			holder.addFriendLayout
					.setOnClickListener(new InviteItemClickListener(this, number));
		}

		return convertView;
	}

}
