package com.elrotro.pinyin.teachStage;

import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ScreenUtils;
import com.elrotro.GdxTestApp;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A letter writing itself, checked on the pixels drawn. */
public class CanvasPYTest {
    private final TeachGroup teach = new TeachGroup();
    private final StringBuilder calls = new StringBuilder();
    private BaseStage stage;
    private CanvasPY canvas;

    @BeforeClass
    public static void launch() {
        GdxTestApp.launch("mytpy01", "1001");
    }

    private Runnable call(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                calls.append(name);
            }
        };
    }

    /** Acts the stage for the seconds by 60ths, draws it and tells what shows at the points x, y, ... */
    private String actAndRead(final float seconds, final int... xy) {
        return GdxTestApp.get(new Callable<String>() {
            @Override
            public String call() {
                GdxTestApp.act(stage, seconds);
                ScreenUtils.clear(0, 0, 0, 1);
                stage.getViewport().apply();
                stage.draw();
                String seen = "";
                for (int i = 0; i < xy.length; i += 2) {
                    Vector2 v = stage.getViewport().project(new Vector2(xy[i] + 0.5f, xy[i + 1] + 0.5f));
                    byte[] p = ScreenUtils.getFrameBufferPixels((int) v.x, (int) v.y, 1, 1, false);
                    String rgb = String.format("%02x%02x%02x ", p[0], p[1], p[2]);
                    // the colours of ch1/py_fg.png and ch1/py_bg.png
                    seen += rgb.equals("2828c8 ") ? "fg " : rgb.equals("ffffff ") ? "bg " : rgb;
                }
                return seen.trim();
            }
        });
    }

    /** A TeachGroup writing as WriteStage's does, at the origin. */
    private void write() {
        stage = new BaseStage("write");
        stage.addActor(teach);
        teach.setShow(call("show "));
        teach.setOnFinish(call("finish"));
        // no init yet: show does nothing
        teach.show();
        teach.setInit(call("init "));
        teach.init();
        CanvasBean bean = new CanvasBean();
        bean.setPyBgImg("ch1/py_bg.png");
        bean.setPyFgImg("ch1/py_fg.png");
        bean.setRadius(12);
        bean.setSpeed(400);
        // the stem from y 130 down to 30, then a dot at y 165
        bean.setPoints(new Vector2[][]{
                {new Vector2(100, 180), new Vector2(100, 130), new Vector2(100, 30), new Vector2(100, -20)},
                {new Vector2(100, 165)}});
        canvas = new CanvasPY(bean);
        canvas.setOnFinish(new Runnable() {
            @Override
            public void run() {
                teach.finish();
            }
        });
        teach.addActor(canvas);
        teach.show();
        canvas.start();
    }

    @Test
    public void startErasesEachStrokeAtItsSpeedThenTheBackgroundFadesInAndTheGroupFinishes() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                write();
            }
        });
        // in 0.1 s at 400 a second the pen went 40 down the stem
        assertEquals("bg bg fg fg", actAndRead(0.1f, 100, 120, 100, 100, 100, 40, 80, 100));
        // the stem ends; the dot waits half a second
        assertEquals("bg fg", actAndRead(0.2f, 100, 35, 100, 165));
        // the dot: one circle, not joined to the stem
        assertEquals("bg fg fg", actAndRead(0.5f, 100, 165, 100, 148, 100, 15));
        // show ran once, after init was set
        assertEquals("init show ", calls.toString());
        // half a second, then the background fades in for 0.2 s
        assertEquals("bg bg", actAndRead(0.8f, 30, 100, 100, 15));
        assertEquals("init show finish", calls.toString());
    }
}
