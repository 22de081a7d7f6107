/*
 * An empty package-private class with no fields or methods.
 */
package com.brametra.mobile.view;

class EmptyHolder {
}
