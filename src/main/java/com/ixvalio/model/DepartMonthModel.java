/*
 * Holds one row of a per-unit summary: a fullName and two counts, zdCount and xtCount, all stored
 * as Strings, with getters, setters and a toString that prints all three.
 */
package com.ixvalio.model;

/**
 * Describe: 分管单位
 */


public class DepartMonthModel {
    private String fullName;
    /**
     * The counts are text, so summing or comparing them needs a parse first.
     */
    private String zdCount;
    private String xtCount;

    @Override
    public String toString() {
        return "DepartMonthModel{" +
                "fullName='" + fullName + '\'' +
                ", zdCount='" + zdCount + '\'' +
                ", xtCount='" + xtCount + '\'' +
                '}';
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getZdCount() {
        return zdCount;
    }

    public void setZdCount(String zdCount) {
        this.zdCount = zdCount;
    }

    public String getXtCount() {
        return xtCount;
    }

    public void setXtCount(String xtCount) {
        this.xtCount = xtCount;
    }
}
