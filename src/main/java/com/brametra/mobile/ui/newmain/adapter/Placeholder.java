/*
 * Empty class with no fields or methods.
 */
package com.brametra.mobile.ui.newmain.adapter;

class Placeholder {}
