/*
 * Holds the default-size thumbnail's width, height and URL from Gson, shown only through toString.
 */
package com.jalbeto.himachalikhabar.model.playlist;

import com.google.gson.annotations.SerializedName;

public class ThumbnailDefault
{
	@SerializedName("width")
	private int width;

	@SerializedName("url")
	private String url;

	@SerializedName("height")
	private int height;

	@Override
 	public String toString(){
		return 
			"Default{" + 
			"width = '" + width + '\'' + 
			",url = '" + url + '\'' + 
			",height = '" + height + '\'' + 
			"}";
		}
}
