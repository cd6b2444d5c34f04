/*
 * Wraps a LocationEngine in a start/stop lifecycle: change listeners hear of engine updates, and
 * receive listeners get the result of each request made through getLocation. Settings only take
 * effect while stopped. start picks the effective mode and creates the Handlers, and stop shuts
 * the engine down and drops listeners and remembered results. A request either asks the engine to
 * scan or posts a PollTask. New raw data is parsed on a worker thread and delivered through
 * ResultHandler, while missing or repeated data sends listeners the cached result.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * LocationClient 定位SDK的服务请求入口
 * @see LocServiceMode
 */
public class LocationClient {

	/** 最小请求时间间隔2000毫秒，即2秒 */
	private final long minInterval = 2000;
	/** 发出定位成功message的标识*/
	private final int locationMessageCode = 1;
	/** 发出网络异常message的标识*/
	private final int internetErrorMessageCode = 2;
	/** 上下文*/
	private Context context;
	/** 是否已经开始 */
	private boolean started = false;
	/** GPS是否可用 */
	private boolean gpsEnabled = true;
	/** 获取地址坐标服务方式 */
	private LocServiceMode serviceMode = LocServiceMode.Background;
	/** 当前服务请求方式 */
	private LocServiceMode currentMode = LocServiceMode.Background;
	/** 获取位置信息引擎 */
	private LocationEngine engine = null;

	/** 消息处理器 */
	ResultHandler messageHandler = null;
	/** 有结果正在发送 */
	boolean resultPending = false;
	/** 正在发送的位置结果 */
	String pendingLocation = null;
	/** 缓存位置结果 */
	String cachedLocation = null;
	/** 上一次位置结果 */
	String lastLocation = null;
	/** 上一次位置请求时间 */
	private long lastRequestTime;
	/** 各种监听器 */
	private ArrayList locationChangedListeners = null;
	/**
	 * Non-null means this callback is registered with the engine, so it is added at most once.
	 */
	private LocationCallback locationCallback = null;

	/**
	 * Lazily created and set back to null by removeReceiveListeners and stop; null and empty are
	 * both treated as having no listeners.
	 */
	private ArrayList receiveListeners = null;
	private ReceiveCallback receiveCallback = null;
	/** 主线程中执行异步任务的句柄 */
	private Handler handler = null;
	/** 后台模式下的位置轮询任务 */
	private PollTask pollTask = null;

	/** 暂存的位置数据，最多30条 */
	private ArrayList pendingLocations = new ArrayList();

	/**
	 * 构造方法
	 * @param context 上下文
	 */
	public LocationClient(Context context) {
		this.context = context;
		this.engine = new LocationEngine(this.context);
	}

