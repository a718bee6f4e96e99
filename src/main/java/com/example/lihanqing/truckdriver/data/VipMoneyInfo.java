/*
 * One membership price plan from the server: id, name and price.
 */
package com.example.lihanqing.truckdriver.data;

import java.io.Serializable;

/**
 * @描述 会员价格
 */
public class VipMoneyInfo implements Serializable {

    private int id;
    private String name;
    /**
     * A double, so string concatenation prints it with a decimal point, e.g. 600.0.
     */
    private double balance;

    public double getBalance() {
        return balance;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
