// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Chapter completions per lesson, user and chapter, kept in libGDX Preferences.
 */
public class BaseDb {
    private static final String GUEST = "guest";
    private static BaseDb instance;
    private final Preferences prefs = Gdx.app.getPreferences("cn.mirato.db");

    public static BaseDb getInstance() {
        if (instance == null) {
            instance = new BaseDb();
        }
        return instance;
    }

    private String key(String uid, String chapterId) {
        return BaseGame.EVENT.getClassId() + "/" + (uid == null ? GUEST : uid) + "/" + chapterId;
    }

    /** How many times the user (null: the guest) completed the chapter. */
    public int queryChapterComp(String uid, String chapterId) {
        return prefs.getInteger(key(uid, chapterId), 0);
    }

    public void addChapterComp(String uid, String chapterId) {
        String key = key(uid, chapterId);
        prefs.putInteger(key, prefs.getInteger(key, 0) + 1);
        prefs.flush();
    }
}
