/*
 * Carries an ArrayList of ContestListDetail plus key, message and error strings; the list stays
 * null until something assigns it.
 */
package com.synelio.models.Contest;

import java.io.Serializable;
import java.util.ArrayList;

public class ContestList implements Serializable {
    public String api_key;
    public ArrayList<ContestListDetail> contest;
    public String message;
    public String errorMsg;

}
