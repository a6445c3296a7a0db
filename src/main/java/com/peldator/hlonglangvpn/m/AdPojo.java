/*
 * Plain data holder for one ad entry. It keeps a string id, a name and a platform, plus integer
 * values for type, placement, scene, weight, retry time and blocking, each with a getter and
 * setter. Nothing here checks the values. Unset int fields stay 0 and unset strings stay null, so
 * readers must treat 0 as possibly unset.
 */
package com.peldator.hlonglangvpn.m;

public class AdPojo {
    private String adId;
    private int adType;
    private String adName;
    private int high;
    private int blockMill;
    private int weight;
    private int blockNum;
    private int adPlace;
    /**
     * The accessors getPlatForm and setPlatForm follow this spelling, so JavaBeans-style tools see
     * a property named platForm, not platform.
     */
    private String platForm;
    private int retryTime;
    private int sceneId;

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public int getAdPlace() {
        return adPlace;
    }

    public int getAdType() {
        return adType;
    }

    public int getBlockMill() {
        return blockMill;
    }

    public int getBlockNum() {
        return blockNum;
    }

    public int getHigh() {
        return high;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public int getSceneId() {
        return sceneId;
    }

    public int getWeight() {
        return weight;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdPlace(int adPlace) {
        this.adPlace = adPlace;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setBlockMill(int blockMill) {
        this.blockMill = blockMill;
    }

    public void setBlockNum(int blockNum) {
        this.blockNum = blockNum;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }
}
