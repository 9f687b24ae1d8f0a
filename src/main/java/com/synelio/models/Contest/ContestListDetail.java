/*
 * Plain public-field holder for one entry's id, title, short description and image strings.
 */
package com.synelio.models.Contest;

import java.io.Serializable;

public class ContestListDetail implements Serializable{
    public String id;
    public String title;
    public String shortDesc;
    public String image;
}
