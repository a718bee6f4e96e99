/*
 * Holds one county-level region: its id, name, default distance and center point, plus the names
 * of its parent city and province. The public accessors use county wording over the did and dname
 * fields, and the province-name pair overrides methods declared in BaseCityInfo.
 */
package com.example.lihanqing.truckdriver.data;

import java.io.Serializable;

/**
 * @描述 地区
 */

public class CountryInfo extends BaseCityInfo implements Serializable{

    private int did;// 地区ID
    private String dname;// 地区名称
    private int distance;// 默认距离
    private String dcenter;// 中心点
    private String cName;
    private String pName;

    /**
     * Only id, name and distance are set here; the city name, province name and center stay null
     * until their setters run.
     */
    public CountryInfo(int did, String dname, int distance){
        this.did = did;
        this.dname = dname;
        this.distance = distance;
    }

    public String getCityName() {
        return cName;
    }

    /**
     * Reads the did field; setCountyId writes the same field.
     */
    public int getCountyId() {
        return did;
    }

    public String getCountyName() {
        return dname;
    }

    public String getDcenter() {
        return dcenter;
    }

    public int getDistance() {
        return distance;
    }

    @Override
    public String getProvinceName() {
        return pName;
    }

    public void setCityName(String cName) {
        this.cName = cName;
    }

    public void setCountyId(int countyId) {
        this.did = countyId;
    }

    public void setCountyName(String countyName) {
        this.dname = countyName;
    }

    public void setDcenter(String dcenter) {
        this.dcenter = dcenter;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public void setProvinceName(String pName) {
        this.pName = pName;
    }
}
