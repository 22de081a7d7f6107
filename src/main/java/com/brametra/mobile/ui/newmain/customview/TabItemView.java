/*
 * Tab item drawn by hand: an icon centred at the top and a text label centred below it, with the
 * icon and text colour switched by setSelected. Text, icons, sizes and colours are read from
 * layout attributes once. The text bounds measured in the constructor are reused by both onMeasure
 * and onDraw, and the label has no setter.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cy_life.mobile.R;

public class TabItemView extends View {
    private boolean selected;
    private Bitmap  selectedIcon, normalIcon;
    private Rect iconRect;
    private int iconWidth, iconHeight, textSize, selectedTextColor, normalTextColor, bottomSpacing;
    private String       text;
    private TextPaint    textPaint;
    private Rect         textBounds;

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabItemView);
        // Only attributes set in the layout are visited, in styleable order 0 to 8. An unset one
        // keeps the field's zero or null value and never the fallback given to the getter.
        for (int i = 0, count = ta.getIndexCount(); i < count; i++) {
            int index = ta.getIndex(i);
            switch (index) {
                case 0:
                    int res = ta.getResourceId(index, 0);
                    selectedIcon = BitmapFactory.decodeResource(getResources(), res);
                    break;
                case 1:
                    res = ta.getResourceId(index, 0);
                    normalIcon = BitmapFactory.decodeResource(getResources(), res);
                    break;
                case 2:
                    text = ta.getString(index);
                    break;
                case 3:
                    textSize = ta.getDimensionPixelSize(index,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f,
                                    getResources().getDisplayMetrics()));
                    break;
                case 4:
                    bottomSpacing = ta.getDimensionPixelSize(index,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f,
                                    getResources().getDisplayMetrics()));
                    break;
                case 5:
                    selectedTextColor = ta.getColor(index, 0xFF000000);
                    break;
                case 6:
                    normalTextColor = ta.getColor(index, 0xFF888888);
                    break;
                case 7:
                    iconWidth = ta.getDimensionPixelSize(index,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f,
                                    getResources().getDisplayMetrics()));
                    break;
                case 8:
                    iconHeight = ta.getDimensionPixelSize(index,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f,
                                    getResources().getDisplayMetrics()));
                    break;
            }
        }
        ta.recycle();

        iconRect = new Rect();
        textPaint = new TextPaint();
        textBounds = new Rect();
        textPaint.setTextSize(textSize);
        // text must be set in the layout: its bounds are measured here, and a null text makes
        // text.length() throw a NullPointerException.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The icon is centred on the width; for example, width 60 and icon 20 give left 20 and
        // right 40, and an odd icon width loses a pixel to integer halving.
        iconRect.left = getMeasuredWidth() / 2 - iconWidth / 2;
        iconRect.right = getMeasuredWidth() / 2 + iconWidth / 2;
        iconRect.top = getPaddingTop();
        iconRect.bottom = iconHeight + getPaddingTop();
        if (selected) {
            canvas.drawBitmap(selectedIcon, null, iconRect, null);
        } else {
            canvas.drawBitmap(normalIcon, null, iconRect, null);
        }

        int left = getMeasuredWidth() / 2 - textBounds.width() / 2;
        // The baseline sits one descent above the bottom padding, so descenders end on the padding
        // line.
        int baseLine = (int) (getMeasuredHeight() - getPaddingBottom() - textPaint.descent());
        if (selected) {
            textPaint.setColor(selectedTextColor);
        } else {
            textPaint.setColor(normalTextColor);
        }

        canvas.drawText(text, left, baseLine, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Width fits the wider of the label and icon; height stacks
        // the icon, label and bottomSpacing with the padding.
        setMeasuredDimension(
                Math.max(textBounds.width(), iconWidth) + getPaddingLeft() + getPaddingRight(),
                iconHeight + textBounds.height() + getPaddingTop() + getPaddingBottom() + bottomSpacing);
    }

    /**
     * Only stores the flag and redraws; it does not call super.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }
}
