/*
 * One country entry pairing a code with a name, both public.
 */
package com.synelio.models.countries;

import java.io.Serializable;

public class CountryList implements Serializable {

    public String countryCode;
    public String countryName;
}
