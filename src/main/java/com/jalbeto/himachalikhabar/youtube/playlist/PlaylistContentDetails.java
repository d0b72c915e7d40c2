package com.jalbeto.himachalikhabar.youtube.playlist;

import com.google.gson.annotations.SerializedName;

/**
 * The contentDetails of a playlist: how many videos it holds.
 */
public class PlaylistContentDetails
{
	@SerializedName("itemCount")
	private int itemCount;

	public int getItemCount(){
		return itemCount;
	}
}
