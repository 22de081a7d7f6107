/*
 * Runs a forgotten-password flow: the user enters a mobile number, asks for an SMS code, then
 * submits the code together with a new password. Network work runs on background threads
 * (ConnectServerThread, SendSmsCodeThread, ResetPasswordThread). Each thread gets this activity
 * and the shared ForgotPasswordHandler. onCreate binds the views, fills in the mobile number from
 * the "mobile" intent extra and, if AppEnv reports that the server address is not yet set up,
 * shows the progress overlay and starts the server lookup. sendVerifyCode will not go on until
 * that lookup has finished.
 */
package com.brametra.mobile.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.home.HomeManageBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.util.Validator;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

public class ForgotPasswordActivity extends Activity {

    private EditText mobileInput;
    private EditText verifyCodeInput;

    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    /**
     * sendVerifyCode disables this button when it sends a request; nothing in this class turns it
     * back on.
     */
    public Button verifyCodeButton;
    private Button confirmButton;

    /**
     * Created in onCreate with 60 000 ms in total and 1 000 ms between ticks; this class never
     * starts it.
     */
    SmsCountDownTimer countDownTimer;
    RelativeLayout progressLayout;
    protected Context context;

    @SuppressLint("HandlerLeak")
    private Handler handler = new ForgotPasswordHandler(this);

    /**
     * All three go as trimmed text; UserMgrBiz.resetUserPassword encodes the new password, as
     * modifyUserPwd does for a password change.
     */
    final void submit() {
        boolean valid = verifyInput();

        if (valid) {
            progressLayout.setVisibility(View.VISIBLE);

            String mobile = getMobile();
            String newPassword = newPasswordInput.getText().toString().trim();
            String verify_code = verifyCodeInput.getText().toString().trim();

            resetPassword(handler, mobile, newPassword, verify_code);
        }
    }

    /**
     * Each call starts a new thread; nothing here hides the overlay shown before the call.
     */
    private void connectServer(Handler hanler) {
        AppLogger.debug("ForgotPasswordActivity", "getConnectSvr() 获取服务器地址……");

        Thread verifyThread = new ConnectServerThread(this, hanler);
        verifyThread.start();
    }

    /**
     * Used only when no user session exists; a new thread is started for each request.
     */
    private void requestVerifyCode(Handler hanler, String mobile) {
        AppLogger.debug("ForgotPasswordActivity", "getVerifyCode() 忘记密码，获取验证码mobile=" + mobile);

        Thread verifyThread = new SendSmsCodeThread(this, hanler, mobile);
        verifyThread.start();
    }

    /**
     * The reset runs off the UI thread, and the overlay shown by submit stays up while it runs.
     */
    private void resetPassword(Handler handler, String mobile,
                               String new_password, String verify_code) {

        Thread resetThread = new ResetPasswordThread(this, handler, mobile, new_password, verify_code);
        resetThread.start();
    }

