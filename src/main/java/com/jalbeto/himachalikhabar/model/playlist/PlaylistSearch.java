/*
 * Holds a whole playlist search response from Gson: paging data, a next-page token and the result
 * items.
 */
package com.jalbeto.himachalikhabar.model.playlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistSearch
{
	@SerializedName("regionCode")
	private String regionCode;

	@SerializedName("kind")
	private String kind;

	@SerializedName("pageInfo")
	private PageInfo pageInfo;

	/**
	 * The value to send back to fetch the next page; null when the response has no such key.
	 */
	@SerializedName("nextPageToken")
    private String nextPageToken;

	@SerializedName("etag")
	private String etag;

	@SerializedName("items")
	private List<Item> items;

	public String getNextPageToken(){
		return nextPageToken;
	}

	public List<Item> getItems(){
		return items;
	}

	/**
	 * nextPageToken is left out of this text, although it is the one paging value with a getter.
	 */
	@Override
 	public String toString(){
		return 
			"PlaylistSearch{" + 
			"regionCode = '" + regionCode + '\'' + 
			",kind = '" + kind + '\'' + 
			",pageInfo = '" + pageInfo + '\'' + 
			",etag = '" + etag + '\'' + 
			",items = '" + items + '\'' + 
			"}";
		}
}
