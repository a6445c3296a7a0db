/*
 * Groups server nodes under one country string, together with a proc type stored as a String. The
 * node list is stored and returned by reference, so changes made through the getter change this
 * object.
 */
package com.peldator.hlonglangvpn.m;

import java.util.ArrayList;

public class CountryPojo {

    private String country;
    private String procType;
    private ArrayList<NodePojo> useServerList;

    public String getCountry() {
        return country;
    }

    public String getProcType() {
        return procType;
    }

    public ArrayList<NodePojo> getUseServerList() {
        return useServerList;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProcType(String procType) {
        this.procType = procType;
    }

    public void setUseServerList(ArrayList<NodePojo> useServerList) {
        this.useServerList = useServerList;
    }

}