    /**
     * Rejects in this order, with one toast per rejection: blank, not all digits, length other
     * than 11, then failing Validator.isPhoneNumber. For example, "1380013800" (10 digits) passes
     * the digit check but fails the length check.
     */
    private boolean checkMobile(String mobile) {
        if (null == mobile || mobile.trim().equals("")) {
            Toast.makeText(context, "手机号码不能为空 ！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (false == Validator.isDigits(mobile)) {
            Toast.makeText(context, "手机号码必须为数字！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mobile.length() != 11) {
            Toast.makeText(context, "手机号码为11位数字！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (false == Validator.isPhoneNumber(mobile)) {
            Toast.makeText(context, "输入手机号码格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * The mobile check runs first; if it fails, its toast is the only one shown. The other checks
     * stop at the first failure. Only the new password's format is checked; the confirm field just
     * has to equal it exactly, untrimmed.
     */
    private boolean verifyInput() {
        String mobile = getMobile();
        String verify_code = verifyCodeInput.getText().toString();

        String new_pd = newPasswordInput.getText().toString();
        String new_pd2 = confirmPasswordInput.getText().toString();

        boolean valid = checkMobile(mobile);

        if (valid) {
            if (null == verify_code || verify_code.trim().length() == 0) {
                Toast.makeText(this.context, "验证码不能为空 ！", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (null == new_pd || new_pd.trim().length() == 0) {
                Toast.makeText(this.context, "密码 不能为空 ！", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (null == new_pd2 || new_pd2.trim().length() == 0) {
                Toast.makeText(this.context, "重复确认密码 不能为空 ！", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (false == Validator.isPasswordLength(new_pd)) {
                Toast.makeText(this.context, "请输入正确格式的密码！", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (!new_pd.equals(new_pd2)) {
                Toast.makeText(this.context, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }

        return valid;
    }

    /**
     * The order matters. The number is checked first, then the server-address flag, and only then
     * is the button disabled, so a rejected number or a missing address leaves the button usable.
     * With no signed-in user the SMS-code thread starts; with a user,
     * HomeManageBiz.transferManager gets the number instead.
     */
    final void sendVerifyCode() {
        String mobile = getMobile();
        AppLogger.debug("ForgotPasswordActivity", "getVerificationCode() 请求下发验证码，输入的手机号码=" + mobile);

        if (checkMobile(mobile)) {
            if(!AppEnv.isInitUrLComplete()) {
                Toast.makeText(context, "获取服务器地址异常，请稍候再试！", Toast.LENGTH_SHORT).show();
                return;
            }

            verifyCodeButton.setEnabled(false);
            if (UserSession.getCurrentUser() == null) {
                requestVerifyCode(handler, mobile);
            } else {
                HomeManageBiz.transferManager(handler, mobile);
            }
        }
    }

    /**
     * Returns "" when the field is not bound, so checkMobile gets an empty value instead of null;
     * otherwise the text is trimmed.
     */
    private String getMobile() {
        return mobileInput != null ? mobileInput.getText().toString().trim()
                : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        TitleBarLayouts.prepareActivity(this);

        this.context = this;
        // 60 * 1000 gives a 60 000 ms run with a tick every 1 000 ms.
        countDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1000);

        progressLayout = (RelativeLayout) findViewById(R.id.progress);
        ViewUtil.disableTouch(progressLayout);
        ViewUtil.setVisibilityIfChanged(progressLayout, View.GONE);

        mobileInput = (EditText) findViewById(R.id.edt_forgot_mobile);
        verifyCodeInput = (EditText) findViewById(R.id.edt_reg_code);

        newPasswordInput = (EditText) findViewById(R.id.edt_new_pswd);
        confirmPasswordInput = (EditText) findViewById(R.id.edt_new_pswd2);

        verifyCodeButton = (Button) findViewById(R.id.btn_verf_code);
        confirmButton = (Button) findViewById(R.id.btn_reg_confirm);

        String mobile = getIntent().getStringExtra("mobile");
        // Fills in the number and puts the cursor at its end; for example, an 11-character extra
        // sets the selection to 11.
        if (mobile != null) {
            mobileInput.setText(mobile);
            mobileInput.setSelection(mobile.length());
        }

        verifyCodeButton
                .setOnClickListener(new ForgotPasswordCodeClickListener(this));

        confirmButton
                .setOnClickListener(new ForgotPasswordClickListener(this));

        findViewById(R.id.rl_back).setOnClickListener(
                new ForgotPasswordCloseListener(this));

        String tag = "ForgotPasswordActivity";
        AppLogger.debug(tag, "onCreate() 是否已经初始化AppEnv对象="+ AppEnv.isInitUrLComplete());
        // Without a server address the overlay is shown and the lookup starts at once, so
        // sendVerifyCode's address check can pass later.
        if(!AppEnv.isInitUrLComplete()) {
            progressLayout.setVisibility(View.VISIBLE);
            connectServer(handler);
        }
    }

}
