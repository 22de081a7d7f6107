/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package com.brametra.mobile.ui.newmain;

class TipHolderStub
{
}
