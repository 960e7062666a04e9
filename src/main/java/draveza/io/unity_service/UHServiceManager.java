/*
 * A static bridge between Unity and Android services. startService binds DravezaService from the
 * current Unity activity on a worker thread and keeps the connection so stopService can unbind it.
 * startTimer and stopTimer act only once that binding has delivered the service.
 * initExceptionHandler wraps the default handler and the UnityMain thread's handler so crashes
 * reach setCrash, which either passes them to the saved default handler or sends them to Unity.
 * setResponse and setAndroidHandleException later pass the saved crash on, and the setters store
 * upload data that the instance getters return.
 */
package draveza.io.unity_service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Set;

/**
 * Draveza Android Service Manager
 */
public class UHServiceManager
{    
	static DravezaService ms;
    /**
     * Keeps each per-thread wrapper created by initExceptionHandler.
     */
    static ArrayList<DravezaExceptionHandler> exhandlers = new ArrayList<DravezaExceptionHandler>();
    /**
     * The default handler from before initExceptionHandler ran. Every forwarding path in this
     * class calls this one.
     */
    static Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    /**
     * The last crash saved by setCrash, later passed on by setResponse or
     * setAndroidHandleException. Both stay null until a crash is saved.
     */
    static Thread crashT;
    static Throwable crashEx;
    static boolean isCrashServiceRunning = false;
	static boolean isService = false;
	static DravezaService mainService = null;
	/**
	 * These are volatile because startService's worker thread writes them and stopService reads
	 * them.
	 */
	static volatile ServiceConnection mConnection = null;
	static volatile Activity mBoundActivity = null;
    static Thread.UncaughtExceptionHandler unityMainDefaultUncaughtExceptionHandler;
    
	private static UHServiceManager instance = null;
	/**
	 * Creates the instance on the first call. All state is static, so the instance mainly serves
	 * the non-static getters and setResponse.
	 */
	public static UHServiceManager Get()
	{
		if(instance == null) instance = new UHServiceManager();
		return instance;
	}
	public static void androidCrashTest(){
        // Logs the calling thread's name and handler class, then starts an activity from mContext
        // with an intent that names no target class.
        UHLog.Log("unity_android", "Current Thread : " + Thread.currentThread().getName());
        UHLog.Log("unity_android", "Current EXHandler : " + Thread.currentThread().getUncaughtExceptionHandler().getClass().getName());
		Intent intent = new Intent(mContext, null);
		mContext.startActivity(intent);
	}
    static boolean runByCrash = false;
	private static Context mContext;
	public static void setContext(Context _context)
	{
		mContext = _context;
	}
	private static String mUrl = "http://httpbin.org/post";
	private static String json_str = null;
	private static byte[] af_data = null;
	private static String af_filePath = null;
    /**
     * Also replaces the URL, so whichever of this and setAFFilePath runs last decides it.
     */
    public static void setActionData(String _url, String _json_str,byte[] _af_data)
    {
    	mUrl = _url;
    	af_data = _af_data;
    	json_str = _json_str;
        UHLog.Log("unity","setActionData");

    }
    public static void setAFFilePath(String _url, String _filePath)
    {
    	mUrl = _url;
    	af_filePath = _filePath;
    }

