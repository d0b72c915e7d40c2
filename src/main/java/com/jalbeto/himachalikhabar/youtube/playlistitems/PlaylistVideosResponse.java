package com.jalbeto.himachalikhabar.youtube.playlistitems;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a playlist's videos from the YouTube Data API playlistItems call; nextPageToken is
 * null on the last page.
 */
public class PlaylistVideosResponse
{
	@SerializedName("nextPageToken")
	private String nextPageToken;

	@SerializedName("items")
	private List<PlaylistVideoItem> items;

	public String getNextPageToken(){
		return nextPageToken;
	}

	public List<PlaylistVideoItem> getItems(){
		return items;
	}
}
