/*
 * Mutable holder for one list item: a selection flag, position, count, status, label, score,
 * level, mode and a click listener. Each field starts at its Java default (false, 0 or null) and
 * changes only through its own setter. No method checks ranges or computes anything, so getters
 * return the last stored value.
 */
package com.brametra.mobile.ui.newmain.room;

import android.view.View;

public class RoomItem {
    private boolean selected;
    private int position;
    private int count;
    private int status;
    private String label;
    private int score;
    private int level;
    private int mode;
    /**
     * Stays null until setClickListener is called, so getClickListener can return null.
     */
    private View.OnClickListener clickListener;

    public String getLabel() {
        return label;
    }

    /**
     * Stored as given; nothing here ties it to an actual list index.
     */
    public void setPosition(int position){
        this.position=position;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener=clickListener;
    }

    public void setLabel(String label) {
        this.label=label;
    }

    public void setSelected(boolean selected) {
        this.selected=selected;
    }

    public int getPosition(){
        return position;
    }

    public void setCount(int count) {
        this.count=count;
    }

    public int getCount() {
        return count;
    }

    public void setStatus(int status) {
        this.status=status;
    }

    public void setLevel(int level) {
        this.level=level;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getStatus() {
        return status;
    }

    public void setScore(int score) {
        this.score=score;
    }

    public int getLevel() {
        return level;
    }

    public void setMode(int mode) {
        this.mode=mode;
    }

    public int getScore() {
        return score;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getMode(){
        return mode;
    }
}
