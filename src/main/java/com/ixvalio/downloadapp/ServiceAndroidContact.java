/*
 * A Binder whose single method writes a fixed debug message to the log.
 */
package com.ixvalio.downloadapp;

import android.os.Binder;
import android.util.Log;

/**
 *  Activity 与 Service 联系桥梁
 */

public class ServiceAndroidContact extends Binder {

    public void Log(){

        Log.i("Debug","我是Activity和Service交互相应结果");
    }
}
