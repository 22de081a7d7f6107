/*
 * Empty package-private class that declares no fields or methods.
 */
package com.brametra.mobile.view;

class Placeholder {
}
