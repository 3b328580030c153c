/*
 * Performs one form-encoded HTTP POST for an HttpRequest on the shared client, sending and then
 * recording cookies. It passes the body to the ApiClient and forwards the dispatched result to the
 * Callback.
 */
package com.renvolor.data.api;

import com.renvolor.listener.Callback;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

class PostCallbackTask implements Runnable{

	final HttpRequest request;
	final Callback listener;

	PostCallbackTask(HttpRequest request, Callback listener) {
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			HttpPost httppost = new HttpPost(request.url);
			request.addCookieHeader(httppost);
			    
			// A null parameter list sends the POST with no body; parameters are encoded as UTF-8.
			if(request.postParams != null) {
				httppost.setEntity(new UrlEncodedFormEntity(request.postParams, "UTF-8"));
			}

			HttpResponse response = HttpRequest.getHttpClient().execute(httppost);
			request.storeCookie(response);
			String data = EntityUtils.toString(response.getEntity());
			listener.onData(request.callback.dispatchResponse(request.requestId, data));
		} catch (Exception e) {
			// Any failure, including encoding, gives the listener onReady instead of onData.
			listener.onReady();
			e.printStackTrace();
			request.callback.setNetworkError();
		}
	} 
}
