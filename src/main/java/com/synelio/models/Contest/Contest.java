/*
 * Carries one ContestsDetail plus key, message and error strings, all as public fields.
 */
package com.synelio.models.Contest;

import java.io.Serializable;

public class Contest implements Serializable {
    public String api_key;
    public ContestsDetail contest;
    public String message;
    public String errorMsg;

}
