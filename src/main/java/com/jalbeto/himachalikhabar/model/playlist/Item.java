/*
 * Holds one search result from Gson: a Snippet with the display details, an ItemId, and kind and
 * etag strings, with getters only for the snippet and id.
 */
package com.jalbeto.himachalikhabar.model.playlist;

import com.google.gson.annotations.SerializedName;

public class Item
{
	@SerializedName("snippet")
	private Snippet snippet;

	@SerializedName("kind")
	private String kind;

	@SerializedName("etag")
	private String etag;

	@SerializedName("id")
	private ItemId id;

	public Snippet getSnippet(){
		return snippet;
	}

	public ItemId getId(){
		return id;
	}

	/**
	 * The text starts with "ItemsItem" and prints each nested object through its own toString.
	 */
	@Override
 	public String toString(){
		return 
			"ItemsItem{" + 
			"snippet = '" + snippet + '\'' + 
			",kind = '" + kind + '\'' + 
			",etag = '" + etag + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
