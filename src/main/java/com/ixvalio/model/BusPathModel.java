/*
 * Holds one point of a vehicle's track: the point's id, name and time, its longitude and latitude
 * as text, and the vehicle's busno, org, staytime and cartype, plus int isAlert and checkFlag
 * values. It is a plain mutable bean with one getter and setter per field and a toString that
 * prints all twelve fields. TodatListData keeps a list of these as its equNoList.
 */
package com.ixvalio.model;

import java.io.Serializable;

/**
 * Describe: 车辆轨迹
 */

public class BusPathModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape;
     * adding, removing or retyping a field changes it, and serialized instances of the old shape
     * will not read back.
     */
    private int PointID;
    private String PointName;
    private String PointTime;
    /**
     * Longitude and latitude are kept as Strings exactly as set, so any map or distance code must
     * parse them and handle null or non-numeric text itself.
     */
    private String Lon;
    private String Lat;
    private String org;
    private String busno;
    private String staytime;
    private String cartype;
    private int id;
    private int isAlert;
    private int checkFlag;

    @Override
    public String toString() {
        return "BusPathModel{" +
                "PointID=" + PointID +
                ", PointName='" + PointName + '\'' +
                ", PointTime='" + PointTime + '\'' +
                ", Lon='" + Lon + '\'' +
                ", Lat='" + Lat + '\'' +
                ", org='" + org + '\'' +
                ", busno='" + busno + '\'' +
                ", staytime='" + staytime + '\'' +
                ", cartype=" + cartype +
                ", id=" + id +
                ", isAlert=" + isAlert +
                ", checkFlag=" + checkFlag +
                '}';
    }

    public int getIsAlert() {
        return isAlert;
    }

    public void setIsAlert(int isAlert) {
        this.isAlert = isAlert;
    }

    public int getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBusno() {
        return busno;
    }

    public void setBusno(String busno) {
        this.busno = busno;
    }

    public String getStaytime() {
        return staytime;
    }

    public void setStaytime(String staytime) {
        this.staytime = staytime;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public int getPointID() {
        return PointID;
    }

    /**
     * The capitalised fields are assigned without this. because the parameter name differs only in
     * case (pointID vs PointID); renaming a parameter to match the field exactly would turn the
     * assignment into a self-assignment that changes nothing.
     */
    public void setPointID(int pointID) {
        PointID = pointID;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public String getPointTime() {
        return PointTime;
    }

    public void setPointTime(String pointTime) {
        PointTime = pointTime;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String lon) {
        Lon = lon;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }
}
