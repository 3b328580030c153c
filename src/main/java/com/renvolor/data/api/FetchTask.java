/*
 * Runs the fetcher's fetch and passes the text to its ApiClient under its request id; any
 * exception flags a network error instead.
 */
package com.renvolor.data.api;

class FetchTask implements Runnable{

	final SyncFetcher fetcher;

	FetchTask(SyncFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void run() {
		try {
			String data = fetcher.fetch();
			fetcher.apiClient.dispatchResponse(fetcher.requestId, data);
		} catch (Exception e) {
			e.printStackTrace();
			fetcher.apiClient.setNetworkError();
		}
	}
}
