/*
 * Holds one image path string with a plain getter and setter.
 */
package com.ixvalio.model;

public class ImagepathData {
    private String imagepath;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
