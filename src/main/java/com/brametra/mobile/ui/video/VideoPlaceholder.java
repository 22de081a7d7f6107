/*
 * Declares an empty package-private class with no declared members.
 */
package com.brametra.mobile.ui.video;

class VideoPlaceholder {
}
