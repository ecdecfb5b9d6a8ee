/*
 * Static helpers for files on external storage: building app directories under the storage root,
 * reading a text file into a string, and writing strings or streams to files. Each directory
 * getter joins getDirectoryPath with a relative path and passes the result through getPath, which
 * creates missing directories. The string form of saveFile encodes the text as UTF-8 and delegates
 * to the stream form, which buffers everything through getByteFromInputStream before writing.
 * saveCrashFile runs that write on a new thread.
 */
package com.ixvalio.fiel;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class FileManager {
	/**
	 * These relative paths are appended straight to the storage root, so each begins with a
	 * separator. They are public and mutable, so a reassignment changes every later getter result.
	 */
	public static String imageDownPath = "/com.ixvalio/DownImage/";
    public static String tempFilePath = "/com.ixvalio/temp";
    public static String cachePath = "/com.ixvalio/cache/cache/";
    public static String crashInfoPath = "/com.ixvalio/cache/log/";

	@SuppressLint("NewApi")
    public static String getDirectoryPath(){

		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

    public static String getImageDownPath() {

        String path= getDirectoryPath()+imageDownPath;

        return getPath(path);
    }

    public static String getTempFilePath(){
        String path = getDirectoryPath()+tempFilePath;
        return getPath(path);
    }

    public static String getCrashLogPath(){
        String path = getDirectoryPath()+crashInfoPath;
        return getPath(path);
    }

    /**
     * Returns the path whether or not mkdirs succeeds; a failed creation shows up only when a
     * later write to the path fails.
     */
    private static String getPath(String path) {
        File file=new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Lines are joined without their line breaks, so a file holding the lines a and b yields ab. A
     * missing file, a directory or any read error yields an empty string.
     */
    public static String getStringByFile(String path){
        String readString="";
        try {
            File file=new File(path);
            if (file.exists()&&!file.isDirectory()) {
                FileInputStream stream = new FileInputStream(file);
                if (stream != null) {
                    InputStreamReader streamReader=new InputStreamReader(stream);
                    BufferedReader reader=new BufferedReader(streamReader);
                    String line;
                    while ((line=reader.readLine())!=null) {
                        readString=readString+line;
                    }
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readString;
    }

    public static boolean saveFile(String filename, String content){
        try {
            return saveFile(filename, new ByteArrayInputStream(content.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }
    /******
     *
     *
     *保存文件, false when the write fails
     */
    public static boolean saveFile(String filename, InputStream inputstream) {
        // An existing file is deleted first. Any exception, including a null stream that fails on
        // its first read, returns false.
        try {
            File file = new File(filename);
            if(file.exists()){
                file.delete();
            }
            // The whole stream is read into memory before the file is opened. An IOException
            // partway through is caught inside getByteFromInputStream, so the bytes read so far
            // are written and the result is still true.
            byte[] bytearr = getByteFromInputStream(inputstream);
            try (FileOutputStream fileOutPutStream = new FileOutputStream(file)) {
                fileOutPutStream.write(bytearr);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1; for example, 2500 bytes arrive as 1024,
     * 1024 and 452. On an IOException it returns whatever was collected up to that point.
     */
    public static byte[] getByteFromInputStream(InputStream inputstream) {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];  //read per 1024 byte
        int len = 0;
        try {

            while( (len=inputstream.read(buff)) != -1) {
                bytearrayoutputstream.write(buff,0,len);
            }
        } catch (IOException e) {

            e.printStackTrace();
        }  //read all the date from inputstream

        return bytearrayoutputstream.toByteArray();
    }

    /**
     * Returns at once; the write happens on a new thread, and its result is not reported back to
     * the caller.
     */
    public static void saveCrashFile(final String content, final String path){
        new Thread(){
            @Override
            public void run() {
                saveFile(path, content);
            }

        }.start();


    }

}
