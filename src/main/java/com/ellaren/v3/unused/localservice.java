/*
 * Background service that schedules a repeating timer task when created, first at once and then
 * every 20 seconds. Each tick posts an empty message to a handler. Destroying the service cancels
 * only this instance's task.
 */
package com.ellaren.v3.unused;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class localservice extends Service {
	NotificationManager manager;
	Notification notify;
	private Context ctx;
	/**
	 * The timer is static and shared by all instances. Each onCreate schedules its own task on it,
	 * and onDestroy cancels that task.
	 */
	private static Timer timer = new Timer();
	/**
	 * One task per service instance; a cancelled TimerTask cannot be scheduled again, so ticking
	 * resumes only in a new service instance.
	 */
	private final TimerTask task = new mainTask();
	final String SOAP_ACTION = "http://tempuri.org/BDMAlert";
	final String NAMESPACE = "http://tempuri.org/";
	final String METHOD_NAME = "BDMAlert";
	final String URL = "http://soapservice.example/PDAService/Android/DroidService.asmx?wsdl";


	/**
	 * Bound to the looper of the thread that creates the service, so messages posted from the
	 * timer thread are handled there.
	 */
	private final Handler toastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		ctx = this;
		startService();

	}

	private void startService() {
		timer.scheduleAtFixedRate(task, 0, 20000);
	}

	private class mainTask extends TimerTask {
		public void run() {
			toastHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopService();
		ctx = this;
	}

	private void stopService() {
		task.cancel();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


}
