/*
 * Checks how MainGame starts up: the logo stage playing into the menu, the logo's skip button, and
 * a class id whose lesson package can't be loaded. Each test launches a new game through
 * GdxTestApp, which disposes the game before it. Wall-clock time measured around the polling
 * checks the logo's timing.
 */
package com.elrotro.access;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.elrotro.GdxTestApp;
import com.elrotro.market.MainGame;
import com.elrotro.widget.ChapterManager;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import dalvik.system.DexClassLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LaunchTest {

    @Test
    public void theLogoPlaysToItsEndThenTheMenuOfTheLessonPackageOpens() {
        // Start time is taken before the launch, so the 6 s bound includes launching and loading.
        long start = System.currentTimeMillis();
        GdxTestApp.launch("mytpy01", "1001");
        // Checked in one step right after the launch: the logo is the first stage shown.
        assertTrue(GdxTestApp.get(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseScreen.getScreen().currentStage() instanceof LogoStage;
            }
        }));
        MainStage menu = GdxTestApp.awaitMenu();
        // the logo video is 6 s long
        assertTrue(System.currentTimeMillis() - start >= 6000);
        // The lesson code comes through a DexClassLoader, and ChapterManager's instance is loaded
        // by that same loader.
        assertTrue(BaseGame.getLessonLoader() instanceof DexClassLoader);
        assertSame(BaseGame.getLessonLoader(), ChapterManager.getInstance().getClass().getClassLoader());
        assertTrue(menu.getRoot().findActor("ch3") instanceof ChapterGroup);
    }

    @Test
    public void theSkipButtonAppearsAfterFiveSecondsAndLeadsToTheMenu() {
        GdxTestApp.launch("mytpy01", "1001");
        final long start = System.currentTimeMillis();
        final Actor[] next = new Actor[1];
        GdxTestApp.waitUntil("the skip button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The skip button is taken to be the touchable BaseImage on the stage; if there
                // are several, the last match is kept.
                for (Actor actor : BaseScreen.getScreen().currentStage().getActors()) {
                    if (actor instanceof BaseImage && actor.getTouchable() == Touchable.enabled) {
                        next[0] = actor;
                    }
                }
                return next[0] != null;
            }
        }, 10);
        // At least 5 s passed since the launch before the button became touchable.
        assertTrue(System.currentTimeMillis() - start >= 5000);
        GdxTestApp.click(next[0]);
        GdxTestApp.waitUntil("the menu before the logo's end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Within 0.9 s of the click: the menu must follow promptly, before the logo would
                // end by itself.
                return BaseScreen.getScreen().currentStage() == MainStage.getInstance();
            }
        }, 0.9f);
    }

    @Test
    public void aWrongClassIdPrintsTheErrorAndExits() {
        // System.err is swapped for a buffer to capture the printed error, and the finally block
        // restores it even when an assertion fails.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        int exits = GdxTestApp.exits();
        try {
            MainGame game = GdxTestApp.launch("mytxx99", "1001");
            // Ten frames give the game time to fail its load and call exit.
            GdxTestApp.frames(10);
            assertNull(game.getScreen());
        } finally {
            System.setErr(err);
        }
        // The missing class is ChapterManager in the package named after the class id.
        assertTrue(printed.toString().contains("ClassNotFoundException: com.elrotro.mytxx99.ChapterManager"));
        // Exactly one more exit: the game's exit call was counted by GdxTestApp's proxy.
        assertEquals(exits + 1, GdxTestApp.exits());
    }
}
