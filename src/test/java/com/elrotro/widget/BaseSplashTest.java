package com.elrotro.widget;

import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.Resource;

import com.elrotro.GdxTestApp;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The title splash as the sample's Chapter1 makes it: a 0.5 s looping title and a 1 s music. */
public class BaseSplashTest {
    private BaseSplash splash;
    private BaseMusic bgm;
    private float animTime;
    // at each finish: whether the title had ended, whether the music still played
    private final StringBuilder finishes = new StringBuilder();

    @BeforeClass
    public static void launch() {
        GdxTestApp.launch("mytpy01", "1001");
    }

    /** Makes, loads and shows the splash, then acts it every frame by delta until the music ended. */
    private void play(final boolean back, final float delta) {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                splash = new BaseSplash("ch1/bg.png", "ch1/title.atlas", "ch1/bgm.mp3");
                bgm = splash.getBaseMusics().first();
                animTime = 0;
                finishes.setLength(0);
                splash.setOnfinish(new Runnable() {
                    @Override
                    public void run() {
                        finishes.append(animTime >= 0.5f).append(bgm.isPlaying()).append(' ');
                    }
                });
                splash.asyncLoad();
                splash.show();
                if (back) {
                    splash.onBack();
                }
            }
        });
        // the 1280x720 background under the title
        assertEquals(1280, splash.getActors().get(0).getWidth(), 0);
        assertEquals("idle", ((BaseSpine) splash.getActors().get(1)).currentAnim());
        assertTrue(Resource.getResource().isLoaded(Resource.getFile("ch1/svo_title.mp3").path()));
        assertTrue(bgm.isPlaying());
        GdxTestApp.waitUntil("the music's end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                animTime += delta;
                splash.act(delta);
                return !bgm.isPlaying();
            }
        }, 10);
        // the title plays on, through a loop or two, in steps shorter than a loop
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 4; i++) {
                    animTime += 0.35f;
                    splash.act(0.35f);
                }
            }
        });
    }

    @Test
    public void itFinishesOnceAfterBothItsTitleAndItsMusicEnded() {
        // acted in time, the title ends first
        play(false, 1 / 60f);
        assertEquals("truefalse ", finishes.toString());
        // acted at a quarter of the time, the music ends first
        play(false, 1 / 240f);
        assertEquals("truefalse ", finishes.toString());
    }

    @Test
    public void afterOnBackNothingRuns() {
        play(true, 1 / 60f);
        assertEquals("", finishes.toString());
    }
}
