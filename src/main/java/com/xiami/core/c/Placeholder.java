/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.xiami.core.c;

class Placeholder{}
