/*
 * An uncaught-exception handler that logs each crash and hands the failing thread and throwable to
 * UHServiceManager.setCrash.
 */
package draveza.io.unity_service;

public class DravezaExceptionHandler implements Thread.UncaughtExceptionHandler
{
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public DravezaExceptionHandler(Thread.UncaughtExceptionHandler handler) {
    	UHLog.Log("unity_android","Old EXHandler = " + (handler == null ? null : handler.getClass().getName()));
    	 UHLog.Log("unity_android","new DravezaExceptionHandler()");
        // Holds the previous handler. The old default handler is reached only through
        // UHServiceManager, which keeps its own reference to it.
        uncaughtExceptionHandler = handler;
    }
  
    @Override
    public void uncaughtException(Thread t, Throwable e) {
    	UHLog.Log("unity_android","DravezaExceptionHandler.uncaughtException");
    	try{
			UHLog.Log("unity_android","Crash!!!");

 			UHServiceManager.Get().setCrash(t, e);

            
    	} catch (Exception ex){
    		UHLog.Log("unity_android","Crash ex = " + e.getStackTrace().toString());
    	}
    	finally
    	{
    		UHLog.Log("unity_android","DravezaExceptionHandler.uncaughtException.finally");
    	}
    }
}
