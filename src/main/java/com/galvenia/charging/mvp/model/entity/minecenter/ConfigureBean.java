/*
 * Settings holder whose fields start with fixed defaults that setters can overwrite.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

public class ConfigureBean {

    /**
     * Defaults are 2 here and for tourGuide, 5 for showAdTime and "NO" for bzh_flag. These values
     * hold whenever a setter is never called.
     */
    private int autoMatically = 2;
    private int tourGuide = 2;
    private int showAdTime = 5;
    private String bzh_flag="NO";

    public int getAutoMatically() {
        return autoMatically;
    }

    public void setAutoMatically(int autoMatically) {
        this.autoMatically = autoMatically;
    }

    public int getTourGuide() {
        return tourGuide;
    }

    public void setTourGuide(int tourGuide) {
        this.tourGuide = tourGuide;
    }

    public int getShowAdTime() {
        return showAdTime;
    }

    public void setShowAdTime(int showAdTime) {
        this.showAdTime = showAdTime;
    }

    public String getBzh_flag() {
        return bzh_flag;
    }

    public void setBzh_flag(String bzh_flag) {
        this.bzh_flag = bzh_flag;
    }
}
