/*
 * Builds a Gson that maps lower_case_underscore JSON keys onto camelCase fields, keeps JsonElement
 * values raw and turns every String value into plain text.
 */
package com.xiami.core.c;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public class GsonFactory {
	public static Gson createGson() {
        GsonBuilder gb = new GsonBuilder();
        // For example, a field albumName reads the key album_name.
        gb.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

		gb.registerTypeAdapter(JsonElement.class, new RawJsonDeserializer());
		gb.registerTypeAdapter(String.class, new HtmlStringDeserializer());
		return gb.create();
	}
}
