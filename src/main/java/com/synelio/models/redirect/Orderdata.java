/*
 * Redirect reply. order has no initial list, so it stays null when the key is absent or when
 * parsing falls back.
 */
package com.synelio.models.redirect;

import java.io.Serializable;
import java.util.ArrayList;

public class Orderdata implements Serializable {
    public ArrayList<OrderView> order;

    public Orderdata() {
    }

    public ArrayList<OrderView> getOrder() {
        return order;
    }
}
