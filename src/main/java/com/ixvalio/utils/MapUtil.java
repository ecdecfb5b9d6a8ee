/*
 * Maps place-name strings to fixed pixel coordinates, and MapConstant path flags to parallel X and
 * Y coordinate arrays. getPathX and getPathY must be given the same flag so that index i of each
 * array forms one point. Both store their result in a shared static field before returning it.
 */
package com.ixvalio.utils;

public class MapUtil {

    /**
     * Holds the array from the most recent getPathX call; each call overwrites it, and all callers
     * share it.
     */
    private static int[] pathX;
    private static int[] pathY;
    /**
     * Returns a new two-element {x, y} array; an unrecognized name yields {0, 0}, and a null name
     * throws NullPointerException because switch on a String calls hashCode.
     */
    public static int[] getXY(String jiankong) {
        int iX = 0, iY = 0;

        switch (jiankong) {
            case "京银路总入口"://入口
                iX = 283;
                iY = 1118;
                break;
            case "京银路出口"://出口
                iX = 243;
                iY = 1118;
                break;
            case "大宫门西"://大宫门西
                iX = 287;
                iY = 998;
                break;
            case "大宫门东"://大宫门东
                iX = 323;
                iY = 1012;
                break;
            case "神道西"://神道西
                iX = 369;
                iY = 753;
                break;
            case "神道东"://神道东
                iX = 411;
                iY = 839;
                break;
            case "泰陵园村南西"://泰陵园村南西
                iX = 154;
                iY = 685;
                break;
            case "泰陵园村南东"://泰陵园村南东
                iX = 192;
                iY = 672;
                break;
            case "昭陵出口"://昭陵出口
                iX = 181;
                iY = 401;
                break;
            case "昭陵入口"://昭陵入口
                iX = 203;
                iY = 366;
                break;
            case "昭陵东路口西"://昭陵东路口西
                iX = 322;
                iY = 378;
                break;
            case "昭陵东路口东"://昭陵东路口东
                iX = 362;
                iY = 388;
                break;
            case "定陵出口"://定陵出口
                iX = 341;
                iY = 274;
                break;
            case "定陵入口"://定陵入口
                iX = 316;
                iY = 258;
                break;
            case "长陵出口"://长陵出口
                iX = 579;
                iY = 215;
                break;
            case "长陵入口"://长陵入口
                iX = 605;
                iY = 193;
                break;
            default:
                break;

        }
        return new int[]{iX, iY};
    }


    /**
     * PATH_0 gives 11 points and PATH_1 gives 4; PATH_2 to PATH_5 and any other flag, including
     * PATH_6 to PATH_8, give an empty array rather than null.
     */
    public static int[] getPathX(int flag) {
        switch (flag) {
            case MapConstant.PATH_0:
                pathX = new int[]{37, 35, 31, 17, 6, 23, 41, 46, 48, 30, 21};
                break;
            case MapConstant.PATH_1:
                pathX = new int[]{370, 350, 390, 425};
                break;
            case MapConstant.PATH_2:
                pathX = new int[]{};
                break;
            case MapConstant.PATH_3:
                pathX = new int[]{};
                break;
            case MapConstant.PATH_4:
                pathX = new int[]{};
                break;
            case MapConstant.PATH_5:
                pathX = new int[]{};
                break;
            default:
                pathX = new int[]{};
                break;
        }
        return pathX;
    }


    /**
     * Mirrors getPathX case for case, writing pathY instead.
     */
    public static int[] getPathY(int flag) {
        switch (flag) {
            case MapConstant.PATH_0:
                // Same length as the matching getPathX array, so PATH_0's first point is (37, 100)
                // and PATH_1's is (370, 1000).
                pathY = new int[]{100, 91, 74, 48, 31, 33, 36, 34, 32, 33, 32};
                break;
            case MapConstant.PATH_1:
                pathY = new int[]{1000, 940, 910, 880};
                break;
            case MapConstant.PATH_2:
                pathY = new int[]{};
                break;
            case MapConstant.PATH_3:
                pathY = new int[]{};
                break;
            case MapConstant.PATH_4:
                pathY = new int[]{};
                break;
            case MapConstant.PATH_5:
                pathY = new int[]{};
                break;
            default:
                pathY = new int[]{};
                break;
        }
        return pathY;
    }
}
