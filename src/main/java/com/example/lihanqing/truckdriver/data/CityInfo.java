/*
 * Serializable city with an id, a name and its county list; it has only getters, so reflection
 * such as Gson's sets the fields.
 */
package com.example.lihanqing.truckdriver.data;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 市
 */
public class CityInfo implements Serializable {

    private int cityId;
    private String cityName;
    private List<CountryInfo> countryInfos;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Null when the source JSON has no countryInfos key, because Gson leaves absent fields unset.
     */
    public List<CountryInfo> getCountryInfos() {
        return countryInfos;
    }
}
