/*
 * Sends HTTP requests on background threads and reports the response body to a GPNetworkListener.
 * Each sendAsyncRequest overload fills a fresh HttpAsyncTask with headers, an optional JSON body
 * and the listener, then starts it with the URL and method as the two task parameters. The task
 * arms a 10-second timer on the main thread and performs the request in doInBackground. In
 * onPostExecute it calls didFinished for a non-empty body and didFailed otherwise. An empty URL
 * returns at once and the listener is never called.
 */
package com.ralvatix.core;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.ralvatix.interfaces.GPLog;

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

public class GPNetwork 
{	
	public static void sendAsyncRequest(String url, GPNetworkListener l) {

		if (url.length() <= 0)
			return;

		GPLog.pushLog("[sendAsyncRequest] url : " + url);

		HttpAsyncTask asyncTask = new HttpAsyncTask();
		asyncTask.mListener = l;
		HttpAsyncTask.execute(asyncTask, url, "GET");
	}
	
	public static void sendAsyncRequest(String url, List<NameValuePairEx> header, GPNetworkListener l) {

		if (url.length() <= 0)
			return;

		GPLog.pushLog("[sendAsyncRequest] url : " + url);

		HttpAsyncTask asyncTask = new HttpAsyncTask();
		asyncTask.mHeader = header;
		asyncTask.mListener = l;
		HttpAsyncTask.execute(asyncTask, url, "GET");
	}
	
	public static void sendAsyncRequest(String url, String requestMethod, String bodyJson, GPNetworkListener l) {

		if (url.length() <= 0)
			return;

		GPLog.pushLog("[sendAsyncRequest] url : " + url);

		HttpAsyncTask asyncTask = new HttpAsyncTask();
		asyncTask.mBodyJson = bodyJson;
		// The body reaches the server only when requestMethod is POST, because requestHttp ignores
		// it for every other method; with no headers only the defaults are sent.
		asyncTask.mHeader = null;
		asyncTask.mListener = l;
		HttpAsyncTask.execute(asyncTask, url, requestMethod);
	}

	public static void sendAsyncRequest(String url, String requestMethod, List<NameValuePairEx> header,
			List<NameValuePairEx> parameter, GPNetworkListener l) {

		if (url.length() <= 0)
			return;

		GPLog.pushLog("[sendAsyncRequest] url : " + url);

		HttpAsyncTask asyncTask = new HttpAsyncTask();
		asyncTask.mHeader = header;
		asyncTask.mListener = l;
		// The parameters go in the query string, which every method sends.
		Uri.Builder uri = Uri.parse(url).buildUpon();
		if (parameter != null) {
			for (NameValuePairEx pair : parameter) {
				uri.appendQueryParameter(pair.getName(), pair.getValue());
			}
		}
		HttpAsyncTask.execute(asyncTask, uri.build().toString(), requestMethod);
	}
	
	public static void sendAsyncRequestJSON(String url, String requestMethod, String bodyJson, GPNetworkListener l) {

		if (url.length() <= 0)
			return;

		GPLog.pushLog("[sendAsyncRequest] url : " + url);

		HttpAsyncTask asyncTask = new HttpAsyncTask();
		asyncTask.mHeader = null; // 기존 HEADER 정보를 사용하지 않는다.
		asyncTask.mBodyJson = bodyJson;
		asyncTask.mListener = l;
		HttpAsyncTask.execute(asyncTask, url, requestMethod );
	}
	
	/**
	 * Always posts; a null header list simply sends the default headers.
	 */
	public static void sendAsyncRequestJSON(String url, List<NameValuePairEx> header, String bodyJson, GPNetworkListener l) {

		if (url.length() <= 0)
			return;

		GPLog.pushLog("[sendAsyncRequestJSON] url : " + url);

		HttpAsyncTask asyncTask = new HttpAsyncTask();
		if(header != null) {
			asyncTask.mHeader = header;
		} else {
			asyncTask.mHeader = null;
		}
		
		asyncTask.mBodyJson = bodyJson;
		asyncTask.mListener = l;
		HttpAsyncTask.execute(asyncTask, url, "POST");
	}

	public static class NameValuePairEx {
		/**
		 * The fields default to empty strings, but the constructor stores whatever it is given,
		 * including null.
		 */
		private String name = "";
		private String value = "";

		public NameValuePairEx(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}

	private static class HttpAsyncTask extends AsyncTask<String, String, String> {

		private String TAG = "HttpAsyncTask";
		private final String DEFAULT_CHARSET = "UTF-8";
		
		/**
		 * The same 10000 ms bounds the connect phase in requestHttp and the whole task through the
		 * timer in onPreExecute.
		 */
		private final int NETWORK_TIMEOUT_MILLISEC = 10000;
		public GPRequestParams mParams = null;
		public List<NameValuePairEx> mHeader = null;
		public String mBodyJson = "";

		public HttpResponse mHttpResponse = null;

		public GPNetworkListener mListener = null;
		
