/*
 * Builds a list dialog of family members, each labelled by sign_name or else mobile, and reports
 * the tapped member through a ValueCallback. Both constructors funnel into show, which gives up
 * with a toast when there is nothing to list.
 */
package com.brametra.mobile.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.util.ValueCallback;
import com.brametra.sdk.model.user.FamilyMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists family members by name; the tapped one goes to the callback. Shown as soon as it is
 * built. With the index form the callback gets that index back (the caller's row), otherwise
 * the member's position in the list.
 */
public class MemberPickerDialog {

	/** Picks among all home members and reports the member with the given index. */
	public MemberPickerDialog(Context context, String title, int index,
			ValueCallback<FamilyMemberInfo> callback) {
		show(context, title, index, callback, HomeDataManager.getHomeMemberList());
	}

	/** Picks among the given members and reports the member with its position. */
	public MemberPickerDialog(Context context, String title,
			ValueCallback<FamilyMemberInfo> callback, List<FamilyMemberInfo> members) {
		// -1 marks the list form, so show reports the tapped row instead of an index.
		show(context, title, -1, callback, members);
	}

	private void show(Context context, String title, final int index,
			final ValueCallback<FamilyMemberInfo> callback, List<FamilyMemberInfo> members) {
		final List<FamilyMemberInfo> list = members == null
				? new ArrayList<FamilyMemberInfo>() : members;
		// A null or empty list shows a toast and no dialog, so the callback is never called.
		if (list.isEmpty()) {
			Toast.makeText(context, "没有可选择的家庭成员", Toast.LENGTH_SHORT).show();
			return;
		}
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			FamilyMemberInfo m = list.get(i);
			names[i] = TextUtils.isEmpty(m.sign_name) ? m.mobile : m.sign_name;
		}
		// The cancel button has no listener. It only closes the dialog and never calls back.
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A negative index passed to the first constructor also reports which. The
						// member is read from the list at tap time.
						callback.onChanged(index < 0 ? which : index, list.get(which));
					}
				})
				.setNegativeButton("取消", null).show();
	}
}
