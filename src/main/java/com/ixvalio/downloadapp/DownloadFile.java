/*
 * Downloads a URL into a file under a given directory unless that file already exists, and reports
 * the outcome as an integer code. downloadFile asks FileUtils whether the target exists, opens an
 * HTTP stream through getInputStreamFromUrl and hands that stream to FileUtils to write.
 */
package com.ixvalio.downloadapp;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载APp文件的类
 */

public class DownloadFile {

    private  URL url = null;

    /**
     * Returns 1 if path+fileName already exists, -1 if the write yields no file and 0 on success.
     * path must end with a separator because the two parts are joined without one. Connection
     * errors propagate as IOException.
     */
    public  int downloadFile(String url, String path, String fileName) throws IOException {

        FileUtils fileUtils = new FileUtils();

        if(fileUtils.isFileExist(path+fileName)) {

            Log.i("Debug","  1");
            return 1;//文件存在

        }else{

            InputStream inputStream = getInputStreamFromUrl(url);
            File resultFile = fileUtils.writeToSdFromInput(path, fileName, inputStream);

            if(resultFile == null) {
                Log.i("Debug","  -1");
                return -1;
            }else {

                if(inputStream!=null) {
                    inputStream.close();
                }
                Log.i("Debug","  0");
                return 0;
            }
        }
    }
    private InputStream getInputStreamFromUrl(String urlStr) throws IOException {

        url = new URL(urlStr);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        return urlConn.getInputStream();
    }
}
