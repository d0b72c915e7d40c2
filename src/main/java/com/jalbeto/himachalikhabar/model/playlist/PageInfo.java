/*
 * Holds the result counts of a search response; neither field has a getter, so both show only
 * through toString.
 */
package com.jalbeto.himachalikhabar.model.playlist;

import com.google.gson.annotations.SerializedName;

public class PageInfo
{
	@SerializedName("totalResults")
	private int totalResults;

	@SerializedName("resultsPerPage")
	private int resultsPerPage;

	@Override
 	public String toString(){
		return 
			"PageInfo{" + 
			"totalResults = '" + totalResults + '\'' + 
			",resultsPerPage = '" + resultsPerPage + '\'' + 
			"}";
		}
}
