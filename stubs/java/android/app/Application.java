// Stands in for Android's android.app.Application: only getCacheDir().
package android.app;

import java.io.File;

public class Application {
    /** A cache folder under java.io.tmpdir, created if missing. */
    public File getCacheDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "lesson-player-cache");
        dir.mkdirs();
        return dir;
    }
}
