/*
 * Thin HashMap alias: getElement and addElement are just get and put, with HashMap's handling of
 * null.
 */
package org.ixvarex.language.datatype;

import java.util.HashMap;

/**
 * A string-keyed table of values of any type.
 */
public class ExtHash extends HashMap<String, Object> {

	public Object getElement(String key) {
		return get(key);
	}

	public void addElement(String key, Object value) {
		put(key, value);
	}
}
