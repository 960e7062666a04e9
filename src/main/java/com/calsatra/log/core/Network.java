/*
 * Sends HTTP requests off the main thread through an AsyncTask and reports the result to a
 * NetworkListener. Each sendAsyncRequest variant checks the URL, sets the headers, body and
 * listener on a fresh HttpAsyncTask, and starts it with the URL and method. The task starts a
 * 10-second watchdog, builds and sends the request in the background, and passes the body to
 * didFinished, or passes null or an empty string to didFailed.
 */
package com.calsatra.log.core;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;

public class Network {
    public static class NameValuePairEx {
        private String name;
        private String value;

        public NameValuePairEx(String name, String value)
        {
            this.name = "";
            this.value = "";
            this.name = name;
            this.value = value;
        }

        public String getName()
        {
            return name;
        }

        public String getValue()
        {
            return value;
        }
    }

    /**
     * didFinished is called only with a non-empty body. didFailed gets null when the request or
     * read fails, null or an empty string when the response body is empty, and an empty string
     * when the watchdog fires.
     */
    public interface NetworkListener
    {
        void didFinished(HttpResponse response, String body);
        void didFailed(String errorBody);
    }

    public static void sendAsyncRequest(String url, NetworkListener mListener)
    {
        // An empty URL is ignored with no callback, and a null URL throws because length() is
        // called on it. The same check opens every overload.
        if (url.length() <= 0) {
            return;
        }
        GPLog.pushLog("[sendAsyncRequest] url : " + url);

        HttpAsyncTask asynctask = new HttpAsyncTask();
        asynctask.mListener = mListener;
        HttpAsyncTask.execute(asynctask, url, "GET");
    }
    public static void sendAsyncRequest(String url, List<NameValuePairEx> mHeader, NetworkListener mListener)
    {
        if (url.length() <= 0) {
            return;
        }
        GPLog.pushLog("[sendAsyncRequest] url : " + url);

        HttpAsyncTask asynctask = new HttpAsyncTask();
        asynctask.mHeader = mHeader;
        asynctask.mListener = mListener;
        HttpAsyncTask.execute(asynctask, url, "GET");
    }
    /**
     * The body is written only when method is POST, in any letter case, and the body is non-empty.
     * Any other method sends no body.
     */
    public static void sendAsyncRequest(String url, String method, String mBodyJson, NetworkListener mListener)
    {
        if (url.length() <= 0) {
            return;
        }
        GPLog.pushLog("[sendAsyncRequest] url : " + url);

        HttpAsyncTask asynctask = new HttpAsyncTask();
        asynctask.mBodyJson = mBodyJson;
        asynctask.mHeader = null;
        asynctask.mListener = mListener;
        HttpAsyncTask.execute(asynctask, url, method);
    }
    public static void sendAsyncRequest(String url, String method, List<NameValuePairEx> mHeader, List<NameValuePairEx> mParams, NetworkListener mListener)
    {
        if (url.length() <= 0) {
            return;
        }
        GPLog.pushLog("[sendAsyncRequest] url : " + url);

        HttpAsyncTask asynctask = new HttpAsyncTask();
        asynctask.mHeader = mHeader;
        asynctask.mListener = mListener;
        // The parameters go in the query string, which every method sends.
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (mParams != null) {
            for (NameValuePairEx param : mParams) {
                // Uri encodes each pair, so parameters a=1 and b="x y" append a=1&b=x%20y to the
                // query. The body stays empty, so nothing is written even for POST.
                uri.appendQueryParameter(param.getName(), param.getValue());
            }
        }
        HttpAsyncTask.execute(asynctask, uri.build().toString(), method);
    }
    public static void sendAsyncRequestJSON(String url, String method, String mBodyJson, NetworkListener mListener)
    {
        if (url.length() <= 0) {
            return;
        }
        GPLog.pushLog("[sendAsyncRequest] url : " + url);

        HttpAsyncTask asynctask = new HttpAsyncTask();
        asynctask.mHeader = null;
        asynctask.mBodyJson = mBodyJson;
        asynctask.mListener = mListener;
        HttpAsyncTask.execute(asynctask, url, method);
    }
    /**
     * Always sends a POST. A null header list leaves the task's header list null, so only the
     * default headers go out.
     */
    public static void sendAsyncRequestJSON(String url, List<NameValuePairEx> mHeader, String body, NetworkListener mListener)
    {
        if (url.length() <= 0) {
            return;
        }
        GPLog.pushLog("[sendAsyncRequestJSON] url : " + url);

        HttpAsyncTask asynctask = new HttpAsyncTask();
        if (mHeader != null) {
            asynctask.mHeader = mHeader;
        }
        asynctask.mBodyJson = body;
        asynctask.mListener = mListener;
        HttpAsyncTask.execute(asynctask, url, "POST");
    }


    static private class HttpAsyncTask extends  AsyncTask<String, String, String>
    {
        private String TAG = "HttpAsyncTask";

        private final String DEFAULT_CHARSET = "UTF-8";
        /**
         * Used both as the connect timeout and as the length of the watchdog in onPreExecute.
         */
        private final int NETWORK_TIMEOUT_MILLISEC = 10000;	// 네트워크 타임아웃(단위:ms)


