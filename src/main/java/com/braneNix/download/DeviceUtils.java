/*
 * Static helpers for device details and for zlib compression of strings. getImei tries the
 * telephony device ID only when READ_PHONE_STATE is granted, then the Wi-Fi MAC address, then
 * Settings.Secure ANDROID_ID. compress stores its output length in the static compressedSize,
 * which is the dataSize that decompress expects with that byte array.
 */
package com.braneNix.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.braneNix.controller.UyunConstants;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.microedition.khronos.opengles.GL10;

public class DeviceUtils {

    /**
     * Check /proc/cpuinfo to get the cpu information *
     * 
     * @return The information about processor contained in /proc/cpuinfo
     */
    public static String getCpuInfo() {

        // Only the first line is read, and the text after its first colon is returned trimmed;
        // "Processor : X" gives "X". A line with no colon is returned whole, because indexOf gives
        // -1 and substring(0) keeps everything. An unreadable file gives null.
        String path = "/proc/cpuinfo";
        String cpuInfo = null;
        BufferedReader reader = null;
        FileReader fr = null;
        try {
            fr = new FileReader(path);
            reader = new BufferedReader(fr, 1024);
            cpuInfo = reader.readLine();
            reader.close();
            fr.close();
        } catch (FileNotFoundException e) {
            Log.e("MobclickAgent", "Could not open file /proc/cpuinfo", e);
        } catch (IOException e) {
            Log.e("MobclickAgent", "Could not read from file /proc/cpuinfo", e);
        }
        if (cpuInfo != null) {
            int i = cpuInfo.indexOf(':');
            cpuInfo = cpuInfo.substring(i + 1).trim();
        }
        return cpuInfo;
    }

    /**
     * Read the gpu information. Not all devices can give sensible results. *
     * 
     * @return A string array contains the gpu vender and renderer
     */
    public static String[] getGpuInfo(GL10 gl) {
        // glGetString needs a current GL context; any exception gives an empty array instead of a
        // pair.
        try {
            return new String[] { gl.glGetString(GL10.GL_VENDOR), gl.glGetString(GL10.GL_RENDERER) };
        } catch (Exception e) {
            Log.e("MobclickAgent", "Could not read gpu infor:", e);
        }
        return new String[] {};
    }
    
    /**
     * 获取设备IMEI值。
     */
    public static String getImei(Context context) {
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null manager is only logged; if the permission is granted, the getDeviceId call then
        // throws and is caught below.
        if (telephonyManager == null) {
            Log.w(UyunConstants.UYUN, "No IMEI.");
        }
        try {
            if (hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isEmpty covers both null and "", so a missing or blank device ID moves on to the
        // fallbacks.
        if (TextUtils.isEmpty(imei)) {
        	try
        	{
        		Log.w(UyunConstants.UYUN, "No IMEI.");
        		// getMacAddress2 returns null when the Wi-Fi query throws, which leads to
        		// ANDROID_ID.
        		imei = getMacAddress2(context);
                if (imei == null) {
                    Log.w(UyunConstants.UYUN, "Failed to take mac as IMEI.");
                    imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
        	}catch (Exception e) {
            // Any exception in the fallback chain goes straight to ANDROID_ID.
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        	}

        }
        Log.i("uyunad",String.valueOf(imei));
        return imei;
    }
    
    /**
     * Checks the grant for this app's own package through PackageManager.
     */
    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
    
    /**
     * Retrieves the Wifi's MAC address
     */
    private static String getMacAddress2(Context context) {
        String macAddress = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {
            Log.i(UyunConstants.UYUN, "Could not read MAC, forget to include ACCESS_WIFI_STATE permission?", e);
        }
        return macAddress;
    }
    /**
     * Used only by compress; decompress always decodes as "utf-8".
     */
    static String charset = "utf-8";
    
    /**
     * Overwritten by each compress call, and equal to the length of the array that call returns.
     */
    public static int compressedSize;
    
    /**
     * Uses the Deflater default level and zlib format, drains the output 8192 bytes at a time
     * until finished, then end() frees the native state.
     */
    public static byte[] compress(String data) throws UnsupportedEncodingException {  
        compressedSize = 0;
        byte[] input = data.getBytes(charset);  
        Deflater compresser = new Deflater();  
        compresser.setInput(input);  
        compresser.finish();  
        byte[] buf = new byte[8192];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();   
        while (!compresser.finished()) {  
            int i = compresser.deflate(buf);  
            compressedSize += i;  
            bos.write(buf, 0, i);  
        }  
        compresser.end();  
       return bos.toByteArray();
    }  
    /**
     * Inflates only the first dataSize bytes through a 100-byte buffer and decodes the result as
     * UTF-8. Returns null on a DataFormatException.
     */
    public static String decompress(byte[] data,int dataSize) {  
    	   String s = null;  
        try {  
            Inflater decompresser = new Inflater();  
            decompresser.setInput(data, 0, dataSize);  
            byte[] buf = new byte[100];  
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while (!decompresser.finished()) {
                int count = decompresser.inflate(buf);
                // Stops when no bytes come out and more input or a dictionary is needed, so
                // truncated data yields partial text instead of looping forever.
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                bos.write(buf, 0, count);
            }
            decompresser.end();  
             s = new String(bos.toByteArray(), "utf-8"); 
        } catch (DataFormatException dfe) {  
            dfe.printStackTrace();  
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } 
        
  return s;
    } 
}
