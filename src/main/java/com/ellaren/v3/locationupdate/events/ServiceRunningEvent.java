package com.ellaren.v3.locationupdate.events;

/** Posted on the application bus by SensorService at each tick; carries the tick's time. */
public class ServiceRunningEvent {

    private final String time;

    public ServiceRunningEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
