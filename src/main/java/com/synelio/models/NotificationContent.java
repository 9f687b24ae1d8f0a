/*
 * Public string fields for a notification; unlike its neighbouring models, this class is not
 * Serializable.
 */
package com.synelio.models;

public class NotificationContent {
   public String title;
    public String alert;
    public String img;
    public String uri;
    public String storeId;
    public String expdate;
}
