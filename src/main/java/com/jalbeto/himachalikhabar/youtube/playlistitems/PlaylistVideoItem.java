package com.jalbeto.himachalikhabar.youtube.playlistitems;

import com.google.gson.annotations.SerializedName;
import com.jalbeto.himachalikhabar.model.playlist.Snippet;

/**
 * One video of a playlist: its snippet (title, description, thumbnails) and its contentDetails
 * (the video id).
 */
public class PlaylistVideoItem
{
	@SerializedName("snippet")
	private Snippet snippet;

	@SerializedName("contentDetails")
	private VideoContentDetails contentDetails;

	public Snippet getSnippet(){
		return snippet;
	}

	public VideoContentDetails getContentDetails(){
		return contentDetails;
	}
}
