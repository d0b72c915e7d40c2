package com.jalbeto.himachalikhabar.youtube.playlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a channel's playlists from the YouTube Data API playlists call; nextPageToken is
 * null on the last page.
 */
public class PlaylistResponse
{
	@SerializedName("nextPageToken")
	private String nextPageToken;

	@SerializedName("items")
	private List<PlaylistItem> items;

	public String getNextPageToken(){
		return nextPageToken;
	}

	public List<PlaylistItem> getItems(){
		return items;
	}
}
