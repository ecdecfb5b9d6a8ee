/*
 * Holds two int values, dataone and datatwo, along with a fullName, an ico int and a datamxc int,
 * all exposed through plain getters and setters.
 */
package com.ixvalio.model;

/**
 * Describe: 法律法规
 */

public class LawData {
    private int dataone;
    private int datatwo;
    private String fullName;
    /**
     * datamxc is the only field with an initializer: a new LawData holds 1000 here until
     * setDatamxc changes it, while the other ints start at 0.
     */
    private int datamxc=1000;
    private int ico;

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }

    @Override
    public String toString() {
        return "LawData{" +
                "dataone=" + dataone +
                ", datatwo=" + datatwo +
                ", datamxc=" + datamxc +
                '}';
    }

    public int getDatamxc() {
        return datamxc;
    }

    public void setDatamxc(int datamxc) {
        this.datamxc = datamxc;
    }

    public int getDataone() {
        return dataone;
    }

    public void setDataone(int dataone) {
        this.dataone = dataone;
    }

    public int getDatatwo() {
        return datatwo;
    }

    public void setDatatwo(int datatwo) {
        this.datatwo = datatwo;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }
}
