/*
 * Wraps a single PopupArray object, not a list, together with key, error and message strings as
 * public fields.
 */
package com.synelio.models.DailyPopupData;

import java.io.Serializable;

public class DailyPopupData implements Serializable {
    public String api_key;
    public String error;
    public String message;
    public PopupArray popupArray;


}
