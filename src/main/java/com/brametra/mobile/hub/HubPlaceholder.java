package com.brametra.mobile.hub;

/**
 * Empty package-private class with no fields or methods.
 */
class HubPlaceholder {
}
