/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brametra.mobile.view;

class EmptyPlaceholder {
}
