/*
 * On a background thread, opens two input streams for the same url through StreamHelper, from the
 * SD card when it is mounted, otherwise from internal storage. It then posts an empty message to
 * PreloadHandler, which is built with this thread and holds the stream fields.
 */
package com.braneNix.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.braneNix.android.AdBanner;
import com.braneNix.android.AdView;

import java.io.InputStream;

public class StreamPreloadThread extends Thread{
	InputStream inputStream1;
	InputStream inputStream2;
	String filePath;
	String url;
	Handler handler = new PreloadHandler(this);
	AdBanner downloadTask;
	AdView adView;
	public StreamPreloadThread(AdBanner downloadTask,AdView adView,String url){
		this.downloadTask = downloadTask;
		this.adView = adView;
		this.url = url;
	}

	public void run(){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			inputStream1 = StreamHelper.openSdcardStream(url);
			inputStream2 = StreamHelper.openSdcardStream(url);
		}else{
			inputStream1 = StreamHelper.openInternalStream(url);
			inputStream2 = StreamHelper.openInternalStream(url);
		}
		// Sent once both open calls have returned, whatever they returned.
		Message msg = new Message();
		handler.sendMessage(msg);
	}
}
