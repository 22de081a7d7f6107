/*
 * Wraps an ExtHash, storing values by string key and reading them back with printRaw.
 */
package org.ixvarex.language.datatype;

public class ElementStore {
	private ExtHash store;

	public ElementStore() {
		store = new ExtHash();
	}

	public Object printRaw(String key) {
		return store.getElement(key);
	}

	public void putItem(String key, Object value) {
		store.addElement(key, value);
	}
}
