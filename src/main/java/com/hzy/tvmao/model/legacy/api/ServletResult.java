/*
 * Carries one API reply: a response code, its message, the decoded payload, any cookie string and
 * optional raw encrypted bytes. The factories build a result from a code and message, substituting
 * a default network error text when the message is null.
 */
package com.hzy.tvmao.model.legacy.api;

import android.content.Context;

public class ServletResult<T> {
    public static final int OK_CODE = 1;
    public static final int LOGIN_CODE = -1;
    public static final int ERR_CODE = 0;
    public int respCode;
    public String respMsg;
    public T data = null;
    public String cookie = "";
    public byte[] encryptData = null;

    public boolean isOk() {
        return this.respCode == OK_CODE;
    }

    public boolean isNeedLogin() {
        return this.respCode == LOGIN_CODE;
    }

    public boolean isError() {
        // Any code other than 1 or -1 counts as an error, e.g. 0, or the 2 that the parser uses
        // for raw payloads.
        return this.respCode == OK_CODE || this.respCode == LOGIN_CODE ? false : true;
    }

    public void handleHttpError(Context context) {
        if (!this.isError()) {
            this.isNeedLogin();
        }
    }

    public static ServletResult createErrorResult() {
        return createErrorResult(ERR_CODE, "网络错误");
    }

    public static ServletResult createErrorResult(int code, String msg) {
        ServletResult rt = new ServletResult();
        rt.respCode = code;
        rt.respMsg = msg == null ? "网络错误" : msg;
        return rt;
    }

    /**
     * Uses a raw ServletResult, so data is stored without a type check against T.
     */
    public static <T> ServletResult<T> of(int code, String msg, T data) {
        ServletResult rt = new ServletResult();
        rt.respCode = code;
        rt.respMsg = msg == null ? "网络错误" : msg;
        rt.data = data;
        return rt;
    }
}
