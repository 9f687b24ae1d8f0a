/*
 * One category entry whose fields start as empty strings and false, so untouched fields aren't
 * null.
 */
package com.synelio.models.categ;

public class SiteCats {

    public String catName = "";
    public String catSlug = "";
    public String catId = "";
    public String catImg = "";
    public String catIcon = "";
    public String colorImg = "";
    public boolean isSelected = false;
}
