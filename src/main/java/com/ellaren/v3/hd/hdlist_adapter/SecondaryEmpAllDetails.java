/*
 * Holds two summed totals as text. Unlike the other records here it is not Serializable, so it
 * cannot be passed as a Serializable extra.
 */
package com.ellaren.v3.hd.hdlist_adapter;

public class SecondaryEmpAllDetails {
    String SumMinutes,SumTarget;

    public String getSumMinutes() {
        return SumMinutes;
    }

    public void setSumMinutes(String sumMinutes) {
        SumMinutes = sumMinutes;
    }

    public String getSumTarget() {
        return SumTarget;
    }

    public void setSumTarget(String sumTarget) {
        SumTarget = sumTarget;
    }
}
