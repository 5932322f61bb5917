/*
 * Draws one chapter button as a Spine animation with a coin counter above it. A locked button
 * shakes and plays a "locked" sound when clicked. An unlocked button plays its click animation
 * and, on the next frame, opens its chapter. The static busy flag is shared by every instance, so
 * one click blocks all buttons; setLock and the playAnim callback clear it again.
 */
package com.elrotro.access;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.net.UserActionUtil;
import com.elrotro.widget.ChapterManager;
import com.elrotro.widget.SpineGroup;

public class ChapterGroup extends BaseGroup {
	/**
	 * Static, so it is shared by all chapter buttons. It starts true, so clicks do nothing until
	 * setLock has run at least once.
	 */
	private static boolean busy = true;
    private static final String lock = "idle1", click = "idle2", unlock = "idle3";
    private Coin coin;
    protected boolean locked;
    private SpineGroup button;
    private int index;

    public ChapterGroup(int index, String buttonPath, String skin, float scale) {
        this.index = index;
        // The name is one-based, so index 0 gives "ch1". It is also sent as the action name in the
        // upload.
        setName("ch" + (index + 1));
        button = new SpineGroup(buttonPath, scale);
        if (skin != null) {
            button.getSpine().getSkeleton().setSkin(skin);
        }
        button.setSizeToSpine();
        // A mix time of zero makes the button cut straight between animations with no blending.
        button.getSpine().setMixTime(0);
        button.playAnim(lock, false);
        setSize(button.getWidth(), button.getHeight());

        coin = new Coin();
        
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainStage.getInstance().getSounds().play("click", false);
                if (locked) {
                    enterForbid();
                } else {
                    // The click goes through only when the root stage has no running actions and
                    // no other button is handling a click.
                    if (getStage().getRoot().getActions().size == 0 && !busy) {
                        // Input for the whole main stage stays disabled after this; nothing in
                        // this class turns it back on.
                        MainStage.getInstance().getRoot().setTouchable(Touchable.disabled);
                        busy = true;
                        button.playAnim(click, false, 0, new Runnable() {
                            @Override
                            public void run() {
                                // Defers the chapter switch to the next frame instead of running
                                // it inside the animation callback.
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Chapters are numbered from one, so index 2 opens chapter
                                        // 3.
                                        ChapterManager.getInstance().gotoChapter(getIndex() + 1);
                                        UserActionUtil.uploadUserAction(BaseGame.EVENT.getClassId(), getName(), false);
                                        busy = false;
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });

        // Centres the coin horizontally and puts its bottom edge 10 units above the button's top
        // edge.
        coin.setPosition(getWidth() / 2, getHeight() + 10 + coin.getHeight() / 2, Align.center);
        // The coin is created in every case so setCoin still works, but it is only shown when
        // isMarket is false.
        if (!BaseGame.EVENT.isMarket()) {
        	addActor(coin);
        }
        addActor(button);
    }

    protected void setCoin(int wholeCoin) {
        coin.setCoin(wholeCoin);
    }

    protected void setLock(boolean lock) {
        locked = lock;
        // Clearing the shared flag here re-enables clicks on every chapter button.
        busy = false;
        // If the click animation is playing, it is left to finish rather than being replaced by
        // the lock or unlock loop.
        if(!button.getSpine().currentAnim().equals(click)) {
            if (lock) {
				button.playAnim(ChapterGroup.lock, true);
			}
            else {
				button.playAnim(unlock, true);
			}
        }
    }
    
    public boolean isLocked() {
		return locked;
	}

    public void playAnim() {
    	if (!locked && !busy) {
        	// Plays the click animation without opening a chapter; when it ends, the coin bounces.
        	button.playAnim(click, false, new Runnable() {
				@Override
				public void run() {
					ChapterGroup.busy = false;
					coin.jump();
				}
			});
		}
    }
    
    protected void enterForbid() {
        setOrigin(Align.center);
        float duration = 0.02f;
        // The shake is 5 rounds of four 0.02 s rotations (to -5°, 0°, 5° and 0°), which is 0.4 s
        // in total.
        addAction(Actions.repeat(5, Actions.sequence(Actions.rotateTo(-5, duration), Actions.rotateTo(0, duration), Actions.rotateTo(5, duration), Actions.rotateTo(0, duration))));
        // The locked sound starts 0.3 s in, while the shake is still running.
        addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                MainStage.getInstance().getSounds().play("svo_locked", false);
            }
        })));
    }

    public int getIndex() {
        return index;
    }
}
