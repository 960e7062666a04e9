/*
 * A debug logging gate: Log forwards to Log.d only after SetDebug(true), and the flag starts
 * false.
 */
package draveza.io.unity_service;

import android.util.Log;

public class UHLog {


    static boolean showLog;
    public static void Log(String _tag, String _msg )
    {
        if(!showLog)
            return;
        Log.d(_tag,_msg);


    }
    public static void SetDebug(boolean _show)
    {
        showLog = _show;
    }

}
