/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brametra.mobile.service;

class ReservedStub {
}
