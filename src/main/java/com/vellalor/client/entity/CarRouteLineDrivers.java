/*
 * Holds a single string field, cardriver_ids, which starts empty and has a plain getter and
 * setter.
 */
package com.vellalor.client.entity;

public class CarRouteLineDrivers {
    private String cardriver_ids ="";

    public String getCardriver_ids() {
        return cardriver_ids;
    }

    public void setCardriver_ids(String cardriver_ids) {
        this.cardriver_ids = cardriver_ids;
    }
}
