package com.jalbeto.himachalikhabar.youtube.playlist;

import com.google.gson.annotations.SerializedName;
import com.jalbeto.himachalikhabar.model.playlist.Snippet;

/**
 * One playlist of the channel: its id, its snippet (title, description, thumbnails) and its
 * contentDetails (the number of videos).
 */
public class PlaylistItem
{
	@SerializedName("id")
	private String id;

	@SerializedName("snippet")
	private Snippet snippet;

	@SerializedName("contentDetails")
	private PlaylistContentDetails contentDetails;

	public String getId(){
		return id;
	}

	public Snippet getSnippet(){
		return snippet;
	}

	public PlaylistContentDetails getContentDetails(){
		return contentDetails;
	}
}
