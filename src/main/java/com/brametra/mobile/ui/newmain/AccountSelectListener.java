package com.brametra.mobile.ui.newmain;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.brametra.sdk.model.user.UserInfo;

class AccountSelectListener implements AdapterView.OnItemClickListener {
    final LoginActivity owner;
    final PopupWindow popupWindow;

    AccountSelectListener(LoginActivity owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fills the login form from the chosen saved account, then closes the popup.
        UserInfo selectedUser = (UserInfo) owner.userAdapter.getItem(position);
        String name = selectedUser.mobile;
        int rempsw = selectedUser.rempsw;
        owner.mobileInput.setText(name);
        // Caret goes to the end of the filled number.
        owner.mobileInput.setSelection(name.length());
        // The real password is kept on the activity, not in the field; when rempsw is 1 the field
        // only shows a fixed mask. Set after the number, whose watcher drops a shown password.
        owner.savedPassword = selectedUser.password;
        // 显示保存的密码
        if (rempsw == 1) {
            owner.passwordInput.setText("**********");
        } else {
            owner.passwordInput.setText("");
        }
        popupWindow.dismiss();
    }
}
