/*
 * Performs one HTTP GET for an HttpRequest on the shared client, sending and then recording
 * cookies. It hands the body to the request's ApiClient and forwards the dispatched result to the
 * Callback.
 */
package com.renvolor.data.api;

import com.renvolor.listener.Callback;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class GetCallbackTask implements Runnable{
	
	final HttpRequest request;
	final Callback listener;
	
	GetCallbackTask(HttpRequest request, Callback listener) {
		this.request = request;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try {
			HttpGet httpget = new HttpGet(request.url);
			request.addCookieHeader(httpget);
			
			HttpResponse response = HttpRequest.getHttpClient().execute(httpget);
			request.storeCookie(response);
			String data = EntityUtils.toString(response.getEntity());
			listener.onData(request.callback.dispatchResponse(request.requestId, data));
		} catch(Exception e) {
			// On failure the listener gets onReady instead of onData, so it hears back either way
			// before the network error is flagged.
			listener.onReady();
			e.printStackTrace();
			request.callback.setNetworkError();
		}
	}
}
