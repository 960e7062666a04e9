/*
 * A started service that counts ticks. A Timer fires every sec*100 ms and posts an empty message
 * to a Handler, whose handleMessage increments and logs the counter. The Timer is static and
 * shared across instances, and onDestroy cancels and drops it.
 */
package draveza.io.unity_service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class UHCrashCollectService extends Service  {

    private static Timer timer = new Timer();
    int tick = 0;
    @Override
    public void onCreate() {
        Log.d("draveza", " ===== Start UHCrashCollectService ===== ");
        super.onCreate();
        // With sec 10 the period is 10*100 = 1000 ms, and the first run is immediate.
        startTimer(10);
    }

    @Override
    public int onStartCommand(Intent intent, int Flags, int startId) {
        UHLog.Log("unity_crash","Service - onStartCommand !!");
        return super.onStartCommand(intent, Flags, startId);
    }
    public void startTimer(int sec){
        UHLog.Log("unity_crash","Service - startTimer");
        // A cancelled Timer cannot schedule again, so onDestroy nulls it and a later start builds
        // a fresh one.
        if(timer == null){
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new mainTask(), 0, sec * 100);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        // Drops ticks already queued so none are handled after the service is destroyed.
        toastHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private class mainTask extends TimerTask
    {
        @Override
        public void run()
        {
            // Runs on the Timer's own thread, so the counter update is handed to the Handler
            // instead of being done here.
            toastHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the service, so ticks
     * are handled on that thread.
     */
    private final Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tick++;
            UHLog.Log("unity_crash","Tick = " + tick);

            // After about ten ticks this runs on every tick.
            if(tick > 9)
            {
               Log.d("unity_crash", "Tick = " + tick);
            }
        }
    };
}
