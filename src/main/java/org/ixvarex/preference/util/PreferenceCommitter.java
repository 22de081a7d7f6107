/*
 * Blocks the calling thread until the editor's changes are written to disk.
 */
package org.ixvarex.preference.util;

import android.content.SharedPreferences;

/**
 * Writes an editor's changes to disk at once, so another process reading the same file sees them.
 */
final class PreferenceCommitter {

	static void commit(SharedPreferences.Editor editor) {
		editor.commit();
	}
}
