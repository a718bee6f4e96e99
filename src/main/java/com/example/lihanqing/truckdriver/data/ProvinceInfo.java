/*
 * Serializable province with its id, name and cities, filled from JSON.
 */
package com.example.lihanqing.truckdriver.data;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 省
 */
public class ProvinceInfo implements Serializable {

    private int provinceId;
    private String provinceName;
    /**
     * Null when the JSON lacks a cities key and empty when it is [], as provinces 丙 and 乙 in
     * CityDialogTest show.
     */
    private List<CityInfo> cities;

    public List<CityInfo> getCities() {
        return cities;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
