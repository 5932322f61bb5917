/*
 * Shows a microphone in the bottom-left corner while recording and a speaker in the bottom-right
 * corner during playback. Each icon pops in and then animates three sound-wave bars. A single
 * shared instance is created on first use. record() and playBack() both begin with hide(), which
 * stops every running animation and hides all parts, so at most one icon is visible at a time. The
 * wave bars loop until the next hide(), whether it is called directly, through showScore(), or by
 * the next record() or playBack().
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseSound;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class RecordIcon extends BaseGroup {
    private static RecordIcon instance;
    /**
     * The wl bars belong to the microphone and the wr bars to the speaker. Each set sits in its
     * icon's group, so hiding a group hides its bars too.
     */
    private BaseImage wl1, wl2, wl3, wr1, wr2, wr3, mic, laba;//mic 麦克风，  laba 喇叭
    private BaseGroup micGroup, labaGroup;

    private BaseSound sounds = new BaseSound(1f);

    public static final RecordIcon getInstance() {
        if (instance == null) {
            instance = new RecordIcon();
        }
        return instance;
    }

    /**
     * Private, so getInstance() is the only way to get the icon. It starts hidden because init()
     * ends with hide().
     */
    private RecordIcon() {
        sounds.add("mic", "common/sound/sfx_mic.mp3", 0.6f);
        init();
    }

    private void init() {
        wl1 = new BaseImage("common/record/wl1.png");
        wl2 = new BaseImage("common/record/wl2.png");
        wl3 = new BaseImage("common/record/wl3.png");
        wr1 = new BaseImage("common/record/wr1.png");
        wr2 = new BaseImage("common/record/wr2.png");
        wr3 = new BaseImage("common/record/wr3.png");
        mic = new BaseImage("common/record/mic.png");
        laba = new BaseImage("common/record/laba.png");

        micGroup = new BaseGroup();
        micGroup.setSize(mic.getWidth(), mic.getHeight());
        labaGroup = new BaseGroup();
        labaGroup.setSize(laba.getWidth(), laba.getHeight());
        micGroup.addActor(mic);
        micGroup.addActor(wl1);
        micGroup.addActor(wl2);
        micGroup.addActor(wl3);

        // Bar positions are in micGroup's local coordinates, to the right of the microphone image,
        // each one further out and higher than the last.
        wl1.setPosition(225, 175);
        wl2.setPosition(237, 179);
        wl3.setPosition(250, 189);

        labaGroup.addActor(laba);
        labaGroup.addActor(wr1);
        labaGroup.addActor(wr2);
        labaGroup.addActor(wr3);
        // The speaker group's bottom-right corner is pinned to the screen's bottom-right. Its bars
        // use negative x, so they lie to the left of the group's origin.
        labaGroup.setPosition(BaseGame.WIDTH, 0, Align.bottomRight);

        wr1.setPosition(-13, 170);
        wr2.setPosition(-45, 174);
        wr3.setPosition(-76, 184);

        addActor(micGroup);
        addActor(labaGroup);
        hide();
    }

    public void playBack() {
        hide();
        labaGroup.setVisible(true);
        laba.setVisible(true);
        // A bottom-right origin makes the speaker grow out of the screen corner.
        laba.setOrigin(Align.bottomRight);
        laba.setScale(0.1f);
        laba.addAction(Actions.scaleTo(1f, 1f, 0.3f));

        // The group already sits at this spot, so the move works as a 0.3s wait that starts the
        // waves just as the scale-in ends.
        labaGroup.addAction(Actions.sequence(Actions.moveToAligned(BaseGame.WIDTH, 0, Align.bottomRight, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        wave(false);
                    }
                })));
    }

    /**
     * A score of -1 removes the icon from its parent; any other score only hides it. run is called
     * in both cases and must not be null.
     */
    public void showScore(int score, Runnable run) {
        if (score == -1) {
            remove();
        } else {
            hide();
        }
        run.run();
    }

    /**
     * Pops the microphone in from 10% scale over 0.3s with its sound. After 0.5s in total, it
     * calls run and then starts the left waves. A hide() before that point cancels both.
     */
    public void record(final Runnable run) {
        hide();
        micGroup.setVisible(true);
        mic.setVisible(true);
        mic.setScale(0.1f, 0.1f);
        sounds.play("mic", false);

        mic.addAction(Actions.scaleTo(1f, 1f, 0.3f));

        micGroup.addAction(Actions.sequence(Actions.moveToAligned(0, 0, Align.bottomLeft, 0.3f), Actions.delay(0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        run.run();
                        wave(true);
                    }
                })));
    }

    /**
     * Each bar repeats a 1.2s cycle with its own split. The left bars start visible, go out at
     * 0.3s (wl3, the outermost), 0.6s (wl2) and 0.9s (wl1), and all return at 1.2s. The right bars
     * start hidden by hide(), appear at 0.3s (wr1), 0.6s (wr2) and 0.9s (wr3), and all vanish at
     * 1.2s.
     */
    public void wave(boolean left) {
        if (left) {
            wl1.setVisible(true);
            wl2.setVisible(true);
            wl3.setVisible(true);
            wl3.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f, Actions.visible(false)),
                    Actions.delay(0.9f, Actions.visible(true)))));
            wl2.addAction(Actions.forever(Actions.sequence(Actions.delay(0.6f, Actions.visible(false)),
                    Actions.delay(0.6f, Actions.visible(true)))));
            wl1.addAction(Actions.forever(Actions.sequence(Actions.delay(0.9f, Actions.visible(false)),
                    Actions.delay(0.3f, Actions.visible(true)))));
        } else {
            wr1.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f, Actions.visible(true)),
                    Actions.delay(0.9f, Actions.visible(false)))));
            wr2.addAction(Actions.forever(Actions.sequence(Actions.delay(0.6f, Actions.visible(true)),
                    Actions.delay(0.6f, Actions.visible(false)))));
            wr3.addAction(Actions.forever(Actions.sequence(Actions.delay(0.9f, Actions.visible(true)),
                    Actions.delay(0.3f, Actions.visible(false)))));
        }
    }

    public void setVolume(int volume) {

    }


    /**
     * Actions are cleared as well as hidden, or the endless wave loops would keep running and pile
     * up on the next wave() call, and a pending record() or playBack() sequence would still fire.
     */
    public void hide() {
        micGroup.clearActions();
        labaGroup.clearActions();
        for (Actor actor : micGroup.getChildren()) {
            actor.clearActions();
            actor.setVisible(false);
        }
        for (Actor actor : labaGroup.getChildren()) {
            actor.clearActions();
            actor.setVisible(false);
        }
        micGroup.setVisible(false);
        labaGroup.setVisible(false);
    }
}
