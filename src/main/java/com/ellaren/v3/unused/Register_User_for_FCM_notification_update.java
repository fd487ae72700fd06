/*
 * Holds one device registration record for FCM notifications as six plain String fields, each with
 * a getter and a setter; nothing is validated, parsed or defaulted, so every field starts as null.
 */
package com.ellaren.v3.unused;

public class Register_User_for_FCM_notification_update {
    String Userid;
    String Username;
    String deviceID;
    /**
     * Kept as text; no date format is enforced here, so callers must agree on one.
     */
    String CreationDatetime;
    String RegistrationToken;
    /**
     * Also a raw String; the class gives no meaning to its values.
     */
    String DeleStat;

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getUsername() { return Username; }

    public void setUsername(String username) { Username = username; }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getCreationDatetime() {
        return CreationDatetime;
    }

    public void setCreationDatetime(String creationDatetime) {
        CreationDatetime = creationDatetime;
    }

    public String getRegistrationToken() {
        return RegistrationToken;
    }

    public void setRegistrationToken(String registrationToken) {
        RegistrationToken = registrationToken;
    }

    public String getDeleStat() {
        return DeleStat;
    }

    public void setDeleStat(String deleStat) {
        DeleStat = deleStat;
    }


}
