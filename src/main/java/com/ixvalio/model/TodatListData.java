/*
 * Holds one vehicle entry: its id, busNo and carType, its first and last point times, and its list
 * of BusPathModel track points. It also holds the check and treatment codes, each paired with a CN
 * text field, plus treatment text, time and duration. The bean is Serializable and so are
 * ArrayList and BusPathModel, so a whole instance serializes together with its points.
 */
package com.ixvalio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe: 预警处置车辆信息
 */

public class TodatListData implements Serializable {
    private int id;
    private String busNo;
    private String carType;
    private String pointTime;
    private String lastPointTime;
    /**
     * The getter returns, and the setter stores, this exact list reference, so changes made
     * through either side show up in the bean; equNoList is null until set.
     */
    private ArrayList<BusPathModel> equNoList;
    /**
     * checkFlag and checkFlagCN, like treatType and treatTypeCN, are set independently; changing a
     * code does not update its CN text, so callers must set both to keep them in step.
     */
    private int checkFlag;
    private String checkFlagCN;
    private int treatType;
    private String treatTypeCN;
    private String treatWord;
    private String treatTime;
    private String timeLong;

    /**
     * toString embeds equNoList through ArrayList.toString, which calls BusPathModel.toString on
     * every point, so the output grows with the track length; a null list prints as null.
     */
    @Override
    public String toString() {
        return "TodatListData{" +
                "id=" + id +
                ", busNo='" + busNo + '\'' +
                ", carType=" + carType +
                ", pointTime='" + pointTime + '\'' +
                ", lastPointTime='" + lastPointTime + '\'' +
                ", equNoList=" + equNoList +
                ", checkFlag=" + checkFlag +
                ", checkFlagCN='" + checkFlagCN + '\'' +
                ", treatType=" + treatType +
                ", treatTypeCN='" + treatTypeCN + '\'' +
                ", treatWord='" + treatWord + '\'' +
                ", treatTime='" + treatTime + '\'' +
                ", timeLong='" + timeLong + '\'' +
                '}';
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public String getLastPointTime() {
        return lastPointTime;
    }

    public void setLastPointTime(String lastPointTime) {
        this.lastPointTime = lastPointTime;
    }

    public ArrayList<BusPathModel> getEquNoList() {
        return equNoList;
    }

    public void setEquNoList(ArrayList<BusPathModel> equNoList) {
        this.equNoList = equNoList;
    }

    public int getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }

    public String getCheckFlagCN() {
        return checkFlagCN;
    }

    public void setCheckFlagCN(String checkFlagCN) {
        this.checkFlagCN = checkFlagCN;
    }

    public int getTreatType() {
        return treatType;
    }

    public void setTreatType(int treatType) {
        this.treatType = treatType;
    }

    public String getTreatTypeCN() {
        return treatTypeCN;
    }

    public void setTreatTypeCN(String treatTypeCN) {
        this.treatTypeCN = treatTypeCN;
    }

    public String getTreatWord() {
        return treatWord;
    }

    public void setTreatWord(String treatWord) {
        this.treatWord = treatWord;
    }

    public String getTreatTime() {
        return treatTime;
    }

    public void setTreatTime(String treatTime) {
        this.treatTime = treatTime;
    }
}
