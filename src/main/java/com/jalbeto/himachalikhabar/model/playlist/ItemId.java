/*
 * Holds a result's id object, of which only the playlist id has a getter; kind shows only through
 * toString.
 */
package com.jalbeto.himachalikhabar.model.playlist;

import com.google.gson.annotations.SerializedName;

public class ItemId
{
	@SerializedName("playlistId")
	private String playlistId;

	@SerializedName("kind")
	private String kind;

	public String getPlaylistId(){
		return playlistId;
	}

	@Override
 	public String toString(){
		return 
			"Id{" + 
			"playlistId = '" + playlistId + '\'' + 
			",kind = '" + kind + '\'' + 
			"}";
		}
}
