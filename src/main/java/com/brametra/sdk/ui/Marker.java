/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.brametra.sdk.ui;

interface Marker {
}
