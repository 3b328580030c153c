package com.hzy.tvmao.control.bean;

import com.hzy.tvmao.model.legacy.api.ServletResult;

/**
 * What a control hands its listener: the reply's code and message, and its payload.
 */
public class ControlResponseBean {
	public int code;
	public String msg;
	public Object data;

	public ControlResponseBean(int code, String msg, Object data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public ControlResponseBean(ServletResult result) {
		this(result.respCode, result.respMsg, result.data);
	}

	public ControlResponseBean(int code) {
		this(code, null, null);
	}

	public boolean isSuccess() {
		return code == ServletResult.OK_CODE;
	}
}
