package com.hzy.tvmao.control;

import android.os.Handler;
import android.os.Looper;

import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.model.legacy.api.ServletResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Base of the controls: each control runs its requests one after another on its own worker
 * thread and hands each result to the request's listener on the main thread.
 */
public class BaseControl {
	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "BaseControl");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * One request: doInBackground runs on the control's worker thread; an exception thrown there
	 * reaches the listener's error path.
	 */
	public static abstract class CtrlHttpTask {
		private final BaseControl control;
		private final IControlListener listener;
		private final String taskKey;

		public CtrlHttpTask(BaseControl control, IControlListener listener, String taskKey) {
			this.control = control;
			this.listener = listener;
			this.taskKey = taskKey;
		}

		protected abstract ControlResponseBean doInBackground();

		public void exec() {
			control.executor.execute(new Runnable() {
				@Override
				public void run() {
					ControlResponseBean response;
					try {
						response = doInBackground();
					} catch (RuntimeException e) {
						response = new ControlResponseBean(ServletResult.ERR_CODE, e.toString(), null);
					}
					deliver(response);
				}
			});
		}

		private void deliver(final ControlResponseBean response) {
			if (listener == null) {
				return;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (response.isSuccess()) {
						listener.onSuccess(taskKey, response);
					} else {
						listener.onError(taskKey, response);
					}
				}
			});
		}
	}
}
