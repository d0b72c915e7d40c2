/*
 * Holds the high-size thumbnail from Gson, whose URL is the one thumbnail value with a getter.
 */
package com.jalbeto.himachalikhabar.model.playlist;

import com.google.gson.annotations.SerializedName;

public class ThumbnailHigh
{
	@SerializedName("width")
	private int width;

	@SerializedName("url")
	private String url;

	@SerializedName("height")
	private int height;

	public String getUrl(){
		return url;
	}

	@Override
 	public String toString(){
		return 
			"High{" + 
			"width = '" + width + '\'' + 
			",url = '" + url + '\'' + 
			",height = '" + height + '\'' + 
			"}";
		}
}
