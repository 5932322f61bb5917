// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Shows one stage at a time; a new stage fades in over the last one.
 */
public abstract class BaseScreen implements Screen {
    private static final float FADE = 0.3f;
    private static BaseScreen screen;
    protected BaseChapter currentChapter;
    protected BaseStage currentStage, lastStage;

    public BaseScreen() {
        screen = this;
    }

    public static BaseScreen getScreen() {
        return screen;
    }

    public BaseChapter currentChapter() {
        return currentChapter;
    }

    public BaseStage currentStage() {
        return currentStage;
    }

    public BaseStage lastStage() {
        return lastStage;
    }

    /** Makes the stage current and gives it the input; the two stages' roots run the transition. */
    public void playStage(BaseStage stage) {
        if (stage != currentStage) {
            lastStage = currentStage;
            currentStage = stage;
            if (lastStage != null) {
                lastStage.getRoot().addAction(Actions.fadeOut(FADE));
            }
        }
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        Gdx.input.setInputProcessor(stage);
        stage.getRoot().addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(FADE)));
        stage.show();
    }

    public void setChapter(BaseChapter chapter) {
        currentChapter = chapter;
    }

    public void replay() {
    }

    public void onBack(boolean force) {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (lastStage != null && lastStage != currentStage && lastStage.getRoot().getActions().size != 0) {
            lastStage.getViewport().apply();
            lastStage.act(delta);
            lastStage.draw();
        }
        if (currentStage != null) {
            currentStage.getViewport().apply();
            currentStage.act(delta);
            currentStage.draw();
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
        if (currentStage != null) {
            currentStage.getViewport().update(width, height, true);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        if (currentStage != null) {
            currentStage.dispose();
        }
        if (lastStage != null) {
            lastStage.dispose();
        }
        currentStage = lastStage = null;
        if (screen == this) {
            screen = null;
        }
    }

    @Override
    public void dispose() {
        hide();
    }
}
