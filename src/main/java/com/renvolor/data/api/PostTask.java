/*
 * Performs one form-encoded HTTP POST for an HttpRequest on the shared client, sending and then
 * recording cookies. It hands the body to the request's ApiClient without using the dispatched
 * result.
 */
package com.renvolor.data.api;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

class PostTask implements Runnable{

	final HttpRequest request;

	PostTask(HttpRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			HttpPost httppost = new HttpPost(request.url);
			request.addCookieHeader(httppost);

			if(request.postParams != null) {
				httppost.setEntity(new UrlEncodedFormEntity(request.postParams, "UTF-8"));
			}

			HttpResponse response = HttpRequest.getHttpClient().execute(httppost);
			request.storeCookie(response);
			String data = EntityUtils.toString(response.getEntity());
			request.callback.dispatchResponse(request.requestId, data);
		} catch (Exception e) {
			e.printStackTrace();
			request.callback.setNetworkError();
		}
	}
}
