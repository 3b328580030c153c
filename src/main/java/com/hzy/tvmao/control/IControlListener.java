package com.hzy.tvmao.control;

import com.hzy.tvmao.control.bean.ControlResponseBean;

/**
 * Receives the result of one request of a control, on the main thread. taskKey is the key the
 * request's task was created with, so one listener can serve several requests.
 */
public interface IControlListener {
	/** The reply's code was ServletResult.OK_CODE. */
	void onSuccess(String taskKey, ControlResponseBean response);

	/** Any other code, or the request failed; response.msg says why. */
	void onError(String taskKey, ControlResponseBean response);
}
