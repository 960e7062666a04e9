/*
 * A bound Android service that runs a repeating timer and, on the tenth tick, sends a multipart
 * request to a URL from UHServiceManager and hands the reply back to it. The timer thread only
 * posts a message, and toastHandler counts ticks on the service's main thread. That handler stops
 * the timer and starts a background AsyncTask to send the request. Clients bind, call getService
 * on the returned ServiceBinder, then call InitTimer to begin a cycle.
 */
package draveza.io.unity_service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class DravezaService extends Service {

    IBinder mBinder = new ServiceBinder();
    /**
     * Static, so all instances of the service share one timer; stopTimer nulls it and startTimer
     * creates a new one.
     */
    private static Timer timer = new Timer();

    int tick = 0;

    private Context ctx;


    @Override
    public void onCreate() {
        UHLog.Log("unity_android", "Service - onCreate  !! " );
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UHLog.Log("unity_android", "Service - onStartCommand !!" );

        // The Toast in SendHttpRequestTaskTest uses this context, so that path relies on the
        // service having been started, not only bound.
        ctx = UHServiceManager.Get().GetContext();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        UHLog.Log("unity_android", "Service - onBind  !! " );
        return mBinder;
    }

    public class ServiceBinder extends Binder{
        DravezaService getService(){
            return DravezaService.this;
        }
    }


    public void InitExceptionHandler(){

        UHLog.Log("unity_android", "DravezaService.InitExceptionHandler " );

    }

    public void InitTimer(int interval){

        UHLog.Log("unity_android", "DravezaService.InitTimer " );
        // Stopping first resets tick and cancels any earlier schedule, so only one schedule feeds
        // toastHandler.
        stopTimer();
        startTimer(interval);

    }

    /**
     * The period must be positive, as scheduleAtFixedRate rejects zero or less. With interval 5
     * the period is 500 ms, so ticks 1 to 10 arrive at 0 to 4500 ms.
     */
    public void startTimer(int interval) {
        UHLog.Log("unity_android", "Service - startTimer" );

        //set a new Timer
        if(timer == null) timer = new Timer();

        //runs immediately, then every interval * 100 ms
        timer.scheduleAtFixedRate(new mainTask(), 0, interval*100);
    }

    public void stopTimer(){
        // Reset even when no timer exists, so the next cycle always counts from zero.
        tick = 0;
        if(timer == null) return;

        //stop the timer, if it's not already null
        timer.cancel();
        // A cancelled Timer cannot be scheduled again, so nulling it makes startTimer build a
        // fresh one.
        timer = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        UHLog.Log("unity_android", "Service - onDestroy" );
        stopTimer();

    }

    /**
     * Called from toastHandler; the body is the JSON string as form part d plus the data from
     * GetAFData as file part f.
     */
    void sendRequest(){
        String url = UHServiceManager.Get().GetURL();
        String actionStr = UHServiceManager.Get().GetJsonString();

        UHLog.Log("unity_android", "sendRequest : url =" + url );
        UHLog.Log("unity_android", "sendRequest : actionStr = " + actionStr );

        new SendHttpRequestTask().execute(url,actionStr);
    }

    /**
     * Takes only a URL, sends no body, and shows the reply in a Toast instead of passing it to
     * UHServiceManager.
     */
    public void sendRequest(String str){
        UHLog.Log("unity_android", "sendRequest : " + str );
        new SendHttpRequestTaskTest().execute(str);
    }


    private class SendHttpRequestTaskTest extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];

            try{
                HttpClient client = new HttpClient(url);
                return client.getResponse();
            }catch (Throwable e){
                e.printStackTrace();
                UHLog.Log("unity_android", e.toString());
            }

            // Any failure is logged and gives null, so the Toast reads "Response = null".
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            UHLog.Log("unity_android", "SendHttpRequestTaskTest.onPostExecute : Response = " + result);
            Toast.makeText(ctx,"Response = " + result, Toast.LENGTH_SHORT).show();
        }
    }


    private class SendHttpRequestTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String actionStr = params[1];

            try {
                HttpClient client = new HttpClient(url);
                client.connectForMultipart();
                client.addFormPart("d",actionStr);
                client.addFilePart("f","af.dat", UHServiceManager.Get().GetAFData());
                client.finishMultipart();

                // The reply is read only after finishMultipart has run.
                return client.getResponse();


            } catch (Throwable e) {
                e.printStackTrace();
                UHLog.Log("unity_android", e.toString());
            }


            // Null only when the request failed, so onPostExecute then hands a null response to
            // setResponse.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            UHLog.Log("unity_android", "onPostExecute : Response = " + result);
            UHServiceManager.Get().setResponse(result);
        }

    }

    private class mainTask extends TimerTask
    {
        @Override
        public void run()
        {
            // Runs on the Timer's thread; posting a message moves the tick count and stopTimer
            // onto the handler's thread.
            toastHandler.sendEmptyMessage(0);
        }
    }

    // after ten ticks the timer is stopped and the collected data is sent
    private final Handler toastHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            tick++;
            UHLog.Log("unity_android", "Tick = " + tick);
            // True on the tenth message, since tick starts at zero.
            if(tick > 9) {
                stopTimer();
                sendRequest();
            }
        }
    };

}
