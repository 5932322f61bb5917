// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public abstract class BaseGame extends Game {
    public static BaseEvent EVENT;
    public static Preferences PREF;
    /** the design size that stages and widgets lay out in */
    public static final int WIDTH = 1280, HEIGHT = 720;
    protected static ClassLoader lessonLoader;

    public BaseGame(BaseEvent event) {
        EVENT = event;
    }

    @Override
    public void create() {
        PREF = Gdx.app.getPreferences("cn.mirato.game");
    }

    /** The lesson package's class loader, or the game's own while no lesson is loaded. */
    public static ClassLoader getLessonLoader() {
        return lessonLoader != null ? lessonLoader : BaseGame.class.getClassLoader();
    }
}
