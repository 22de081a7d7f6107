/*
 * Video definitions, each carrying a fixed server index.
 */
package com.brametra.sdk.model.media;

/**
 * Video definitions, indexed as the servers number them (DevConstant.getDefinition).
 */
public enum SharpnessEnum {
	SUPER(1), HIGH(2), STANDARD(3), OTHER(4);

	/**
	 * This is not the ordinal: SUPER has ordinal 0 but index 1.
	 */
	private final int index;

	SharpnessEnum(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
