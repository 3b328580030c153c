// Stand-in for the iFlytek speech SDK (no registry serves it): the result codes the app reads.
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	public static final int MSP_ERROR_NO_DATA = 10118;
}
