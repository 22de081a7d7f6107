/*
 * Gives the signal-down control of TVControlPopup pressed feedback and sends its command. On touch
 * down the label turns blue and the pressed icon shows. On cancel or up, both return to grey and
 * the normal icon. Only a release sends NEXT_SIGNAL through the popup's boxControl.
 */
package com.brametra.mobile.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.cy_life.mobile.R;

class SourceTouchListener
implements View.OnTouchListener
{
    final TVControlPopup owner;

    SourceTouchListener(TVControlPopup owner)
    {
        this.owner = owner;
    }
    
    /**
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, 
     *      android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                this.owner.signalDownText.setTextColor(
                        Color.argb(255, 0, 145, 240));
                this.owner.signalDownIcon.setImageResource(
                        R.drawable.box_control_source_down_pressed);
                break;
            // Cancel restores the normal look without sending, so an interrupted gesture does not
            // change the signal.
            case MotionEvent.ACTION_CANCEL:
                this.owner.signalDownText.setTextColor(
                        Color.argb(255, 108, 108, 108));
                this.owner.signalDownIcon.setImageResource(
                        R.drawable.box_control_source_down_nor);
                break;
            case MotionEvent.ACTION_UP:
                this.owner.signalDownText.setTextColor(
                        Color.argb(255, 108, 108, 108));
                this.owner.signalDownIcon.setImageResource(
                        R.drawable.box_control_source_down_nor);
                this.owner.boxControl.sendTVCommand(
                        BoxControl.TVCommand.NEXT_SIGNAL);
                break;
            default:
                break;
        }
        
        // Consuming every event keeps the rest of the gesture coming to this view after DOWN;
        // otherwise the UP that sends the command would not arrive.
        return true;
    }
}
