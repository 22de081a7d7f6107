/*
 * Receives the letter under the finger as a String.
 */
package com.brametra.mobile.view;

/**
 * Told by LetterListView which index letter the finger is on.
 */
public interface OnTouchingLetterChangedListener {
	void onTouchingLetterChanged(String letter);
}