    public static void startService(final Context _context,final  int _sec)
	{
        // Cleared so a later setResponse stops the service instead of passing on a crash.
        runByCrash = false;
        Thread thread = new Thread(){
            @Override
            public void run(){       
            	
            	Activity unityActivity = UnityPlayer.currentActivity;
            	// Stores the application context, which lives as long as the process rather than
            	// the activity.
            	setContext(unityActivity.getApplicationContext());
            	UHLog.Log("unity_android","startService !!!!");

            	if(mContext == null)
            		UHLog.Log("unity_android","mContext is null");
            	else
            		UHLog.Log("unity_android","mContext is not null");
   
        		Intent intent = new Intent(mContext, DravezaService.class);

        		// The interval reaches DravezaService as the int extra "sec".
        		intent.putExtra("sec", _sec);
        		UHLog.Log("unity_android","startService 1");
        		// The activity is stored with the connection because unbindService must be called
        		// on the same context that bound.
        		mBoundActivity = unityActivity;
        		mConnection = 
        				new ServiceConnection() {

        					@Override
        					public void onServiceDisconnected(ComponentName name) {

        						// Cleared on disconnect, so startTimer and stopTimer become no-ops
        						// again.
        						mainService = null;
        					}

        					@Override
        					public void onServiceConnected(ComponentName name, IBinder service) {

        	                    // mainService stays null until this callback runs, so timer calls
        	                    // made right after startService do nothing.
        	                    mainService = ((DravezaService.ServiceBinder)service).getService();

        	                }
        				};
        		// BIND_AUTO_CREATE creates the service if it isn't already running.
        		unityActivity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            }
          };
        thread.start();
    	// Runs right after the thread starts, usually before the binding has happened.
    	UHLog.Log("unity_android","startService 2");
	}
	public static void startTimer(int _sec)
	{
		UHLog.Log("unity_android","UHServiceManager.startTimer ");

		// Does nothing until onServiceConnected has set mainService.
		if(mainService != null)
			mainService.InitTimer(_sec);

	}
	public static void stopTimer()
	{
		UHLog.Log("unity_android","UHServiceManager.stopTimer ");
		if(mainService != null)
			mainService.stopTimer();
	}
	public static void stopService(){
    	Activity unityActivity = UnityPlayer.currentActivity;
		Intent serviceIntent = new Intent(mContext, DravezaService.class);
		// Unbinds only when startService recorded a binding, then clears all three fields so a
		// second call skips this block.
		if(mConnection != null && mBoundActivity != null) {
			mBoundActivity.unbindService(mConnection);
			mConnection = null;
			mBoundActivity = null;
			mainService = null;
		}
		// Stops the service through the current Unity activity, separately from the unbind above.
		unityActivity.stopService(serviceIntent);
	}
	public static void StopCrashService(){
    	Activity unityActivity = UnityPlayer.currentActivity;
		Intent serviceIntent = new Intent(mContext, UHCrashCollectService.class);
		unityActivity.stopService(serviceIntent);
        isCrashServiceRunning = false;
	}
	public static void showToast(Context aContext,String aMessage)
	{
		Toast.makeText(aContext,aMessage,Toast.LENGTH_SHORT).show();
	}
	public void setResponse(String response)
    {
        // Once setAndroidHandleException has set runByCrash, a response passes the saved crash to
        // the previous default handler instead of stopping the service.
        if(runByCrash)
        {   
            if(defaultUncaughtExceptionHandler != null)
                defaultUncaughtExceptionHandler.uncaughtException(crashT, crashEx);
        	

            return;
        }
		stopService();
    }
    public static void initExceptionHandler()
    {
        UHLog.Log("unity_android", "===== initExceptionHandler =====");
        // Saved before the replacement so the forwarding paths can still reach the earlier
        // handler.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new DravezaExceptionHandler(defaultUncaughtExceptionHandler));


        // Scans a snapshot of the live threads and wraps the handler of the first one named
        // UnityMain. If no thread has that name, only the default handler is replaced.
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        Thread[] threadArray = threads.toArray(new Thread[threads.size()]);
        for (Thread thread : threadArray) {

            String threadName = thread.getName();
            UHLog.Log("unity_android", "Thread Name ={0}" + threadName);
            if ("UnityMain".equals(threadName)) {
            // getUncaughtExceptionHandler falls back to the thread's group when no handler was set
            // on the thread.
            unityMainDefaultUncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
            DravezaExceptionHandler handler =  new DravezaExceptionHandler(thread.getUncaughtExceptionHandler());


            exhandlers.add(handler);
               thread.setUncaughtExceptionHandler(handler);

            break;
            }
        }

        UHLog.Log("unity_android","startCrashService end");
    }
    /**
     * Saves the crash. A crash on UnityMain goes straight to the previous handler. On other
     * threads the message and stack trace are sent to Unity's "Draveza" object.
     */
    public static void setCrash(Thread t,Throwable e)
    {   
        Log.d("unity_android", "setCrash : " +e );
        crashT = t;
        crashEx = e;
        Log.d("unity_android", "setCrash - 1 ");

        // The JVM runs the handler on the thread that threw, so the current thread's name
        // identifies where the crash happened.
        if("UnityMain".equals(Thread.currentThread().getName()))
        {
            if(defaultUncaughtExceptionHandler != null){
                defaultUncaughtExceptionHandler.uncaughtException(crashT, crashEx);
            }
        }
        else
        {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Prints the full stack trace into a string. getMessage may return null, for example
            // for an exception created without a message.
            e.printStackTrace(pw);
            pw.close();
            Log.d("unity_android", "setCrash - 2 ");

            String message = e.getMessage();
            String stackTrace = sw.toString();
            Log.d("unity_android", "setCrash - 3 ");

            // This branch does not forward the crash. It waits in crashT and crashEx until
            // setAndroidHandleException or setResponse passes it on.
            UnityPlayer.UnitySendMessage("Draveza", "SetAndroidCrashMessage", message);
            UnityPlayer.UnitySendMessage("Draveza", "SetAndroidCrashstackTrace", stackTrace);
            Log.d("unity_android", "setCrash - 4 ");
        }
    }
    public static void setAndroidHandleException()
    {    
        // Sets runByCrash so a later setResponse passes the crash on again instead of stopping the
        // service. With no saved crash, both arguments are null.
        runByCrash = true;
        if(defaultUncaughtExceptionHandler != null)
            defaultUncaughtExceptionHandler.uncaughtException(crashT, crashEx);
    }
	public Context GetContext(){ return mContext; }
	public String GetURL(){ return mUrl; }
	public String GetJsonString(){ return json_str; }
	public byte[] GetAFData(){ return af_data; }
	public String GetAFFilePath(){ return af_filePath; }

    public static  void SetDebug(boolean _show)
    {
    	UHLog.SetDebug(_show);
    }
    public static String GetVersionCode()
    {
    	// Returns the package's versionName, or an empty string when the package lookup fails.
    	Activity unityActivity = UnityPlayer.currentActivity;
		try {
			return unityActivity.getPackageManager().getPackageInfo(unityActivity.getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
    	
    }
}
