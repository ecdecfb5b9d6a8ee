/*
 * Integer flags that select a hard-coded point sequence in MapUtil.getPathX and getPathY.
 */
package com.ixvalio.utils;

// Path identifiers used by MapUtil.getPathX / getPathY
public interface MapConstant {

    int PATH_0 = 1000;

    int PATH_1 = 1001;

    int PATH_2 = 1002;

    int PATH_3 = 1003;

    int PATH_4 = 1004;

    int PATH_5 = 1005;

    int PATH_6 = 1006;

    int PATH_7 = 1007;

    int PATH_8 = 1008;


}
