/*
 * Draws one line of styled text into a software layer, with an optional solid background, fake
 * bold, skew, underline and strike-through. The setters store style values, update requests a
 * redraw, and onDraw rebuilds the Paint from those values on every draw. When stroke or shadow is
 * enabled, a first pass draws the text in strokeColor with that effect, and a second pass draws it
 * in textColor on top. reset restores the defaults and asks the next draw to wipe the layer.
 */
package com.brametra.graphics.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brametra.graphics.AppRuntime;

public class GraphicalTextView extends View{
    private int currState = 0;
    private String text;
    private int textColor = 0xFF000000;
    /**
     * Pixels; the default is used as is, while setTextSize converts from sp.
     */
    private int textSize = 6;
    private boolean textBGEnabled = false;
    private int textBGColor = 0xFF000000;
    private boolean centerHorizontal = false;
    /**
     * Vertical centring is on by default; with it off the baseline sits at textSize pixels from
     * the top.
     */
    private boolean centerVertical = true;
    private boolean strokeEnabled = false;
    private int strokeColor = 0xFF888888;
    private int strokeWidth = 1;
    private boolean shadowEnabled = false;
    private int shadowColor = 0x80000000;
    private int shadowOffset = 1;
    private boolean boldText = false;
    private boolean skewText = false;
    private boolean underlineText = false;
    private boolean strikeThruText = false;
    private boolean clearPending;
    private Context context;

    public GraphicalTextView(Context _context, AttributeSet attrs) {
        super(_context, attrs);

        //Draw this view in a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        context = _context;
    }

    public int getCurrState(){
        return currState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();

        // CLEAR wipes the layer left from before reset; paint.reset() then returns the Paint to
        // defaults for the text passes.
        if(clearPending){
            clearPending = false;
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            paint.reset();
        }

        // Sets up canvas et al.
        final int canvasWidth  = getMeasuredWidth();
        final int canvasHeight = getMeasuredHeight();
        // Rectangle starting at the origin, used for centring; the text is not clipped to it.
        Rect    canvasBounds = new Rect(0, 0, canvasWidth, canvasHeight);

        //Draw background
        if(textBGEnabled==true){
            canvas.drawColor(textBGColor);
        }

        //Draw text
        if(text!=null){
            if(!text.equals("")){
                int x_next = 0;
                // The default baseline equals the text size, roughly the glyph height below the
                // top edge.
                int y_next = textSize;
                //Stroke/shadow pass drawn beneath the main text
                if(strokeEnabled==true ||shadowEnabled==true){
                    paint.setAntiAlias(true);
                    paint.setTextSize(textSize);
                    paint.setColor(strokeColor);
                    if(boldText==true){
                        paint.setFakeBoldText(true);
                    }
                    if(skewText==true){
                        paint.setTextSkewX(-0.5f);
                    }
                    if(underlineText==true){
                        paint.setUnderlineText(true);
                    }
                    if(strikeThruText==true){
                        paint.setStrikeThruText(true);
                    }

                    if(strokeEnabled==true){
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        paint.setStrokeWidth(strokeWidth);
                    }
                    if(shadowEnabled==true){
                        // Blur radius is fixed at 15; the offset is in pixels from
                        // setShadowTextEffect.
                        paint.setShadowLayer(15, shadowOffset, shadowOffset, shadowColor);
                    }

                    if(centerVertical==true && centerHorizontal==true){
                        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                        // Centres the font's line box; e.g. a 100 high view with metrics top -40
                        // and bottom 10 gives (100 - 50) / 2 + 40 = 65 as baseline.
                        y_next = canvasBounds.top + (canvasBounds.bottom-canvasBounds.top-fontMetrics.bottom+fontMetrics.top)/2 - fontMetrics.top;
                        paint.setTextAlign(Paint.Align.CENTER);
                        x_next = canvasBounds.centerX();
                    }else if(centerVertical==true){
                        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                        y_next = canvasBounds.top + (canvasBounds.bottom-canvasBounds.top-fontMetrics.bottom+fontMetrics.top)/2 - fontMetrics.top;
                    }else if(centerHorizontal==true){
                        paint.setTextAlign(Paint.Align.CENTER);
                        x_next = canvasBounds.centerX();
                    }

                    canvas.drawText(text, x_next, y_next, paint);

                    // Drops the stroke style and shadow so the main pass draws plain filled text.
                    paint.reset();
                }

                paint.setAntiAlias(true);
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                if(boldText==true){
                    paint.setFakeBoldText(true);
                }
                if(skewText==true){
                    paint.setTextSkewX(-0.5f);
                }
                if(underlineText==true){
                    paint.setUnderlineText(true);
                }
                if(strikeThruText==true){
                    paint.setStrikeThruText(true);
                }

                // Same placement as the first pass, so both passes line up exactly.
                if(centerVertical==true && centerHorizontal==true){
                    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                    y_next = canvasBounds.top + (canvasBounds.bottom-canvasBounds.top-fontMetrics.bottom+fontMetrics.top)/2 - fontMetrics.top;
                    paint.setTextAlign(Paint.Align.CENTER);
                    x_next = canvasBounds.centerX();
                }else if(centerVertical==true){
                    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                    y_next = canvasBounds.top + (canvasBounds.bottom-canvasBounds.top-fontMetrics.bottom+fontMetrics.top)/2 - fontMetrics.top;
                }else if(centerHorizontal==true){
                    paint.setTextAlign(Paint.Align.CENTER);
                    x_next = canvasBounds.centerX();
                }

                canvas.drawText(text, x_next, y_next, paint);
            }
        }

    }