        /**
         * The caller sets these fields before execute, and the task reads them on the background
         * thread.
         */
        public RequestParams mParams = null;
        public List<NameValuePairEx> mHeader = null;
        public String mBodyJson = "";
        public HttpResponse mHttpResponse = null;
        public NetworkListener mListener = null;

        private HttpAsyncTask() {
        }

        @Override
        protected void onPreExecute() {

            final HttpAsyncTask asyncObject = this;

            // Runs a CountDownTimer on the main looper. Its single interval equals its whole
            // duration, so only onFinish matters.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    new CountDownTimer(NETWORK_TIMEOUT_MILLISEC, NETWORK_TIMEOUT_MILLISEC) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            // Only a task that is still RUNNING is cancelled. cancel(false) does
                            // not interrupt the background thread, but AsyncTask then skips
                            // onPostExecute, so the listener hears about this request once.
                            if (asyncObject.getStatus() == AsyncTask.Status.RUNNING) {
                                asyncObject.cancel(false);
                                GPLog.pushLog("[onPreExecute] network connection was timeout.");
                                if (mListener != null) {
                                    mListener.didFailed("");
                                }
                            }
                        }
                    }.start();
                }
            }, 0);
        }

        @Override
        protected void onPostExecute(String result) {
            GPLog.pushLog("[onPostExecute] result : " + result);
            // A reply with an empty body counts as a failure, just like a null result from
            // requestHttp.
            if (result != null && result.length() > 0) {
                if (mListener != null) {
                    mListener.didFinished(mHttpResponse, result);
                }
            } else {
                if (mListener != null) {
                    mListener.didFailed(result);
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";

            // params[0] must be the URL and params[1] the method. The execute calls in the
            // overloads always pass both.
            GPLog.pushLog("params[0] : " + params[0] + " params[1] : " + params[1] );
            result = requestHttp(params[0], params[1]);

            return result;
        }

        private String requestHttp(String url, String method)
        {
            URL u = null;
            HttpURLConnection httpConn = null;
            BufferedReader br = null;
            StringBuilder sb = null;


            try {
                u = new URL(url);

                httpConn = (HttpURLConnection)u.openConnection();
                httpConn.setRequestMethod(method);

                httpConn.setConnectTimeout(NETWORK_TIMEOUT_MILLISEC);    // 연결 timeout 설정
                httpConn.setDoInput(true);

                while (true) {
                    httpConn.setUseCaches(false);
                    httpConn.setDefaultUseCaches(false);
                    // Defaults are set before the caller's headers. setRequestProperty replaces a
                    // key's value, so a caller header such as Content-Type overrides the default.
                    httpConn.setRequestProperty("Cache-Control", "no-cache");
                    httpConn.setRequestProperty("Accept", "application/json");
                    httpConn.setRequestProperty("Content-Type", "application/json; charset=utf-8");

                    if (mHeader != null) {
                        for (NameValuePairEx param : mHeader) {
                            String key = param.getName();
                            String value = param.getValue();
                            httpConn.setRequestProperty(key, value);
                        }
                    }

                    // The loop runs at most once and serves as a breakable block: non-POST
                    // requests and empty bodies leave before anything is written.
                    if (method == null || method.toLowerCase().equals("post") == false)
                        break;

                    if (mBodyJson == null || mBodyJson.length() <= 0)
                        break;

                    httpConn.setDoOutput(true);
                    OutputStream os = httpConn.getOutputStream();
                    GPLog.pushLog("[requestHttp] mBodyJson : " + mBodyJson.toString());
                    // The body is encoded as UTF-8, which matches the charset declared in
                    // Content-Type.
                    os.write(mBodyJson.getBytes("UTF-8"));
                    os.close();

                    break;
                }


            } catch (MalformedURLException e) {
                GPLog.pushLog("[requestHttp] MalformedURLException : " + e.toString());
                // A bad URL or a connection or write error returns null, which onPostExecute
                // reports through didFailed.
                return null;
            } catch (IOException e) {
                GPLog.pushLog("[requestHttp] exception : " + e.toString());
                return null;
            }

            try {
                // HttpURLConnection throws an IOException from getInputStream for error status
                // codes, so such replies also return null instead of the error body.
                br = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), DEFAULT_CHARSET));

                String currentLine;

                // Lines are concatenated without separators
                sb = new StringBuilder();
                while ((currentLine = br.readLine()) != null) {
                    sb.append(currentLine);
                }

                return sb.toString();
            } catch (IOException e) {
                return null;
            } finally {
                // The connection is released whether reading succeeds or throws.
                httpConn.disconnect();
            }
        }

        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            while((line = bufferedReader.readLine()) != null)
                result += line;

            inputStream.close();
            return result;
        }

        public static <P, T extends AsyncTask<P, ?, ?>> void execute(T task) {
            execute(task, (P[]) null);
        }
        @SuppressLint("NewApi")
        public static <P, T extends AsyncTask<P, ?, ?>> void execute(
                T task, P... params) {
            // From API 11 on, the plain execute runs tasks one at a time. THREAD_POOL_EXECUTOR
            // lets several requests, and their watchdogs, run in parallel.
            if (Build.VERSION.SDK_INT >= 11) // Build.VERSION_CODES.HONEYCOMB
            {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            }
            else
            {
                task.execute(params);
            }
        }
    }

}