		@Override
		protected void onPreExecute() {
			final HttpAsyncTask asyncObject = this;

			Handler mainHandler = new Handler(Looper.getMainLooper());
			// The timer is created inside a runnable posted to the main looper, so its onFinish
			// callback runs on the main thread.
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					CountDownTimer timer = new CountDownTimer(NETWORK_TIMEOUT_MILLISEC, NETWORK_TIMEOUT_MILLISEC) {
						@Override
						public void onTick(long millisUntilFinished) {
						}

						@Override
						public void onFinish() {
							// Only a task that is still running is cancelled. cancel(false) lets
							// the request thread finish, but AsyncTask then calls onCancelled
							// instead of onPostExecute, so the listener receives just this
							// didFailed with an empty string.
							if (asyncObject.getStatus() == Status.RUNNING) {
								asyncObject.cancel(false);
								GPLog.pushLog("[onPreExecute] network connection was timeout.");
								
								if( mListener != null )
									mListener.didFailed("");
							}
						}
					};
					timer.start();
				}
			}, 0);
		}
		
        @Override
        protected void onPostExecute(String result) {
        	GPLog.pushLog("[onPostExecute] result : "+result);
        	
    		// Null (from any exception or HTTP error) and an empty body both go to didFailed, so a
    		// successful response with no content is reported as a failure.
    		if (result != null && result.length() > 0) {
    			if( mListener != null )
    				mListener.didFinished(mHttpResponse, result);
    		} else {
    			if( mListener != null )
    				mListener.didFailed(result);
    		}
        }

        @Override
        protected String doInBackground(String... params) {	
        	// params[0] is the URL and params[1] the HTTP method, in the order each execute call
        	// above passes them.
        	GPLog.pushLog("params[0] : "+params[0]+" params[1] : "+params[1]);
            return requestHttp(params[0], params[1]);
        }

		private String convertInputStreamToString(InputStream inputStream) throws IOException {
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			String result = "";
			String line = "";
			while ((line = bufferedReader.readLine()) != null)
				result += line;

			inputStream.close();
			return result;
		}

		private String requestHttp(String url, String requestKind) {

			HttpURLConnection uploadConnection;
			try {
				URL uploadUrl = new URL(url);
				uploadConnection = (HttpURLConnection) uploadUrl.openConnection();
				uploadConnection.setRequestMethod(requestKind);
				uploadConnection.setConnectTimeout(NETWORK_TIMEOUT_MILLISEC);
				uploadConnection.setDoInput(true);
				uploadConnection.setUseCaches(false);
				uploadConnection.setDefaultUseCaches(false);

				// set httpheader
				uploadConnection.setRequestProperty("Cache-Control", "no-cache");
				uploadConnection.setRequestProperty("Accept", "application/json");
				uploadConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

				// The defaults are set first so that a caller header with the same name replaces
				// them, since setRequestProperty overwrites an existing value.
				if (mHeader != null) {
					for (NameValuePairEx pair : mHeader) {
						uploadConnection.setRequestProperty(pair.getName(), pair.getValue());
					}
				}

				// The method comparison ignores case, so "post" and "POST" both send the body; a
				// null or empty body sends nothing.
				if ((requestKind != null && requestKind.toLowerCase().equals("post"))) {
					if (mBodyJson != null && mBodyJson.length() > 0) {
						uploadConnection.setDoOutput(true);
						OutputStream os = uploadConnection.getOutputStream();
						GPLog.pushLog("[requestHttp] mBodyJson : " + mBodyJson.toString());
						os.write(mBodyJson.getBytes(DEFAULT_CHARSET));
						os.close();
					}
				}
			} catch (MalformedURLException mue) {
				GPLog.pushLog("[requestHttp] MalformedURLException : " + mue.toString());
				return null;
			} catch (IOException ioe) {
				GPLog.pushLog("[requestHttp] exception : " + ioe.toString());
				return null;
			}

			try {
				// getInputStream throws IOException for HTTP error statuses such as 404 or 500,
				// and the catch below turns that into null.
				BufferedReader br = new BufferedReader(new InputStreamReader((uploadConnection.getInputStream()), "UTF-8"));
				String line;
				String result = "";
				// Lines are joined without separators, so a two-line body "{" then "}" arrives as
				// "{}".
				while ((line = br.readLine()) != null) {
					result += line;
				}

				// finish upload...
				return result;
			} catch (IOException ioe) {
				return null;
			} finally {
				// Runs on both the return path and the error path, releasing the connection
				// whichever way the read ends.
				uploadConnection.disconnect();
			}
		}

		public static <P, T extends AsyncTask<P, ?, ?>> void execute(T task) {
			execute(task, (P[]) null);
		}

		@SuppressLint("NewApi")
		public static <P, T extends AsyncTask<P, ?, ?>> void execute(T task, P... params) {
			// From Honeycomb on, tasks run on the shared thread pool, so several requests proceed
			// in parallel instead of queuing on the serial default executor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			} else {
				task.execute(params);
			}
		}
	}
	
	/**
	 * Both callbacks run on the main thread, called from onPostExecute or from the timeout timer.
	 */
	public interface GPNetworkListener 
	{
		void didFinished(HttpResponse response, String result);
		void didFailed(String result);
	}
}
