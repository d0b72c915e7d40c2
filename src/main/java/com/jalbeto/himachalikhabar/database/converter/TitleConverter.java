/*
 * Stores a title as its bare rendered string, not JSON: toJson returns getRendered, and fromJson
 * wraps any string, null included, in a new TitleRendered.
 */
package com.jalbeto.himachalikhabar.database.converter;

import com.jalbeto.himachalikhabar.model.TitleRendered;

public class TitleConverter {
    public static TitleRendered fromJson(String jsonVal) {
        TitleRendered titleRendered = new TitleRendered();
        titleRendered.setRendered(jsonVal);
        return titleRendered;
    }

    public static String toJson(TitleRendered titleData) {
        return titleData.getRendered();
    }
}
