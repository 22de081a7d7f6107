/*
 * A plain serializable holder of a channel's id and its two names, all set by the only
 * constructor.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

/**
 * A video channel (category) of the movie tab.
 */
public class VideoCategory implements Serializable {

	private static final long serialVersionUID = 1964126383190431257L;

	public int id;
	public String name;
	public String nameEng;

	public VideoCategory(int id, String name, String nameEng) {
		this.id = id;
		this.name = name;
		this.nameEng = nameEng;
	}
}
