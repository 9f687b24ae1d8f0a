/*
 * Product list reply with message, error and the product rows. The list starts empty, so a reply
 * that lacks it gives zero rows.
 */
package com.synelio.models.Product;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductList implements Serializable {
    public String message;
    public String error;
    public ArrayList<productListCall> productList = new ArrayList<>();

    public ProductList() {
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public ArrayList<productListCall> getProductList() {
        return productList;
    }
}
