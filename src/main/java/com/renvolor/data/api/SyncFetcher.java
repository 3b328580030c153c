package com.renvolor.data.api;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;

/**
 * Uploads files with text fields as one multipart POST. The files are sent as "file1", "file2", ...
 * in list order; the session cookie goes out and comes back as in GetTask and PostTask.
 */
class SyncFetcher extends HttpRequest {

	final ApiClient apiClient;
	final List<File> files;
	final Map<String, String> texts;

	SyncFetcher(List<File> files, String url, Map<String, String> texts, ApiClient apiClient, int requestId) {
		super(url, apiClient, requestId);
		this.files = files;
		this.texts = texts;
		this.apiClient = apiClient;
	}

	String fetch() throws Exception {
		HttpPost httppost = new HttpPost(url);
		addCookieHeader(httppost);

		Charset utf8 = Charset.forName("UTF-8");
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(utf8);
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			builder.addBinaryBody("file" + (i + 1), file, ContentType.DEFAULT_BINARY, file.getName());
		}
		if (texts != null) {
			for (Map.Entry<String, String> text : texts.entrySet()) {
				if (text.getValue() != null) {
					builder.addTextBody(text.getKey(), text.getValue(), ContentType.create("text/plain", utf8));
				}
			}
		}
		httppost.setEntity(builder.build());

		HttpResponse response = HttpRequest.getHttpClient().execute(httppost);
		storeCookie(response);
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	/**
	 * Blocks until the reply has been dispatched to the client.
	 */
	@Override
	public void execute() throws InterruptedException {
		Thread t = new Thread(new FetchTask(this));
		t.start();
		t.join();
	}
}
