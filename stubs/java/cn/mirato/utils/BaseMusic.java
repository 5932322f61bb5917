// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * A streamed music file that belongs to a stage; the stage stops and disposes it with itself.
 * A missing file throws here.
 */
public class BaseMusic {
    private final Music music;
    private final float volume;

    public BaseMusic(BaseStage stage, String path) {
        this(stage, path, 1);
    }

    public BaseMusic(BaseStage stage, String path, float volume) {
        music = Gdx.audio.newMusic(Resource.getFile(path));
        this.volume = volume;
        stage.getBaseMusics().add(this);
    }

    public void play(boolean loop) {
        music.setLooping(loop);
        music.setVolume(volume);
        music.play();
    }

    public void stop() {
        music.stop();
    }

    public boolean isPlaying() {
        return music.isPlaying();
    }

    /** run runs when the music ends. */
    public void setFinish(final Runnable run) {
        music.setOnCompletionListener(run == null ? null : new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music m) {
                run.run();
            }
        });
    }

    public void dispose() {
        music.dispose();
    }
}
