/*
 * Help screen opened from the QR-code page when no code can be obtained; it shows a fixed layout,
 * and its OK button closes it.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.app.Activity;
import android.os.Bundle;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.TitleBarLayouts;

public class CannotFindQrcodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        TitleBarLayouts.setTitledContentFromLayout(this, "无法获取二维码",
                R.layout.activity_cannot_find_qrcode);
        findViewById(R.id.btn_ok).setOnClickListener(new FinishClickListener(this));
    }
}
