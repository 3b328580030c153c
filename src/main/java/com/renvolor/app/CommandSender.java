package com.renvolor.app;

import com.renvolor.data.api.ApiClient;
import com.renvolor.hardware.DeviceInfo;
import com.renvolor.RemoteRegistry;

public class CommandSender {
    private static CommandSender instance = null;

    /**
     * Static, so the first send in the process is the only one reported as first.
     */
    private static boolean firstCall = true;

    /**
     * Lazy singleton without locking.
     */
    public static CommandSender getInstance() {
        if (null == instance) {
            instance = new CommandSender();
        }
        return instance;
    }

    public ApiClient reporter = new ApiClient();

    public void send(String command) {
        final DeviceInfo info = RemoteRegistry.hardwareController;
        reporter.uploadTrace(info, command, firstCall);
        firstCall = false;

    }
}
