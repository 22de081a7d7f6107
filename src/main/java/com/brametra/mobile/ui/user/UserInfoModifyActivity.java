/*
 * Edits a user's name, sex, age and height, or starts a blank record when no "user_id" extra is
 * given. With an id, onCreate shows the progress overlay and calls HomeManageBiz.quitHome with the
 * UserInfoModifyHandler and that id. onUserInfoLoaded fills the form from a Message carrying a
 * UserInfo. showQueryError shows the error panel and closes the screen after five seconds. The
 * chosen sex lives in the sex field, set through setSex. updateHomeMember sends a refresh
 * broadcast and reloads the home info for the session's home.
 */
package com.brametra.mobile.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.OptionSelectDialog;
import com.brametra.mobile.ui.home.HomeManageBiz;
import com.brametra.mobile.util.Validator;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.StringUtil;
import com.brametra.sdk.util.TitleBarLayouts;

import java.util.Timer;

public class UserInfoModifyActivity extends BaseActivity implements
        View.OnClickListener {
    static String TAG = UserInfoModifyActivity.class.getSimpleName();

    EditText nameInput;
    EditText ageInput;
    EditText heightInput;
    private OptionSelectDialog sexDialog;
    private ImageView sexImage;

    RelativeLayout progressLayout;
    String userId;
    UserInfo userInfo = null;
    /**
     * 1 shows the boy icon and any other value shows the girl icon; a new user starts at 1.
     */
    int sex = 1;

    private RelativeLayout notFoundLayout;
    private TextView notFoundText;

    @SuppressLint("HandlerLeak")
    Handler handler = new UserInfoModifyHandler(this);

    /**
     * Closes the picker only if it exists; onUserInfoLoaded calls this before any dialog has been
     * created, so the null check is needed.
     */
    void setSex(int sex) {
        this.sex = sex;
        sexImage.setImageResource(sex == 1 ? R.drawable.ic_boy : R.drawable.ic_girl);
        if (sexDialog != null)
            sexDialog.dismiss();
    }

    /**
     * A positive arg1 is added as a code, so arg1 = 3 gives "查询用户信息失败(3)"; zero or a negative
     * value gives the plain message.
     */
    void showQueryError(Message msg) {
        String error = null;

        if (msg.arg1 > 0)
            error = ("查询用户信息失败(" + msg.arg1 + ")");
        else
            error = ("查询用户信息失败");

        progressLayout.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.VISIBLE);
        notFoundText.setText(error);

        // A new Timer is made on each call, and it runs FinishTimerTask on its own thread after 5
        // 000 ms.
        Timer timer = new Timer();
        timer.schedule(new FinishTimerTask(this), 5 * 1000);
    }

    /**
     * msg.obj must be the user id as a String, or the cast throws ClassCastException. A current
     * session is required, because home_id is read from UserSession.getCurrentUser().
     */
    void updateHomeMember(Message msg) {
        sendBroadcast(new Intent("refresh_home_member"));

        String userId = (String) msg.obj;
        HomeManageBiz.loadHomeInfo(UserSession.getCurrentUser().home_id,
                new HomeInfoCallback(this, userId));
    }

    /**
     * Compares the raw name text, the sex field and the parsed height and age against userInfo, so
     * userInfo must not be null. The name is not trimmed, so a trailing space counts as a change.
     */
    final boolean isChanged() {
        String name = nameInput.getText().toString();
        int sex = this.sex;
        int h = StringUtil.parseIntOrZero(heightInput.getText().toString());
        int age = StringUtil.parseIntOrZero(ageInput.getText().toString());

        return !(name.equals(userInfo.name)
                && userInfo.gender == sex
                && userInfo.height == h
                && userInfo.age == age);
    }

    /**
     * Stops at the first field that fails, in the order name, age, height, with one toast each.
     * Age must be digits and at most 120; height must be digits and its parsed value must pass
     * Validator.isValidStatusCode.
     */
    final boolean verifyInput() {
        String name = nameInput.getText().toString().trim();
        if (name == null || name.equals("")) {
            Toast.makeText(hostActivity, "请输用户名！", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        String age = ageInput.getText().toString().trim();
        if (age == null || age.equals("")) {
            Toast.makeText(hostActivity, "请输入年龄！", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        if (!Validator.isDigits(age)) {
            Toast.makeText(hostActivity, "年龄必须是整数！", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        // For example, "121" fails and "120" passes; input made only of digits cannot be negative.
        if (StringUtil.parseIntOrZero(age) > 120) {
            Toast.makeText(hostActivity, "请输入正常的年龄（0-120岁）！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        String height = heightInput.getText().toString().trim();
        if (height == null || height.equals("")) {
            Toast.makeText(hostActivity, "请输入身高！", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        if (!Validator.isDigits(height)) {
            Toast.makeText(hostActivity, "身高必须是以厘米为单位的整数！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!Validator.isValidStatusCode(StringUtil.parseIntOrZero(height))) {
            Toast.makeText(hostActivity, "请输入正确的身高（0厘米-250厘米）！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Built when the instance is created, before onCreate, which attaches it to the title-bar save
     * layout.
     */
    private View.OnClickListener sexClickListener = new SaveInfoClickListener(this);

    /**
     * The dialog is created once and reused on later taps, with the options in the order 男, 女.
     */
    private void showSexPicker() {
        if (sexDialog == null)
            sexDialog = new OptionSelectDialog(hostActivity, new ModifyResultListener(this), "男", "女");

        sexDialog.show();
    }

    /**
     * msg.obj must be a UserInfo. Home id, sign and icon are copied from the current session
     * rather than kept from the loaded record, so a session must exist.
     */
    public void onUserInfoLoaded(Message msg) {
        userInfo = (UserInfo) msg.obj;
        userInfo.home_id = UserSession.getCurrentUser().home_id;
        userInfo.home_sign = UserSession.getCurrentUser().home_sign;
        userInfo.home_icon = UserSession.getCurrentUser().home_icon;

        progressLayout.setVisibility(View.GONE);
        nameInput.setEnabled(true);
        nameInput.requestFocus();
        nameInput.setText(userInfo.name);
        setSex(userInfo.gender);
        // Concatenation with "" turns the numbers into text, so 0 shows as "0".
        heightInput.setText(userInfo.height + "");
        ageInput.setText(userInfo.age + "");
    }

    public void initViews() {
        TextView tip = (TextView) findViewById(R.id.txt_tip);
        tip.setText(Html.fromHtml("带<font color='red'>*</font>号为必填项"));

        nameInput = (EditText) findViewById(R.id.edt_reg_user);
        heightInput = (EditText) findViewById(R.id.edt_reg_height);
        ageInput = (EditText) findViewById(R.id.edt_reg_age);
        sexImage = (ImageView) findViewById(R.id.iv_sex);

        findViewById(R.id.iv_sex_layout).setOnClickListener(this);
    }

    /**
     * Posts through the handler instead of acting directly, so ToastAndFinishRunnable runs on the
     * handler's looper thread.
     */
    public void loadUser(String msg) {
        handler.post(new ToastAndFinishRunnable(this, msg));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sex_layout:
                showSexPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_user_modify_2);
        TitleBarLayouts.prepareActivity(this);

        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
        backLayout.setOnClickListener(new FinishClickListener(this));

        RelativeLayout saveLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout12);
        saveLayout.setVisibility(View.VISIBLE);
        saveLayout.setOnClickListener(sexClickListener);

        progressLayout = (RelativeLayout) findViewById(R.id.progress);
        // With a click listener the overlay is clickable, so while it is visible taps land on it
        // and not on the form beneath.
        progressLayout.setOnClickListener(new DummyClickListener(this));

        notFoundLayout = (RelativeLayout) findViewById(R.id.not_found_layout);
        notFoundLayout.setOnClickListener(new PlaceholderClickListener(this));
        notFoundLayout.setVisibility(View.GONE);

        notFoundText = (TextView) findViewById(R.id.not_find_text);

        TextView titleText = (TextView) findViewById(R.id.sub_title_bar_title);

        // Must run before anything reads the inputs or sexImage.
        initViews();

        userId = getIntent().getStringExtra("user_id");
        // A missing or empty extra means a new user; the fresh UserInfo gives isChanged an object
        // to compare with.
        if (TextUtils.isEmpty(userId)) {
            titleText.setText("添加新用户");
            userInfo = new UserInfo();
        } else {
            titleText.setText("个人信息修改");
            progressLayout.setVisibility(View.VISIBLE);
            // The form stays behind the visible overlay until a result comes back through the
            // handler.
            HomeManageBiz.quitHome(handler, userId);
        }
    }
}
