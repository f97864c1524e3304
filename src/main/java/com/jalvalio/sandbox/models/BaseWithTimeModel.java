package com.jalvalio.sandbox.models;

public class BaseWithTimeModel extends BaseModel {
    private long time;
    // JSON map of colour to colour, painted over the picture.
    private String overrideColors;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOverrideColors() {
        return overrideColors;
    }

    public void setOverrideColors(String overrideColors) {
        this.overrideColors = overrideColors;
    }
}
