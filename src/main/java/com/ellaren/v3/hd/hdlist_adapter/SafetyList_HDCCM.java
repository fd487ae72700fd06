/*
 * A serializable holder for one health-and-safety name, shown by SafetyAdapter_HDCCM.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import java.io.Serializable;

public class SafetyList_HDCCM implements Serializable {
    String HealthSafetyName;

    public String getHealthSafetyName() {
        return HealthSafetyName;
    }

    public void setHealthSafetyName(String healthSafetyName) {
        HealthSafetyName = healthSafetyName;
    }
}
