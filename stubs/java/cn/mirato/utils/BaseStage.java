// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FillViewport;

/**
 * A stage laid out in the design size; the viewport fills the window and crops what does not fit.
 */
public class BaseStage extends Stage {
    private final BaseSound sounds;
    private final Array<BaseMusic> musics = new Array<BaseMusic>();
    private Runnable onFinish;
    private boolean disposed;

    public BaseStage(String name) {
        super(new FillViewport(BaseGame.WIDTH, BaseGame.HEIGHT));
        getRoot().setName(name);
        getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        sounds = new BaseSound(this);
    }

    /** The visible edge on the side that align names, in stage units. */
    public float getOffset(int align) {
        float scale = Math.max(getViewport().getScreenWidth() / getWidth(), getViewport().getScreenHeight() / getHeight());
        float visibleW = Gdx.graphics.getWidth() / scale, visibleH = Gdx.graphics.getHeight() / scale;
        if ((align & Align.left) != 0) {
            return (getWidth() - visibleW) / 2;
        } else if ((align & Align.right) != 0) {
            return (getWidth() + visibleW) / 2;
        } else if ((align & Align.bottom) != 0) {
            return (getHeight() - visibleH) / 2;
        } else if ((align & Align.top) != 0) {
            return (getHeight() + visibleH) / 2;
        }
        return 0;
    }

    public BaseSound getSounds() {
        return sounds;
    }

    /** Every BaseMusic made for this stage. */
    public Array<BaseMusic> getBaseMusics() {
        return musics;
    }

    public void setOnfinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    public Runnable getOnFinish() {
        return onFinish;
    }

    /** true: the screen may go back from this stage. */
    public boolean onBack() {
        return true;
    }

    /** Builds the stage once its assets are loaded. */
    public void asyncLoad() {
    }

    /** The screen made this stage current. */
    public void show() {
    }

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.ESCAPE || keyCode == Input.Keys.BACK) {
            BaseGame.EVENT.back();
            return true;
        }
        return super.keyDown(keyCode);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        for (BaseMusic music : musics) {
            music.dispose();
        }
        sounds.stop();
        super.dispose();
    }
}
