/*
 * Product detail reply: a message and the nested detail object, which is null when the reply
 * leaves it out.
 */
package com.synelio.models.Product;

import java.io.Serializable;

public class ProductDetail implements Serializable {
    public String message;
    public ProductDetailData productDetail;

    public ProductDetail() {
    }

    public String getMessage() {
        return message;
    }

    public ProductDetailData getProductDetail() {
        return productDetail;
    }
}
