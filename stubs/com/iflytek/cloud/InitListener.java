// Stand-in for the iFlytek speech SDK (no registry serves it): told once an engine is ready.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
