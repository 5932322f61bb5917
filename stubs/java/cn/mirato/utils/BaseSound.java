// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Named sound effects loaded through Resource; stop() stops what it played.
 */
public class BaseSound {
    private final float volume;
    private final ObjectMap<String, String> paths = new ObjectMap<String, String>();
    private final ObjectMap<String, Float> volumes = new ObjectMap<String, Float>();
    private final Array<Sound> played = new Array<Sound>();
    private final LongArray ids = new LongArray();

    /** The stage's own sounds, at full volume. */
    public BaseSound(BaseStage stage) {
        this(1);
    }

    public BaseSound(float volume) {
        this.volume = volume;
    }

    public void add(String name, String path, float volume) {
        paths.put(name, path);
        volumes.put(name, volume);
        Resource.getResource().loadSound(path);
    }

    public void play(String name, boolean loop) {
        Sound sound = Resource.getResource().getSound(paths.get(name));
        float v = volume * volumes.get(name);
        played.add(sound);
        ids.add(loop ? sound.loop(v) : sound.play(v));
    }

    public void stop() {
        for (int i = 0; i < played.size; i++) {
            played.get(i).stop(ids.get(i));
        }
        played.clear();
        ids.clear();
    }
}
