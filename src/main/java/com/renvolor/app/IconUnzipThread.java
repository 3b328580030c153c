package com.renvolor.app;

import com.renvolor.RemoteRegistry;

import org.normelor.lib.util.FileUtil;
import org.normelor.lib.util.ZipUtil;

/**
 * Re-extracts the bundled logos when the stored icons_version is below the protocol version. The
 * default of -1 forces the first run.
 */
class IconUnzipThread extends Thread {

    @Override
    public void run() {
        int oldVersion = RemoteApp.prefs.getInt("icons_version", -1);
        int version = RemoteRegistry.getProtocolVersion();
        if (oldVersion < version) {
            //unwanted icons
            AppStorage.clearLogos();
            //copy Logos zip
            FileUtil.CopyAsset2SDcard(app.getApplicationContext(),
                    AppStorage.rootDir, "TVLogos.zip");
            //unzip
            try {
                ZipUtil.unZipFile(AppStorage.logosZipPath,
                        AppStorage.logosDirPath);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //update
            RemoteApp.prefs.putInt("icons_version", version);
        }
    }

    final RemoteApp app;

    IconUnzipThread(RemoteApp app) {
        super();
        this.app = app;
    }
}
