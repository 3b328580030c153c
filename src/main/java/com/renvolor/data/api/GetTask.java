/*
 * Performs one HTTP GET for an HttpRequest on the shared client, sending and then recording
 * cookies, and passes the body to the request's ApiClient. Unlike the callback variant, the
 * dispatched result is not used.
 */
package com.renvolor.data.api;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class GetTask implements Runnable{

	final HttpRequest request;

	GetTask(HttpRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			HttpGet httpget = new HttpGet(request.url);
			request.addCookieHeader(httpget);

			HttpResponse response = HttpRequest.getHttpClient().execute(httpget);
			request.storeCookie(response);
			String data = EntityUtils.toString(response.getEntity());
			request.callback.dispatchResponse(request.requestId, data);
		} catch(ClientProtocolException e){
			e.printStackTrace();
			request.callback.setNetworkError();
		} catch (Exception e) {
			e.printStackTrace();
			request.callback.setNetworkError();
		}
	}
}
