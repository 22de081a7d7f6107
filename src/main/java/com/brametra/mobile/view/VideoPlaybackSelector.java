/*
 * Horizontal 24-hour timeline the user drags to pick a time of day, held as selectedSeconds.
 * onDraw shifts the canvas so the selected second sits under an orange marker at the view's
 * center. It draws the given ranges as blue blocks, then hour labels and ticks. onTouchEvent turns
 * horizontal drag distance into seconds, clamps the result to one day, notifies the listener on
 * change and redraws. onMeasure derives the text size and tick tops from the height, so these are
 * 0 before the first measure.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VideoPlaybackSelector extends View
{

    public VideoPlaybackSelector(Context context)
    {
        this(context, null);
    }

    public VideoPlaybackSelector(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VideoPlaybackSelector(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // tickSpacing is 10pixels at default 160dpi
        tickSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        accentWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        thinStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        // An hour spans 6 ticks, so the value is seconds per pixel. With tickSpacing 10 px an hour
        // is 60 px and one pixel is 60 s. Drawing divides seconds by it, and dragging multiplies
        // pixels by it.
        pixelsPerSecond = 3600.0f / (6.0f * tickSpacing);
        paint.setAntiAlias(true);
    }

    private final int backgroundColor = Color.parseColor("#313131");
    private final int activeColor = Color.parseColor("#38b1ff");
    private final int accentColor = Color.parseColor("#F39800");
    private final int noSelection = -1;
    private float majorTickTop;
    private float minorTickTop;
    private float textSize;
    private final float tickSpacing;
    private final float accentWidth;
    private final float thinStroke;
    private final float pixelsPerSecond;

    // Selected seconds at center of view.
    private int selectedSeconds;

    private float lastTouchX;
    private TimeSelectedListener timeChangedListener;
    private List<PlaybackSelectorState> durations = new ArrayList<PlaybackSelectorState>();

    private Paint paint = new Paint();

    private Rect textBounds = new Rect();
    private RectF segmentRect = new RectF();

    /**
     * Seconds since midnight; getTime() performs the reverse split.
     */
    private int toSeconds(TimeOfDay time)
    {
        return time.hour * 3600 + time.minute * 60 + time.second;
    }

    /**
     * Splits selectedSeconds into parts, e.g. 45296 gives 12:34:56.
     */
    public TimeOfDay getTime()
    {
        int hour = selectedSeconds / 3600;
        int minute = (selectedSeconds % 3600) / 60;
        int second = (selectedSeconds % 3600) % 60;
        return new TimeOfDay(hour, minute, second);
    }

    protected void onDraw(Canvas canvas)
    {
        // Negative shift that brings the selected second to the center. Example: 7200 s at 60 s/px
        // gives -120, so the 02:00 tick drawn at center+120 lands at the center.
        float left = -selectedSeconds / pixelsPerSecond;
        canvas.drawColor(backgroundColor);
        canvas.translate(left, 0);

        paint.setColor(activeColor);
        for (PlaybackSelectorState state : durations)
        {
            // Each range starts at the center plus its start converted to pixels; selectedIndex
            // holds the start and selectedPage the end, as set in setTimeDurations.
            float segmentLeft = getMeasuredWidth() / 2.0f + state.selectedIndex / pixelsPerSecond;
            float segmentRight = segmentLeft + (state.selectedPage - state.selectedIndex) / pixelsPerSecond;
            segmentRect.set(segmentLeft, 0, segmentRight, getMeasuredHeight());
            canvas.drawRect(segmentRect, paint);
        }

        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(thinStroke);

        // Labels run 00:00 to 23:00, each centered on its hour tick and resting on the bottom
        // edge.
        for (int hour = 0; hour < 24; hour++)
        {
            String textToDraw;
            if (hour < 10)
            {
                // Pad with zero
                textToDraw = "0" + hour + ":00";
            }
            else
            {
                textToDraw = hour + ":00";
            }

            // Draw Text
            paint.getTextBounds(textToDraw, 0, textToDraw.length(), textBounds);
            float hourTickLeft = getMeasuredWidth() / 2.0f + hour * tickSpacing * 6;
            canvas.drawText(textToDraw, hourTickLeft - textBounds.width() / 2.0f, getMeasuredHeight() - paint.descent(), paint);

            // Draw ticks
            float lineBottom = getMeasuredHeight() - textBounds.height() - majorTickTop;
            // Each hour draws a tall tick from majorTickTop and five shorter ones from
            // minorTickTop at tickSpacing steps, all ending just above the labels.
            for (int tick = 0; tick < 6; tick++)
            {
                if (tick == 0)
                {
                    canvas.drawLine(hourTickLeft, majorTickTop, hourTickLeft, lineBottom, paint);
                }
                else
                {
                    canvas.drawLine(hourTickLeft + tick * tickSpacing, minorTickTop, hourTickLeft + tick * tickSpacing, lineBottom, paint);
                }

                // After the last hour an extra tall tick closes the day at 24:00.
                if (tick == 5 && hour == 23)
                {
                    // Paint the end of day tick.
                    canvas.drawLine(hourTickLeft + 6 * tickSpacing, majorTickTop, hourTickLeft + 6 * tickSpacing, lineBottom, paint);
                }
            }

        }

        // The canvas is still translated, so the marker is drawn at center minus left in order to
        // appear at the screen's center.
        paint.setColor(accentColor);
        paint.setStrokeWidth(accentWidth);

        // Draw accent marker in the middle of screen indicating the selected time.
        canvas.drawLine(getMeasuredWidth() / 2.0f - left, 0, getMeasuredWidth() / 2.0f - left, getMeasuredHeight(), paint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes scale with height. Example: 120 px gives 20 px text, major ticks from 12 px and
        // minor ticks from 40 px.
        textSize = getMeasuredHeight() / 6.0f;
        majorTickTop = getMeasuredHeight() / 10.0f;
        minorTickTop = getMeasuredHeight() / 3.0f;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - lastTouchX;
                // Dragging right moves to earlier times; a 5 px drag at 60 s/px subtracts 300 s.
                // The cast truncates toward zero.
                int newSecondsSelected = (int)(selectedSeconds - deltaX * pixelsPerSecond);
                if (newSecondsSelected < 0)
                {
                    newSecondsSelected = 0;
                }

                // 86399 is the last second of the day, so the selection stays within 00:00:00 to
                // 23:59:59.
                if (newSecondsSelected > 86399)
                {
                    newSecondsSelected = 86399;
                }

                // The listener fires only on a real change, so dragging against either end sends
                // no repeats.
                if (newSecondsSelected != selectedSeconds)
                {
                    selectedSeconds = newSecondsSelected;
                    if (timeChangedListener != null)
                    {
                        timeChangedListener.onTimeSelected(getTime());
                    }
                }

                // Updated on every move so each delta covers only the latest step, not the whole
                // drag.
                lastTouchX = event.getRawX();
                invalidate();
                break;
        }

        // Consuming all events keeps the MOVE events flowing after DOWN.
        return true;
    }

    public void setOnTimeChangedListener(TimeSelectedListener listener)
    {
        timeChangedListener = listener;
    }

    /**
     * Not clamped and does not notify the listener; postInvalidate allows calls from a non-UI
     * thread.
     */
    public void setSelectedTime(TimeOfDay time)
    {
        selectedSeconds = toSeconds(time);
        postInvalidate();
    }

    /**
     * Replaces all ranges; null or empty input clears them. Each range's start and end are stored
     * in seconds.
     */
    public void setTimeDurations(List<TimeRange> ranges)
    {
        durations.clear();
        if (ranges != null && !ranges.isEmpty())
        {
            for (TimeRange range : ranges)
            {
                PlaybackSelectorState state = new PlaybackSelectorState(this);
                state.selectedIndex = toSeconds(range.start);
                state.selectedPage = toSeconds(range.end);
                durations.add(state);
            }
        }
        postInvalidate();
    }
}