    @Override
    protected void onMeasure(int w, int h) {
        super.onMeasure(w, h);
    }

    /**
     * Restores the same defaults as the field initialisers and sets clearPending, so the next draw
     * erases old output.
     */
    public void reset(){
        text = null;
        textColor = 0xFF000000;
        textSize = 6;
        textBGEnabled = false;
        textBGColor = 0xFF000000;
        centerHorizontal = false;
        centerVertical = true;
        strokeEnabled = false;
        strokeColor = 0xFF888888;
        strokeWidth = 1;
        shadowEnabled = false;
        shadowColor = 0x80000000;
        shadowOffset = 1;
        boldText = false;
        skewText = false;
        underlineText = false;
        strikeThruText = false;
        clearPending = true;
    }

    public void setBoldText(boolean _boldText){
        boldText = _boldText;
    }

    public void setCenterHorizontal(boolean center){
        centerHorizontal = center;
    }

    public void setCenterVertical(boolean center){
        centerVertical = center;
    }

    public void setCurrState(int state){
        currState = state;
    }


    /**
     * The effect is switched on and the offset is converted from dp to pixels.
     */
    public void setShadowTextEffect(boolean _shadowEnabled, int color, int offset){
        shadowEnabled = true;
        shadowColor = color;
        shadowOffset = AppRuntime.diptopx(context, offset);
    }

    public void setSkewText(boolean _skewText){
        skewText = _skewText;
    }

    public void setStrikeThruText(boolean enabled){
        strikeThruText = enabled;
    }

    /**
     * The stroke is switched on, and its width is converted from dp to pixels.
     */
    public void setStrokeTextEffect(boolean _strokeEnabled, int color, int width){
        strokeEnabled = true;
        strokeColor = color;
        strokeWidth = AppRuntime.diptopx(context, width);
    }

    /**
     * Null is ignored; an empty string draws no text, and reset is the way to drop the text.
     */
    public void setText(String string){
        if(string!=null){
            text = string;
        }
    }

    /**
     * Setting a color turns the background fill on; only reset turns it off.
     */
    public void setTextBGColor(int color){
        textBGEnabled = true;
        textBGColor = color;
    }

    public void setTextColor(int color){
        textColor = color;
    }

    /**
     * Values below 4 sp are raised to 4 before conversion to pixels.
     */
    public void setTextSize(int size){
        int t_size = size;
        if(t_size<4){//Minimum text size
            t_size = 4;
        }

        textSize = AppRuntime.sptopx(context, t_size);
    }

    public void setUnderlineText(boolean enabled){
        underlineText = enabled;
    }

    public void update(){
        //Schedules a redraw
        invalidate();
    }
}
