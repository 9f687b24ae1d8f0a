/*
 * Country listing holder with public fields left null until assigned, including the country list.
 */
package com.synelio.models.countries;

import java.io.Serializable;
import java.util.ArrayList;

public class Country implements Serializable {

    public String api_key;
    public ArrayList<CountryList> country;
    public String message;
    public String error;
}
