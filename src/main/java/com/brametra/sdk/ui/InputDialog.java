/*
 * Text-entry dialog that inflates a layout with a title and an edit field prefilled with the given
 * content, wires OK and Cancel, and wraps the view in a StyledDialog. OK goes through
 * OkClickListener, which checks the characters and then asks the InputValidator whether to close.
 * Because a content view is supplied, the builder's title, message and button settings go unused,
 * and the dialog keeps the builder defaults: dimmed, cancelable, and not canceled on outside
 * touch.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.sdk.IdRes;
import com.brametra.sdk.LayoutRes;

public class InputDialog {

    private StyledDialog dialog;
    /**
     * Package-visible so that OkClickListener can read the entered text.
     */
    EditText editText;

    public InputDialog(Context context, CharSequence title, CharSequence content, InputValidator callback) {
        View view = View.inflate(context, LayoutRes.dialog_string_input, null);
        TextView tv = (TextView) view.findViewById(IdRes.tv_title);
        tv.setText(title);

        editText = (EditText) view.findViewById(IdRes.et_content);
        editText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            // Places the cursor after the prefilled text; this is skipped for null or empty
            // content.
            editText.setSelection(content.length());
        }
        view.findViewById(IdRes.btn_ok).setOnClickListener(new OkClickListener(this, context, callback));

        view.findViewById(IdRes.btn_cancel).setOnClickListener(new CancelClickListener(this));

        StyledDialogBuilder builder = new StyledDialogBuilder(context);
        builder.setContentView(view);
        dialog = builder.build();
    }

    private static boolean isValidXmlChar(char c) {
        // Surrogate code units 0xD800-0xDFFF fall in no range, so a character outside the Basic
        // Multilingual Plane, which is stored as two surrogates, fails this check.
        return c == 0x0 ||
                c == 0x9 ||
                c == 0xA ||
                c == 0xD ||
                (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * Returns true at the first code unit that fails isValidXmlChar; an empty string gives false,
     * and a null str throws.
     */
    public static boolean containsInvalidChar(String str) {
        boolean hasInvalidChar = false;
        final int count = str.length();
        for (int i = 0; i < count; i++) {
            if (!isValidXmlChar(str.charAt(i))) {
                hasInvalidChar = true;
                break;
            }
        }
        return hasInvalidChar;
    }

    public void setMaxLength(int maxLength) {
        // Replaces any existing input filters with this single length filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
    }

    public void setPasswordMode(boolean passwordMode) {
        if (passwordMode) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