	/**
	 * 在新线程中处理位置数据，处理结果通过消息处理器派发
	 * @param data 位置数据
	 */
	private void dispatchLocation(String data) {
		// Data arriving after stop is dropped without touching the queue.
		if (!started) return;
		String previousLocation = null;
		// Each dispatch shrinks the queue filled by LocationCallback by one, oldest first, so the
		// queue cannot stay full at 30.
		if (pendingLocations.size() >= 1) {
			previousLocation = (String) pendingLocations.get(0);
			pendingLocations.remove(0);//移除最早暂存的位置数据
		}

		final String position = data;

		new Thread(){

			@Override
			public void run() {
				// Parsing runs off the caller's thread. A null result ends the request silently,
				// so receive listeners hear nothing for it.
				String result = new LocationParser(position).getResult();
	 			if (result == null) {
	 			 return;
	 			}

	 			// pendingLocation is written before the message is sent; ResultHandler reads
	 			// msg.obj, not the field. lastLocation keeps the raw data so identical later
	 			// data is not parsed again.
	 			pendingLocation = result;
	 			lastLocation = position;
	 			Message msg = Message.obtain(null, locationMessageCode);
	 			// ResultHandler switches on arg1, not what, so the code must be put in arg1 as
	 			// well.
	 			msg.arg1 = locationMessageCode;
	 			msg.obj = result;
	 		 	messageHandler.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * 通知接收响应的侦听器，data为空时使用缓存位置结果
	 */
	private void notifyReceiveListeners(String data) {
		String location;
		// A null argument falls back to cachedLocation, which is what repeated or missing poll
		// data produces.
		if (data == null)
			location = cachedLocation;
		else
			location = data;
		if (receiveListeners == null || receiveListeners.size() <= 0) {
			return;
		}

		for (Iterator iterator = receiveListeners.iterator(); iterator.hasNext();) {
			ReceiveListener listener = (ReceiveListener) iterator.next();
			listener.onReceive(location);
		}
	}

	/**
	 * 添加位置改变侦听器，服务模式为高效模式（Immediat）时不添加
	 * @param listener 位置改变侦听器
	 */
	public void addLocationChangedlistener(LocationChangedListener listener) {
		// In Immediat mode the listener is ignored without any error.
		if (serviceMode == LocServiceMode.Immediat) return;
		if (locationChangedListeners == null) {
			locationChangedListeners = new ArrayList();
		}
		if (!locationChangedListeners.contains(listener)) {
			locationChangedListeners.add(listener);
		}
		// The engine callback is created on the first add and shared by all change listeners.
		if (locationCallback == null) {
			locationCallback = new LocationCallback();
			engine.addLocationCallback(locationCallback);
		}
	}

	/**
	 * 添加一个位置获取侦听器，当请求得到返回值时通知侦听器
	 * @param listener
	 */
	public void addRecerveListener(ReceiveListener listener) {
		if (receiveListeners == null) {
			receiveListeners = new ArrayList();
		}
		if (!receiveListeners.contains(listener)) {
			receiveListeners.add(listener);
		}
		if (receiveCallback == null) {
			receiveCallback = new ReceiveCallback();
			engine.addReceiveCallback(receiveCallback);
		}
	}


	/**
	 * 关闭GPS，仅在停止时生效
	 */
	public void closeGPS() {
		if (started) return;
		gpsEnabled = false;
		engine.disableGps();
	}

	/**
	 * 触发一次地址和经纬度定位请求
	 * @return 请求结果码，0为成功
	 */
	public int getLocation() {
		// Result codes: 1 not started, 6 throttled, 2 no receive listeners, 5 no receive callback
		// in Immediat mode, 3 scan refused, 7 no handler, 4 unknown mode, 0 request issued.
		int retCode = 1;//未开始
		if (!started) return retCode;
		// Calls within 2000 ms of the last accepted call are rejected; for example, last at 10000
		// and now at 11500 gives 1500 <= 2000, so 6 is returned and the window is not extended.
		if (System.currentTimeMillis() - lastRequestTime <= minInterval) {
			retCode = 6;
			return retCode;
		}
		// Stamped before the listener check, so a call that returns 2 still starts a new throttle
		// window.
		lastRequestTime = System.currentTimeMillis();
		if (receiveListeners == null || receiveListeners.size() < 1) {
			retCode = 2;
			return retCode;
		}
		if (currentMode == LocServiceMode.Immediat) {
			if (receiveCallback == null) {
				Log.e("locSDK", "immediat scan but no callbacks ...");
				retCode = 5;
				return retCode;
			}
			retCode = engine.requestScan() ? 0 : 3;
		} else if (currentMode == LocServiceMode.Background) {
			if (handler == null) {
				retCode = 7;
				return retCode;
			}
			if (pollTask == null) {
				pollTask = new PollTask();
			}
			// The poll runs on the thread that called start, about 10 ms after the request.
			handler.postDelayed(pollTask, 10);
			retCode = 0;
		} else {
			retCode = 4;
		}
		return retCode;
	}

	/**
	 * 打开GPS，仅在停止时生效
	 */
	public void openGPS() {
		if (started) return;
		gpsEnabled = true;
		engine.enableGps();
	}

	/**
	 * 移除位置改变侦听器
	 */
	public void removeLocationChangedLiteners() {
		if (locationCallback != null) {
			engine.removeLocationCallback();
			locationCallback = null;
		}
		if (locationChangedListeners != null) {
			locationChangedListeners.clear();
			locationChangedListeners = null;
		}
	}

	/**
	 * 移除已经添加的位置侦听器
	 */
	public void removeReceiveListeners() {
		if (receiveCallback != null) {
			engine.removeReceiveCallback();
			receiveCallback = null;
		}
		if (receiveListeners != null) {
			receiveListeners.clear();
			receiveListeners = null;
		}
	}

	/**
	 * 设置地址类型，仅在停止时生效
	 * @param type 地址类型
	 */
	public void setAddrType(String type) {
		if (started) return;
		engine.setAddrType(type);
	}

	/**
	 * 设置经纬度坐标类型，仅在停止时生效
	 * @param type 经纬度坐标类型
	 */
	public void setCoorType(String type) {
		if (started) return;
		engine.setCoorType(type);
	}

	/**
	 * 设置产品线标识，仅在停止时生效
	 * @param name 产品线名
	 */
	public void setProdName(String name) {
		if (started) return;
		engine.setProdName(name);
	}

	/**
	 * 设置服务请求模式，仅在停止时生效
	 * @param mode 服务模式
	 */
	public void setServiceMode(LocServiceMode mode) {
		if (started) return;
		this.serviceMode = mode;
	}

	/**
	 * 设置刷新间隔，仅在停止时生效
	 * @param seconds 间隔
	 */
	public void setTimeSpan(int seconds) {
		if (started) return;
		engine.setTimeSpan(seconds);
	}

	/**
	 * 开始进行定位服务
	 */
	public void start() {
		if (started) return;
		started = true;
		// Immediat is used only when it was chosen and GPS was closed beforehand; every other
		// combination runs as Background.
		if (serviceMode == LocServiceMode.Immediat && !gpsEnabled) {
			currentMode = LocServiceMode.Immediat;
		} else {
			currentMode = LocServiceMode.Background;
		}
		engine.setServiceMode(currentMode);
		if (currentMode == LocServiceMode.Background) {
			if (locationCallback == null) {
				locationCallback = new LocationCallback();
				engine.addLocationCallback(locationCallback);
			}
			// new Handler() binds to the calling thread's Looper, so start must run on a thread
			// that has one.
			handler = new Handler();
		}
		// Created before the engine starts, so dispatchLocation always has a handler to send to.
		messageHandler = new ResultHandler();
		engine.startEngine();
	}

	/**
	 * 终止定位服务
	 */
	public void stop() {
		if (!started) return;
		started = false;

		// Clearing lastLocation means the first data after a restart is never treated as a repeat.
		engine.shutdown();
		pendingLocation = null;
		cachedLocation = null;
		lastLocation = null;
		if (locationChangedListeners != null) {
			locationChangedListeners.clear();
			locationChangedListeners = null;
		}
		locationCallback = null;
		if (receiveListeners != null) {
			receiveListeners.clear();
			receiveListeners = null;
		}
		receiveCallback = null;
		handler = null;
		pollTask = null;
	}



	/**
	 * 处理位置改变消息的侦听器
	 */
	private class LocationCallback implements LocationUpdateCallback {
		@Override
		public void onLocationUpdate(String location) {
			// The queue stops at 30 entries; any further updates are discarded until
			// dispatchLocation removes one.
			if (engine.canCache() && pendingLocations != null) {
				if (pendingLocations.size() < 30) {
					pendingLocations.add(location);
				}
			}
			// Checks the configured serviceMode, not currentMode, so an Immediat setting that fell
			// back to Background still notifies no listeners.
			if (serviceMode != LocServiceMode.Background) return;
			if (locationChangedListeners == null || locationChangedListeners.size() <= 0) return;
			for (Iterator iterator = locationChangedListeners.iterator(); iterator.hasNext();) {
				LocationChangedListener listener = (LocationChangedListener) iterator.next();
				listener.onLocationChanged();
			}
		}

	}


	/**
	 * 消息处理器，处理位置请求返回的消息
	 */
	class ResultHandler extends Handler {

		private ResultHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes are compared with constant fields, which is legal as a case label only because
			// they are final and initialized with constants.
			switch (msg.arg1) {
			case locationMessageCode:
				cachedLocation = (String) msg.obj;
				notifyReceiveListeners(cachedLocation);
				break;
			case internetErrorMessageCode:
				notifyReceiveListeners("InternetException");
				break;

			}

		}
	}

	/**
	 * 后台模式下轮询引擎的位置数据
	 */
	private class PollTask implements Runnable {

		@Override
		public void run() {
			// Null or unchanged data gives listeners the cached result instead of parsing it
			// again.
			String scanSpan = engine.pollLocation();
			if (scanSpan == null || scanSpan.equals(lastLocation)) {
				notifyReceiveListeners(null);
			} else {
				dispatchLocation(scanSpan);
			}

		}
	}

	/**
	 * 处理引擎返回的位置数据
	 */
	private class ReceiveCallback implements ReceiveListener {
		@Override
		public void onReceive(String scanSpan) {
			// Same duplicate rule as PollTask, for data the engine pushes after a scan request.
			if (scanSpan == null || scanSpan.equals(lastLocation)) {
				notifyReceiveListeners(null);
			} else {
				dispatchLocation(scanSpan);
			}
		}
	}

}
