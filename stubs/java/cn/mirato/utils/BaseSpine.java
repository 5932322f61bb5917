// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * A Spine skeleton as an actor: the skeleton "name.json" beside "name.atlas", drawn in the stage's
 * batch at the actor's position, scale, colour and alpha.
 */
public class BaseSpine extends Actor {
    private static SkeletonRenderer<Batch> renderer;
    private final Skeleton skeleton;
    private final AnimationState state;
    private final float worldScale;
    private boolean paused;

    public BaseSpine(String atlasPath) {
        this(atlasPath, 1);
    }

    public BaseSpine(String atlasPath, float scale) {
        skeleton = new Skeleton(Resource.getResource().getSkeletonData(atlasPath));
        state = new AnimationState(new AnimationStateData(skeleton.getData()));
        worldScale = scale;
        act(0);
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void setSkin(String skinName) {
        skeleton.setSkin(skinName);
        skeleton.setSlotsToSetupPose();
    }

    /** The default mix between two animations, in seconds. */
    public void setMixTime(float mixTime) {
        state.getData().setDefaultMix(mixTime);
    }

    public void setTimeScale(float timeScale) {
        state.setTimeScale(timeScale);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void playAnim(String name, boolean loop) {
        playAnim(name, loop, null);
    }

    /** complete runs when the animation ends, each loop for a looping one. */
    public void playAnim(String name, boolean loop, final Runnable complete) {
        AnimationState.TrackEntry entry = state.setAnimation(0, name, loop);
        if (complete != null) {
            entry.setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    complete.run();
                }
            });
        }
    }

    public void playAnim(String name, boolean loop, float mixTime, Runnable complete) {
        playAnim(name, loop, complete);
        state.getCurrent(0).setMixDuration(mixTime);
    }

    /** The name of the animation playing, "" when none. */
    public String currentAnim() {
        AnimationState.TrackEntry entry = state.getCurrent(0);
        return entry == null ? "" : entry.getAnimation().getName();
    }

    public Array<Animation> getAnims() {
        return skeleton.getData().getAnimations();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!paused) {
            state.update(delta);
        }
        state.apply(skeleton);
        skeleton.getRootBone().setScale(worldScale * getScaleX(), worldScale * getScaleY());
        skeleton.setPosition(getX(), getY());
        skeleton.updateWorldTransform();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (renderer == null) {
            renderer = new SkeletonRenderer<Batch>();
        }
        Color color = getColor();
        skeleton.getColor().set(color.r, color.g, color.b, color.a * parentAlpha);
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /** Frees the renderer that all spines share; the next draw makes a new one. */
    public static void disposeBatch() {
        renderer = null;
    }
}
