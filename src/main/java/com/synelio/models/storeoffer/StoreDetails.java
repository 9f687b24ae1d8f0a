/*
 * Wraps a single Store under the capitalised field Store, as the outer object of a store-detail
 * response.
 */
package com.synelio.models.storeoffer;

import java.io.Serializable;

public class StoreDetails implements Serializable{

	public Store Store;
	
	public StoreDetails(){}
	
	public StoreDetails(Store Store){
		this.Store=Store;
	}

	public Store getStore() {
		return Store;
	}

	public void setStore(Store store) {
		Store = store;
	}
	
	
}
