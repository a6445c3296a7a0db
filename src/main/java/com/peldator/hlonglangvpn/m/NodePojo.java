/*
 * Describes one server node: ip and port, country and city strings, a certificate string, and int
 * values for speed, version and proc type. Unlike in CountryPojo, proc type here is an int.
 * Nothing is validated. Unset ints are 0 and unset strings are null.
 */
package com.peldator.hlonglangvpn.m;

public class NodePojo {

    private int cversion;
    private String ip;
    /**
     * Kept as a String, so callers must parse it before using it as a number.
     */
    private String port;
    private int speed;
    private String country;
    private String city;
    private String certificate;
    private int procType;

    public String getCertificate() {
        return certificate;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getCversion() {
        return cversion;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public int getProcType() {
        return procType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCversion(int cversion) {
        this.cversion = cversion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProcType(int procType) {
        this.procType = procType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
