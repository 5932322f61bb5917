package com.elrotro.videoPlayer;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A video shown as an actor; the platform makes it (BaseEvent.createVideoPlayer).
 */
public abstract class VideoPlayer extends Actor {
    private Runnable onPrepare, onFinish;

    public void setOnPrepare(Runnable onPrepare) {
        this.onPrepare = onPrepare;
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    /** Opens the video; onPrepare runs once it can play. */
    public abstract void prepare(FileHandle file);

    public abstract void play();

    public abstract void pause();

    /** For subclasses: the video is ready to play. */
    protected void prepared() {
        if (onPrepare != null) {
            onPrepare.run();
        }
    }

    /** For subclasses: the video has played to its end. */
    protected void finished() {
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
