/*
 * Full-screen reward popup: a looping background effect with the reward image centred over it, and
 * from the first show() onward a dim layer beneath both. show() adds the group to the main stage,
 * pops it in from zero scale, then fades the reward in and sets it bobbing. A click bounces the
 * group and removes it. If show() was called with isFirst set, clicks do nothing.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.access.MainStage;

public class RewardGroup extends BaseGroup {
    private BaseImage reward;
    private SpineGroup effect;
    private boolean isFirst;

    public RewardGroup(String rewardPath) {
        setSize(BaseGame.WIDTH, BaseGame.HEIGHT);
        // A centre origin makes the pop-in and the click bounce scale about the middle of the
        // screen.
        setOrigin(Align.center);

        reward = new BaseImage(rewardPath);
        effect = new SpineGroup("common/component/base3.atlas");
        effect.setSizeToSpine();
        effect.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
        effect.playAnim("idle", true);
        addActor(effect);
        addActor(reward);

        initListener();
    }

    private void initListener() {
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!isFirst) {
                    addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f),
                    		Actions.scaleTo(1.0f, 1.0f, 0.3f),
                            Actions.removeActor()));
                }
            }
        });
    }

    private BaseImage bg;

    private void createBg() {
        // A single pixel of 40% black, scaled up to screen size, forms the dim layer. The pixmap
        // is disposed once the texture has been built from it.
        Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        p.setColor(0, 0, 0, 0.4f);
        p.fill();
        bg = new BaseImage(new Texture(p));
        p.dispose();
        bg.setScale(BaseGame.WIDTH, BaseGame.HEIGHT);
        // Index 0 keeps the dim layer behind the effect and the reward. It is made once, and
        // later show() calls reuse it.
        addActorAt(0, bg);
    }

    public void show(boolean isFirst) {
        this.isFirst = isFirst;
        MainStage.getInstance().addActor(this);
        reward.setColor(1, 1, 1, 0);
        reward.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
        if (bg == null) {
            createBg();
        }
        // Scale starts at zero, so the group pops from nothing to 1.1 and settles at 1.0 over
        // 0.5s.
        setScale(0);
        addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f),
                Actions.scaleTo(1.0f, 1.0f, 0.2f),
                Actions.run(new Runnable() {
                    public void run() {
                        // After fading in, the reward rises 30 units and then moves 60 down and 60
                        // up forever. It bobs between 30 above and 30 below the centre, taking
                        // 0.6s per leg.
                        reward.addAction(Actions.sequence(Actions.alpha(1, 0.5f),Actions.moveBy(0, 30, 0.3f), Actions.forever(Actions.sequence(Actions.moveBy(0, -60, 0.6f), Actions.moveBy(0, 60, 0.6f)))));
                    }
                })));

    }
}
