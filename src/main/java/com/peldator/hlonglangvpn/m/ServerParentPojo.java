/*
 * Top-level server data: a list of country groups, each carrying its own nodes, plus lists of
 * certificate strings and priority country names, and an update string. Every list is returned by
 * reference and is null until set.
 */
package com.peldator.hlonglangvpn.m;

import java.util.ArrayList;

public class ServerParentPojo {
    private ArrayList<String> certificateList;
    private String update;
    /**
     * Each CountryPojo in this list holds its own NodePojo list, so reaching a node means walking
     * two levels.
     */
    private ArrayList<CountryPojo> serverList;
    private ArrayList<String> priorityCountry;

    public ArrayList<String> getCertificateList() {
        return certificateList;
    }

    public ArrayList<String> getPriorityCountry() {
        return priorityCountry;
    }

    public ArrayList<CountryPojo> getServerList() {
        return serverList;
    }

    public String getUpdate() {
        return update;
    }

    public void setCertificateList(ArrayList<String> certificateList) {
        this.certificateList = certificateList;
    }

    public void setPriorityCountry(ArrayList<String> priorityCountry) {
        this.priorityCountry = priorityCountry;
    }

    public void setServerList(ArrayList<CountryPojo> serverList) {
        this.serverList = serverList;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
