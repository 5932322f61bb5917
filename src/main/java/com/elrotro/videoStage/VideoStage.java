package com.elrotro.videoStage;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.files.FileHandle;
import com.elrotro.videoPlayer.VideoPlayer;

/**
 * A chapter stage that plays one video full screen and finishes when it ends.
 */
public class VideoStage extends BaseStage {
    private final VideoPlayer vp;
    private final FileHandle file;

    /** @param videoPath the video's path in the lesson */
    public VideoStage(String videoPath) {
        super("videoStage");
        file = Resource.getResource().file(videoPath);
        vp = BaseGame.EVENT.createVideoPlayer();
        vp.setSize(getWidth(), getHeight());
        vp.setOnPrepare(new Runnable() {
            @Override
            public void run() {
                vp.play();
            }
        });
        vp.setOnFinish(new Runnable() {
            @Override
            public void run() {
                if (getOnFinish() != null) {
                    getOnFinish().run();
                }
            }
        });
        addActor(vp);
    }

    @Override
    public void show() {
        vp.prepare(file);
    }
}
