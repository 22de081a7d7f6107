/*
 * Handles the InputDialog OK button. Text with any code unit that fails the XML-character check is
 * rejected with a short toast; otherwise the dialog closes only if the validator accepts the text.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class OkClickListener implements View.OnClickListener {

    final InputDialog inputDialog;
    final Context context;
    final InputValidator callback;

    OkClickListener(InputDialog inputDialog, Context context, InputValidator callback) {
        this.inputDialog = inputDialog;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        String text = inputDialog.editText.getText().toString();
        boolean containsInvalidChar = InputDialog.containsInvalidChar(text);
        if (containsInvalidChar) {
            // The dialog stays open so the user can edit the text.
            Toast.makeText(context, "不能使用表情作为设备名", Toast.LENGTH_SHORT).show();
            return;
        }
        // With a null callback, OK never closes the dialog.
        if (callback != null && callback.validate(inputDialog.editText.getText().toString())) {
            inputDialog.dismiss();
        }
    }
}
