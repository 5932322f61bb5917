/*
 * Confetti burst: forty falling pieces from one Spine atlas spawn at random moments within the
 * first 1.5 seconds, with a sound, and the whole group removes itself after three seconds. The
 * static show() methods are the only way to build one, and building one adds it to the given stage
 * at once. Each piece gets a random skin, scale, x position and spin. It falls from the top edge
 * until it is below the bottom, then removes itself.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Align;

public class Ribbon extends BaseGroup {
    public enum Type {
        ribbon(paths[0]),
        sugar(paths[1]),
        /**
         * random has no path of its own; show(stage, Type) picks one of the atlases in its place.
         */
        random(null);
        String path;

        Type(String path) {
            this.path = path;
        }

    }

    private final static String[] paths = new String[]{
            "common/ribbon/cai.atlas",//天女散花
            "common/ribbon/tang.atlas" //糖果散花
    };

    private String path;

    private Ribbon(BaseStage stage, String path) {
        this.setWidth(stage.getWidth());
        this.setHeight(stage.getHeight());
        this.path = path;
        for (int i = 0; i < 40; i++) {
            addAction(Actions.delay(MathUtils.random(1.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    addActor(create());
                }
            })));

        }
        setTouchable(Touchable.disabled);
        stage.addActor(this);
        ((Sound) Resource.getResource().get("common/sound/sfx_ribbon.mp3")).play(0.8f);
        // A piece spawned near 1.5s with a 2s fall would finish at 3.5s, but this removal takes it
        // away with the group at 3s.
        addAction(Actions.delay(3f, Actions.removeActor()));
    }

    public static final Ribbon show(BaseStage stage, String path) {
        return new Ribbon(stage, path);
    }

    public static final Ribbon show(BaseStage stage, Type type) {
        // MathUtils.random(int) includes both ends, so with two paths the index is 0 or 1.
        return type == Type.random ? show(stage, paths[MathUtils.random(paths.length - 1)]) : show(stage, type.path);
    }

    public static final Ribbon show(BaseStage stage) {
        return show(stage, Type.random);
    }

    private SpineGroup create() {
        SpineGroup spine = new SpineGroup(path);
        // Skin names are the numbers 1 to 7, both included.
        spine.getSpine().setSkin(MathUtils.random(1, 7) + "");
        spine.setSizeToSpine();

        spine.setOrigin(Align.center);
        spine.setScale(MathUtils.random(0.4f, 0.5f));
        // Aligned by its bottom at the stage height, so each piece starts just above the top edge.
        spine.setPosition(MathUtils.random(getWidth()), getHeight(), Align.bottom);
        spine.setRotation(MathUtils.random(-180, 180));
        ParallelAction para = Actions.parallel();
        // Putting the top-left at y 0 ends the fall with the piece wholly below the bottom edge.
        // The fall takes 0.5 to 2 seconds while the spin lasts 1 second, so slower pieces stop
        // turning partway down.
        para.addAction(
                Actions.sequence(
                        Actions.moveToAligned(spine.getX(), 0, Align.topLeft, MathUtils.random(0.5f, 2f)),
                        Actions.removeActor()));
        para.addAction(Actions.rotateBy(MathUtils.random(-180, 180), 1f));
        spine.addAction(para);
        return spine;
    }

}
