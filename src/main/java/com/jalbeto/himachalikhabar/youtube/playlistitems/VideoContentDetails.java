package com.jalbeto.himachalikhabar.youtube.playlistitems;

import com.google.gson.annotations.SerializedName;

/**
 * The contentDetails of a playlist item: the id of its video.
 */
public class VideoContentDetails
{
	@SerializedName("videoId")
	private String videoId;

	public String getVideoId(){
		return videoId;
	}
}
