/*
 * Holds one alarm event record as a Serializable bean. It covers who reported the event and how to
 * reach them, where and when it happened, its details and nature, who handled it, and who released
 * it with what type, phone and time. It also has int flags for withdrawal and response, plus three
 * String extension fields. Every field has a plain getter and setter with no validation, and
 * toString prints all twenty-one fields in declaration order.
 */
package com.ixvalio.model;

import java.io.Serializable;

public class LinkageModel implements Serializable {

    /**
     * id is an int and actionNo is a separate String; no code in this class links the two, so each
     * must be set on its own.
     */
    private int id;
    private String actionNo; // 警情编号
    private String alarmPeople; //报警人
    private String alarmPhone; // 报警电话
    private String eventAdd; // 事发地点
    private String textDetails; //事件详情
    private String eventNature; // 事件性质
    private String dealMan; // 处理人员
    private String dealPhone; // 处理人电话
    /**
     * eventTime and releaseTime are Strings kept exactly as set, so ordering or comparing events
     * by time requires parsing them first.
     */
    private String eventTime;  //事件时间
    /**
     * eventPersonNum is an int, so it holds values within int range only and defaults to 0 when
     * never set; an unset value cannot be told apart from an explicit 0.
     */
    private int eventPersonNum; // 公司 添加对应人员Id
    private String releasePeople; // 发布人员
    /**
     * releaseType, isWithdraw and isResponse are bare ints with no range check; any int value is
     * accepted, and a new instance holds 0 in each.
     */
    private int releaseType;  // 发布类型 属性
    private String releasePhone; // 发布人电话
    private String releaseTime; // 发布时间
    private int isWithdraw; // 是否撤回
    private int isResponse;
    private String remark;
    /**
     * The extension fields are all Strings, so the ids noted beside extendField1 and extendField2
     * arrive as text and callers must convert them; extendField3 likewise holds its marker as text
     * rather than as a boolean.
     */
    private String extendField1; // 卡停Id
    private String extendField2; // 当前登录信息Id
    private String extendField3; // 是否是超时

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActionNo() {
        return actionNo;
    }

    public void setActionNo(String actionNo) {
        this.actionNo = actionNo;
    }

    public String getAlarmPeople() {
        return alarmPeople;
    }

    public void setAlarmPeople(String alarmPeople) {
        this.alarmPeople = alarmPeople;
    }

    public String getAlarmPhone() {
        return alarmPhone;
    }

    public void setAlarmPhone(String alarmPhone) {
        this.alarmPhone = alarmPhone;
    }

    public String getEventAdd() {
        return eventAdd;
    }

    public void setEventAdd(String eventAdd) {
        this.eventAdd = eventAdd;
    }

    public String getTextDetails() {
        return textDetails;
    }

    public void setTextDetails(String textDetails) {
        this.textDetails = textDetails;
    }

    public String getEventNature() {
        return eventNature;
    }

    public void setEventNature(String eventNature) {
        this.eventNature = eventNature;
    }

    public String getDealMan() {
        return dealMan;
    }

    public void setDealMan(String dealMan) {
        this.dealMan = dealMan;
    }

    public String getDealPhone() {
        return dealPhone;
    }

    public void setDealPhone(String dealPhone) {
        this.dealPhone = dealPhone;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public int getEventPersonNum() {
        return eventPersonNum;
    }

    public void setEventPersonNum(int eventPersonNum) {
        this.eventPersonNum = eventPersonNum;
    }

    public String getReleasePeople() {
        return releasePeople;
    }

    public void setReleasePeople(String releasePeople) {
        this.releasePeople = releasePeople;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public String getReleasePhone() {
        return releasePhone;
    }

    public void setReleasePhone(String releasePhone) {
        this.releasePhone = releasePhone;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getIsWithdraw() {
        return isWithdraw;
    }

    public void setIsWithdraw(int isWithdraw) {
        this.isWithdraw = isWithdraw;
    }

    public int getIsResponse() {
        return isResponse;
    }

    public void setIsResponse(int isResponse) {
        this.isResponse = isResponse;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtendField1() {
        return extendField1;
    }

    public void setExtendField1(String extendField1) {
        this.extendField1 = extendField1;
    }

    public String getExtendField2() {
        return extendField2;
    }

    public void setExtendField2(String extendField2) {
        this.extendField2 = extendField2;
    }

    public String getExtendField3() {
        return extendField3;
    }

    public void setExtendField3(String extendField3) {
        this.extendField3 = extendField3;
    }

    /**
     * toString quotes String fields and leaves int fields bare, so a null String prints as 'null'
     * in quotes and an unset int prints as 0.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "id=" + id +
                ", actionNo='" + actionNo + '\'' +
                ", alarmPeople='" + alarmPeople + '\'' +
                ", alarmPhone='" + alarmPhone + '\'' +
                ", eventAdd='" + eventAdd + '\'' +
                ", textDetails='" + textDetails + '\'' +
                ", eventNature='" + eventNature + '\'' +
                ", dealMan='" + dealMan + '\'' +
                ", dealPhone='" + dealPhone + '\'' +
                ", eventTime='" + eventTime + '\'' +
                ", eventPersonNum=" + eventPersonNum +
                ", releasePeople='" + releasePeople + '\'' +
                ", releaseType=" + releaseType +
                ", releasePhone='" + releasePhone + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                ", isWithdraw=" + isWithdraw +
                ", isResponse=" + isResponse +
                ", remark='" + remark + '\'' +
                ", extendField1='" + extendField1 + '\'' +
                ", extendField2='" + extendField2 + '\'' +
                ", extendField3='" + extendField3 + '\'' +
                '}';
    }
}
