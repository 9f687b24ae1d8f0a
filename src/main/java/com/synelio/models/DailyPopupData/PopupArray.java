/*
 * Plain public-field holder of six strings: id, title, image, screenId, screen and description.
 */
package com.synelio.models.DailyPopupData;

import java.io.Serializable;

public class PopupArray implements Serializable {
    public String id;
    public String title;
    public String image;
    public String screenId;
    public String screen;
    public String description;

}
