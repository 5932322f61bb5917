package com.elrotro.widget;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.utils.Align;
import com.elrotro.R.R;

/**
 * A progress bar of Resource's loading. It is made before its images are queued, so the bar is
 * built once they are loaded and nothing is drawn before.
 */
public class ProgressStage extends BaseStage {
    private BaseImage bar;
    private float fullWidth;

    public ProgressStage() {
        super("progressStage");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        Resource mng = Resource.getResource();
        if (bar == null && mng.isLoaded(mng.file(R.common.ui.progress.bar_png).path())
                && mng.isLoaded(mng.file(R.common.ui.progress.bar_bg_png).path())) {
            BaseImage bg = new BaseImage(R.common.ui.progress.bar_bg_png);
            bg.setPosition(BaseGame.WIDTH / 2f, BaseGame.HEIGHT / 2f, Align.center);
            bar = new BaseImage(R.common.ui.progress.bar_png);
            bar.setPosition(bg.getX(), bg.getY());
            fullWidth = bar.getWidth();
            addActor(bg);
            addActor(bar);
        }
        if (bar != null) {
            bar.setWidth(fullWidth * mng.getProgress());
        }
    }
}
