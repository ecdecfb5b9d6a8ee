/*
 * Holds a single int, ico, behind a plain getter and setter.
 */
package com.ixvalio.model;

public class LawDataIco {
    private int ico;

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }
}
