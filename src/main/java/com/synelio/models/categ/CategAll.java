/*
 * Category listing holder; its strings start empty and its SiteCats list starts as an empty list.
 */
package com.synelio.models.categ;

import java.io.Serializable;
import java.util.ArrayList;

public class CategAll implements Serializable {

    public String api_key = "";
    public String message = "";
    public String error = "";
    public ArrayList<SiteCats> SiteCats = new ArrayList<>();
}
