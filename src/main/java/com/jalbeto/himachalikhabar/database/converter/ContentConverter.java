/*
 * Turns RenderedContent into Gson JSON text and back, so it fits one text column; null text parses
 * to null.
 */
package com.jalbeto.himachalikhabar.database.converter;

import com.google.gson.Gson;
import com.jalbeto.himachalikhabar.model.comment.RenderedContent;

public class ContentConverter {
    public static RenderedContent fromJson(String jsonVal) {
        return new Gson().fromJson(jsonVal, RenderedContent.class);
    }

    public static String toJson(RenderedContent contentData) {
        return new Gson().toJson(contentData);
    }
}
