/*
 * One redirect target: store title, deep link, image and short description, as strings read from
 * the reply.
 */
package com.synelio.models.redirect;

import java.io.Serializable;

public class OrderView implements Serializable {
    public String storeTitle;
    public String deeplinking;
    public String img;
    public String shortDesc;

    public OrderView() {
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public String getDeeplinking() {
        return deeplinking;
    }

    public String getImg() {
        return img;
    }

    public String getShortDesc() {
        return shortDesc;
    }
}
