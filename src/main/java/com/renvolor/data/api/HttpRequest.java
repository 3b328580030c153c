/*
 * Describes one GET or POST call and runs it on a new thread, with the task class chosen by which
 * constructor built the request. Every task shares one lazily built client and one process-wide
 * cookie string: each response's first Set-Cookie value is appended to it, and it goes back as the
 * Cookie header on later requests. execute checks the network first and can block until the task
 * ends; sendAsync does neither.
 */
package com.renvolor.data.api;

import android.text.TextUtils;

import com.renvolor.listener.Callback;
import com.renvolor.util.NetworkUtils;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpMessage;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpRequest {

	String url;
	List<NameValuePair> postParams = null;
	ApiClient callback;
	int requestId;
	/**
	 * 0 means GET and 1 means POST; set only by the constructors.
	 */
	private int method = 0;
	private boolean waitForResponse = true;
	
	private static HttpClient httpClient = null;
	/**
	 * Shared by every request; volatile so reads outside the lock see the latest appended value.
	 */
	private static volatile String cookie = null;
	
	/**
	 * Synchronized so concurrent first calls build a single client; both timeouts are 5000 ms. The
	 * first DefaultHttpClient only supplies its scheme registry to the thread-safe connection
	 * manager of the client that is kept.
	 */
	public static synchronized HttpClient getHttpClient() {
		if(null == httpClient) {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			httpClient = new DefaultHttpClient();
			ClientConnectionManager mgr = httpClient.getConnectionManager();
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(
					httpParams, mgr.getSchemeRegistry()), httpParams);
		}
		return httpClient;
	}
	
	void addCookieHeader(HttpMessage request){
		if(!TextUtils.isEmpty(cookie)){
			request.setHeader("Cookie", cookie);
		}
	}
	
	final void storeCookie(HttpMessage response){
		Header cookieHeader = response.getFirstHeader("Set-Cookie");
		if(cookieHeader != null && !TextUtils.isEmpty(cookieHeader.getValue())){
			String value = cookieHeader.getValue();
			// Locked so two responses arriving together cannot lose an append; for example "a=1"
			// then "b=2" gives "a=1; b=2".
			synchronized (HttpRequest.class) {
				if(TextUtils.isEmpty(cookie)){
					cookie = value;
				}else{
					cookie += "; "+ value;
				}
			}
		}
	}
	
	public static String getCookie() {
		return HttpRequest.cookie;
	}
	
	public HttpRequest(String url, ApiClient callback, int requestId) {
		method = 0;
		this.url = url;
		this.callback = callback;
		this.requestId = requestId;
	}

	public HttpRequest(String url, List<NameValuePair> postParams, ApiClient callback, int requestId) {
		method = 1;
		this.url = url;
		this.callback = callback;
		this.postParams = postParams;
		this.requestId = requestId;
	}

	public void sendAsync(Callback listener) {
		if (method == 0) {
			GetCallbackTask task = new GetCallbackTask(this, listener);
			new Thread(task).start();
		} else {
			PostCallbackTask task = new PostCallbackTask(this, listener);
			new Thread(task).start();
		} 
	}
	
	public void setWaitForResponse(boolean wait) {
		waitForResponse = wait;
	}
	
	public void execute() throws InterruptedException {
		if(!NetworkUtils.isNetworkAvailable()) {
			callback.setNetworkError();
			return;
		}
		if (method == 0) {
			GetTask task = new GetTask(this);
			Thread t = new Thread(task);
			t.start();
			if (waitForResponse)
				t.join();
		} else {
			PostTask task = new PostTask(this);
			Thread t = new Thread(task);
			t.start();
			if (waitForResponse)
				t.join();
		} 
	}
}
