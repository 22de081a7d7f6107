/*
 * Declares an empty package-private class with no members.
 */
package org.ixvarex.timeutil;

class PlaceholderMarker {
}
