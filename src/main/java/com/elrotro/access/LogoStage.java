/*
 * Plays a logo video while Resource loads assets in the background. It ends either when the video
 * finishes or when the user taps the "next" button, which is only shown for a custom video. Both
 * routes run onFinish, which runs only once. It pauses the video, blocks until every queued asset
 * is loaded, sets isFinish, clears MainScreen's finishLoading so its render polling starts again,
 * and disposes this stage 3 s later. On Android the player is only created after 0.3 s of frames
 * have passed in act; on other platforms it is created in the constructor.
 */
package com.elrotro.access;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.elrotro.videoPlayer.VideoPlayer;

/**
 * Logo视频Stage
 */
public class LogoStage extends BaseStage {
    private Resource resource;
    private VideoPlayer vp;
    private boolean isFinish;
    private Runnable onFinish;
    private BaseImage next;
    /**
     * Frame time added up on Android until the video player is created.
     */
    private float deltaSum;
    /**
     * When this is null, the default logo video is used and no "next" button is shown.
     */
    private String path;

    public LogoStage(String path) {
        super("logoStage");
        this.path = path;
        resource = Resource.getResource();
        onFinish = new Runnable() {
            @Override
            public void run() {
                // This guard stops a second call (a tap and then the video ending) from repeating
                // the shutdown.
                if (!isFinish) {
                    if (vp != null) {
                    	vp.pause();
					}
                    // Blocks until every queued asset is loaded, so the main stage can be built as
                    // soon as render resumes.
                    resource.finishLoading();
                    isFinish = true;
                    ((MainScreen) BaseScreen.getScreen()).finishLoading = false;
                    // Disposal waits 3 s so the stage is not torn down while the screen is still
                    // switching away from it.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            dispose();
                        }
                    }, 3);
                }
            }
        };
        // On non-Android platforms the player is created right away; on Android act creates it
        // after a short delay.
        if (Gdx.app.getType() != Application.ApplicationType.Android) {
            vp = BaseGame.EVENT.createVideoPlayer();
            addActor(vp);
            vp.toBack();
            vp.setOnPrepare(new Runnable() {
                @Override
                public void run() {
                    vp.play();
                }
            });
            vp.setOnFinish(onFinish);
            vp.prepare(resource.file(path != null ? path : "common/logo/logo.mp4"));
            vp.setSize(getWidth(), getHeight());
        }
        if (path != null) {
            next = new BaseImage("common/ui/game/next.png");
            // The "next" button sits 50 units in from the top-right corner, using the stage's
            // right-edge offset.
            next.setPosition(getOffset(Align.right) - 50, getHeight() - 50, Align.topRight);
            addActor(next);
            next.setTouchable(Touchable.disabled);
            next.setScale(0.5f);
            next.setColor(1, 1, 1, 0);
            // The button stays invisible and untouchable for 5 s. It then grows from scale 0.5 to
            // 1 and fades in over 0.2 s, and only after that does it accept touches.
            next.addAction(Actions.sequence(Actions.delay(5), Actions.parallel(Actions.scaleTo(1, 1, 0.2f), Actions.fadeIn(0.2f)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            next.setTouchable(Touchable.enabled);
                        }
                    })));
            next.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Only the first pointer (0), or a mouse with pointer -1, can trigger the tap.
                    if (event.getPointer() <= 0) {
                        // Turned off at once so repeated taps during the press animation do not
                        // start it again.
                        next.setTouchable(Touchable.disabled);
                        next.setOrigin(Align.center);
                        next.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(onFinish)));
                    }
                }
            });
        }
    }

    public LogoStage() {
        this(null);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // On Android the player is created only after more than 0.3 s of frame time has added up.
        if (vp == null && Gdx.app.getType() == Application.ApplicationType.Android) {
            if (deltaSum >= 0.3f) {
                vp = BaseGame.EVENT.createVideoPlayer();
                addActor(vp);
                vp.toBack();
                vp.setOnPrepare(new Runnable() {
                    @Override
                    public void run() {
                        vp.play();
                    }
                });
                vp.setOnFinish(onFinish);
                vp.prepare(resource.file(path != null ? path : "common/logo/logo.mp4"));
                vp.setSize(getWidth(), getHeight());
            } else {
                deltaSum += delta;
            }
        }
        // Called every frame so the asset queue keeps loading while the video plays.
        resource.update();
    }

    public boolean isFinish() {
        return isFinish;
    }

    @Override
    public boolean onBack() {
        // Back on the logo exits the application instead of navigating.
        Gdx.app.exit();
        return false;
    }
}
