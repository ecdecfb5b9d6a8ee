/*
 * Static list of image strings shared app-wide, with a default cap of 9.
 */
package com.ixvalio.pushimage;

import java.util.ArrayList;

public class ListAndSize
{
  public static ArrayList<String> imageList = new ArrayList<>();
  public static int maxSize = 9;
}
