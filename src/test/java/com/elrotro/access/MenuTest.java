/*
 * Tests the chapter menu: entering an open chapter and reporting it, shaking a locked one,
 * unlocking after a recorded completion, and exiting on back. ChapterTest also uses the uid and
 * inChapter helpers.
 */
package com.elrotro.access;

import cn.mirato.utils.BaseDb;
import cn.mirato.utils.BaseScreen;

import com.elrotro.GdxTestApp;

import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MenuTest {
    static String uid() {
        // Built from System.nanoTime, so successive calls give different users and BaseDb
        // completions don't carry over between tests.
        return "u" + System.nanoTime();
    }

    static Callable<Boolean> inChapter(final String chapterId) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Null while no chapter is current, as on the menu, gives false. Meant to run as a
                // step on the render thread.
                return BaseScreen.getScreen().currentChapter() != null && BaseScreen.getScreen().currentChapter().getChapterId().equals(chapterId);
            }
        };
    }

    @Test
    public void aClickOnAnOpenChapterEntersItAndReportsTheEntry() throws InterruptedException {
        MainStage menu = GdxTestApp.launchToMenu(uid());
        // Cleared once the menu is up, so only the entry report is polled below.
        GdxTestApp.SERVICE.actionIds.clear();
        ChapterGroup ch1 = menu.getRoot().findActor("ch1");
        assertFalse(ch1.isLocked());
        GdxTestApp.click(ch1);
        GdxTestApp.waitUntil("chapter 1", inChapter("ch1"), 5);
        // The exact id the service must receive for the entry; poll waits up to 5 s.
        assertEquals("021040100114", GdxTestApp.SERVICE.actionIds.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aClickOnALockedChapterShakesItAndDoesNotEnter() {
        MainStage menu = GdxTestApp.launchToMenu(uid());
        final ChapterGroup ch2 = menu.getRoot().findActor("ch2");
        assertTrue(ch2.isLocked());
        GdxTestApp.click(ch2);
        // The rotation leaving 0 within 1 s is taken as the shake.
        GdxTestApp.waitUntil("the shake", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ch2.getRotation() != 0;
            }
        }, 1);
        // Sixty frames, about a second at 60 FPS, let any late entry happen before asserting that
        // none did.
        GdxTestApp.frames(60);
        assertNull(BaseScreen.getScreen().currentChapter());
    }

    @Test
    public void aRecordedCompletionOpensTheNextChapterWhenTheMenuIsShown() {
        final String uid = uid();
        final MainStage menu = GdxTestApp.launchToMenu(uid);
        ChapterGroup ch2 = menu.getRoot().findActor("ch2");
        assertTrue(ch2.isLocked());
        assertFalse(menu.isComplete());
        // Records the completion and replays the menu stage in one step; showing the menu again
        // makes it reread completions.
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                BaseDb.getInstance().addChapterComp(uid, "ch1");
                BaseScreen.getScreen().playStage(menu);
            }
        });
        // Checked right after the step with no frames waited, so the unlock happens within
        // playStage itself.
        assertFalse(ch2.isLocked());
    }

    @Test
    public void backOnTheMenuExits() throws InterruptedException {
        GdxTestApp.launchToMenu(uid());
        // Count read before back, so awaitExit waits for the exit that back causes.
        int exits = GdxTestApp.exits();
        GdxTestApp.pressBack();
        GdxTestApp.awaitExit(exits);
    }
}
