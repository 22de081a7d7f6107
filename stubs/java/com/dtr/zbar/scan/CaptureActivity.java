/* Stand-in for the ZBar QR scanner (com.dtr.zbar.scan), a camera device that cannot be had here: only the members the app calls. */
package com.dtr.zbar.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * With no camera, the "scanned" code is the text typed into the box: confirming returns it to
 * the caller as RESULT_OK with the text under EXTRA_RESULT, as a scan would; back cancels.
 */
public class CaptureActivity extends Activity {
    public static final int REQUEST_CODE = 0x5c4;
    public static final String EXTRA_RESULT = "result";

    EditText textInput;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        textInput = new EditText(this);
        textInput.setId(com.cy_life.mobile.R.id.et_scan_text);
        Button okButton = new Button(this);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes back as typed, even when empty, whereas a scanner returns only a
                // code it has decoded.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, textInput.getText().toString()));
                finish();
            }
        });
        root.addView(textInput);
        root.addView(okButton);
        setContentView(root);
    }
}
