/*
 * Checks for and writes files under the external storage root; SDPATH is fixed when the instance
 * is built. writeToSdFromInput creates the target folders, copies the stream in 4 KB chunks and
 * returns the new file.
 */
package com.ixvalio.downloadapp;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on the external storage. Paths are relative to its root, e.g. "download/" + "a.apk".
 */
public class FileUtils {
    private String SDPATH = Environment.getExternalStorageDirectory() + "/";

    public boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    // 把输入流写到 SD 卡的 path 目录下，失败返回 null
    public File writeToSdFromInput(String path, String fileName, InputStream input) {
        File dir = new File(SDPATH + path);
        // The result is not checked. If the folder cannot be made, opening the stream throws and
        // the method returns null.
        dir.mkdirs();
        File file = new File(dir, fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file before returning null.
            file.delete();
            return null;
        } finally {
            // Only the output is closed here. The input stays open for the caller to close.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
