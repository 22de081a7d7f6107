/*
 * Declares an empty package-private class with no members.
 */
package org.ixvarex.env.app.log;

class LogMarker {
}
