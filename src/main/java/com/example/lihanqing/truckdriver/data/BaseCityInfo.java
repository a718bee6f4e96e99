/*
 * Abstract contract for a place that can read and write a province name.
 */
package com.example.lihanqing.truckdriver.data;

public abstract class BaseCityInfo {

    public abstract String getProvinceName();

    public abstract void setProvinceName(String provinceName);
}
