/*
 * A Gson deserializer that turns each JSON string value into plain text by passing it through
 * HtmlUtils.toPlainText.
 */
package com.xiami.core.c;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

class HtmlStringDeserializer implements JsonDeserializer{
    public String deserializeString(JsonElement je, Type type, JsonDeserializationContext jdc) {

        return HtmlUtils.toPlainText(je.getAsString());
    }

    @Override
    public Object deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        // The untyped interface method delegates so that every String field Gson reads passes
        // through the HTML conversion.
        return deserializeString(je, type, jdc);
    }

}
