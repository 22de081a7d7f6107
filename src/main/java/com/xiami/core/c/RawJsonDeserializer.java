/*
 * A Gson deserializer that returns the JSON element unchanged, so fields typed JsonElement keep
 * the raw JSON tree.
 */
package com.xiami.core.c;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

class RawJsonDeserializer implements JsonDeserializer {

    /**
     * The type and context are ignored; the same instance Gson parsed is returned.
     */
    public JsonElement deserializeRaw(JsonElement je, Type type, JsonDeserializationContext jdc) {
        return je;
    }

    @Override
    public Object deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        return deserializeRaw(je, type, jdc);
    }

}
