/*
 * Plain public-field holder for a contest's id, type, URL, title, short description, contestTOC
 * text and image, all strings.
 */
package com.synelio.models.Contest;

import java.io.Serializable;

public class ContestsDetail implements Serializable {
    public String id;
    public String contestType;
    public String contestUrl;
    public String title;
    public String shortDesc;
    public String contestTOC;
    public String image;

}
