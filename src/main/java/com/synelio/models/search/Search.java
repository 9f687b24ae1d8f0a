/*
 * Holds a search response: an api key, error and info messages, and a list of SearchList results.
 * It is Serializable so it can be passed as one object, and getSearch never returns null.
 */
package com.synelio.models.search;

import java.io.Serializable;
import java.util.ArrayList;

public class Search implements Serializable{
	
	public String api_key,errorMsg,message;
	public ArrayList<SearchList> search;
	
	public Search(){}
	
	public Search(String api_key,String errorMsg,String message, ArrayList<SearchList> searchL){
		this.api_key=api_key;
		this.errorMsg=errorMsg;
		this.message=message;
		this.search=searchL;
	}

	
	public String getApi_key() {
		return api_key;
	}
	public void setApi_key(String api_key) {
		this.api_key = api_key;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public ArrayList<SearchList> getSearch() {
		// A null list gives a fresh empty list that is not stored, so items added to it are lost.
		return search==null?new ArrayList<>():search;
	}
	public void setSearch(ArrayList<SearchList> search) {
		this.search = search;
	}

	
}
