/*
 * Holds two settings in static fields, so the two-argument constructor and the setters overwrite
 * values shared by every instance, and any instance's getters return the latest write.
 */
package com.obveren.ugvclbillcheckonline.Model;

public class InterAds {
   public static String interAd="3";
   public static String dueamt="off";

    public InterAds() {
    }

    public InterAds(String interAd,String dueamt) {
        InterAds.interAd = interAd;
        InterAds.dueamt = dueamt;
    }

    public String getInterAd() {
        return interAd;
    }

    public void setInterAd(String interAd) {
        InterAds.interAd = interAd;
    }

    public String getDueamt() {
        return dueamt;
    }

    public void setDueamt(String dueamt) {
        InterAds.dueamt = dueamt;
    }
}
