/*
 * Shows a hidden Spine animation and then plays closing music. play reveals the animation and runs
 * its "idle" clip once. When that clip ends, the end music starts, and the caller's runnable runs
 * when the music finishes.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Assemble extends BaseGroup {
    private SpineGroup assemble;
    private BaseMusic end;

    public Assemble(final BaseStage stage, String atlas, String endmusicPath) {
        assemble = new SpineGroup(atlas);
        assemble.setVisible(false);
        assemble.setSizeToSpine();
        assemble.setPosition(-545, -559);
        addActor(assemble);
        end = new BaseMusic(stage, endmusicPath, 1f);
    }

    public void play(final Runnable run) {
        assemble.setVisible(true);
        // The finish callback is attached before the music can start, so the caller's runnable is
        // in place by the time the track ends.
        end.setFinish(run);
        assemble.playAnim("idle", false, new Runnable() {
            public void run() {
                // The music starts on the group's next act step through an action, not directly
                // inside the Spine completion callback.
                addAction(Actions.sequence(
                        Actions.run(new Runnable() {
                            public void run() {
                                end.play(false);
                            }
                        })
                ));
            }
        });
    }
}
