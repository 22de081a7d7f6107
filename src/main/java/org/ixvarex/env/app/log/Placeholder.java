/*
 * Empty package-private class with no members or behavior.
 */
package org.ixvarex.env.app.log;

class Placeholder {
}
