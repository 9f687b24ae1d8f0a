/*
 * Store detail reply: a message and the nested details object, which stays null in the empty
 * fallback from getStoreOffer.
 */
package com.synelio.models.storeoffer;

import java.io.Serializable;

public class GetStoreDetail implements Serializable {
    public String message;
    public StoreDetails storeDetails;

    public GetStoreDetail() {
    }

    public String getMessage() {
        return message;
    }

    public StoreDetails getStoreDetails() {
        return storeDetails;
    }
}
