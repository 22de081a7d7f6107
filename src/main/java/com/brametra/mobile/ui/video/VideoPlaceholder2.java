/*
 * Empty package-private class with no fields or methods.
 */
package com.brametra.mobile.ui.video;

class VideoPlaceholder2 {
}
