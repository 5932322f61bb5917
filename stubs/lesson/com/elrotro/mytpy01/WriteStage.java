// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.mytpy01;

import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.elrotro.pinyin.teachStage.CanvasBean;
import com.elrotro.pinyin.teachStage.CanvasPY;
import com.elrotro.pinyin.teachStage.TeachGroup;
import com.elrotro.widget.Component;

/** ch1's last stage: the letter "i" writes itself, then the chapter's reward. */
class WriteStage extends BaseStage {
    private final TeachGroup teach = new TeachGroup();
    private CanvasPY canvas;
    private Component component;

    WriteStage() {
        super("write");
        teach.setInit(new Runnable() {
            @Override
            public void run() {
                initCanvas();
            }
        });
        teach.setShow(new Runnable() {
            @Override
            public void run() {
                canvas.start();
            }
        });
        teach.setOnFinish(new Runnable() {
            @Override
            public void run() {
                reward();
            }
        });
    }

    private void initCanvas() {
        CanvasBean bean = new CanvasBean();
        bean.setPyBgImg("ch1/py_bg.png");
        bean.setPyFgImg("ch1/py_fg.png");
        bean.setRadius(12);
        bean.setSpeed(400);
        // In the 200x200 image, y up: the stem top down (the spline runs from its 2nd to its
        // 3rd point), then the dot (one point).
        bean.setPoints(new Vector2[][]{
                {new Vector2(100, 180), new Vector2(100, 130), new Vector2(100, 30), new Vector2(100, -20)},
                {new Vector2(100, 165)}});
        canvas = new CanvasPY(bean);
        canvas.setPosition(640, 360, Align.center);
        canvas.setOnFinish(new Runnable() {
            @Override
            public void run() {
                teach.finish();
            }
        });
        teach.addActor(canvas);
    }

    @Override
    public void asyncLoad() {
        addActor(new BaseImage("ch1/bg.png"));
        addActor(teach);
        teach.init();
        // Component sets itself up in a posted runnable, long before the writing ends.
        component = new Component("ch1/component.png");
    }

    @Override
    public void show() {
        teach.show();
    }

    private void reward() {
        addActor(component);
        component.setOnfinish(getOnFinish());
        // The letter writes itself: full marks.
        component.show(100);
    }
}
