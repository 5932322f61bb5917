/*
 * Drives the sample lesson's chapters end to end on GdxTestApp's render thread. Most tests launch
 * MainGame, enter a chapter by clicking it on the menu, then poll frame by frame until a stage,
 * the finish window or a BaseDb count shows up. Each test uses a fresh uid, so the completion
 * counts in BaseDb start at zero. Reports are checked through the action ids queued on the lesson
 * service. The helpers find spines by skeleton name, read the current stage and wait for either
 * the finish window or a settled stage.
 */
package com.elrotro.access;

import cn.mirato.utils.BaseDb;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.elrotro.GdxTestApp;
import com.elrotro.videoStage.VideoStage;
import com.elrotro.widget.BaseSplash;
import com.elrotro.widget.FinishWindow;
import com.elrotro.widget.SpineGroup;

import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Chapters of the sample lesson played through MainScreen and MainScreen2 as MainGame joins them. */
public class ChapterTest {

    /** The spine group under the group whose skeleton is the named file. */
    static SpineGroup spine(Group group, String name) {
        // Searches depth first: each child is tested itself before its own subtree is searched, so
        // the first match in child order wins. Returns null when no skeleton in the tree has that
        // name.
        for (Actor actor : group.getChildren()) {
            // Matches on the name stored in the skeleton data, not on the actor's own name.
            if (actor instanceof SpineGroup && ((SpineGroup) actor).getSpine().getSkeleton().getData().getName().equals(name)) {
                return (SpineGroup) actor;
            }
            // Only a Group has children to descend into; any other actor gives null and the loop
            // moves on.
            SpineGroup found = actor instanceof Group ? spine((Group) actor, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Group root() {
        // Read inside a step, so the current stage is taken on the render thread between frames.
        return GdxTestApp.get(new Callable<Group>() {
            @Override
            public Group call() {
                return BaseScreen.getScreen().currentStage().getRoot();
            }
        });
    }

    static FinishWindow window() {
        // Casts the current screen to MainScreen, so this throws a ClassCastException under any
        // other screen type, such as MainScreen2.
        return ((MainScreen) BaseScreen.getScreen()).getFinishWindow();
    }

    /** Waits until the finish window shows both its buttons. */
    static void awaitWindow() {
        GdxTestApp.waitUntil("the finish window", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Besides isShow, the exit spine must be present and attached to a stage, so a
                // click on the window's buttons right after this reaches them.
                return window() != null && window().isShow() && spine(window(), "exit") != null && spine(window(), "exit").getStage() != null;
            }
        }, 40);
    }

    static void awaitStage(final Class<?> type) {
        GdxTestApp.waitUntil(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BaseStage stage = BaseScreen.getScreen().currentStage();
                // Also waits until the root has no actions left, so the stage is no longer
                // mid-action when the test goes on.
                return type.isInstance(stage) && stage.getRoot().getActions().size == 0;
            }
        }, 20);
    }

    /**
     * Goes to the menu with the extra launch arguments, clicks the actor named by the chapter id,
     * and waits up to 5 s until the screen's current chapter has that id. Returns the menu so
     * later lock checks can use it.
     */
    static MainStage enter(String chapterId, String... launch) {
        MainStage menu = GdxTestApp.launchToMenu(launch);
        GdxTestApp.click(menu.getRoot().findActor(chapterId));
        GdxTestApp.waitUntil(chapterId, MenuTest.inChapter(chapterId), 5);
        return menu;
    }

    @Test
    public void chapterOneEndsInTheRewardAndTheWinWindowAgainReplaysItAndExitOpensChapterTwo() {
        String uid = MenuTest.uid();
        MainStage menu = enter("ch1", uid);
        awaitWindow();
        // The huode2 spine is visible after this first completion; the replay below checks it
        // hidden.
        assertTrue(spine(root(), "huode2").isVisible());
        assertNotNull(spine(window(), "win"));
        assertNull(spine(window(), "lose"));
        // queryChapterComp counts completions per uid and chapter: 1 after this first play, 2
        // after the replay.
        assertEquals(1, BaseDb.getInstance().queryChapterComp(uid, "ch1"));

        // Again replays the chapter from its splash; the window hides meanwhile and shows again at
        // the new end.
        GdxTestApp.click(spine(window(), "again"));
        awaitStage(BaseSplash.class);
        assertFalse(window().isShow());
        awaitWindow();
        // a second completion has no reward
        assertFalse(spine(root(), "huode2").isVisible());
        assertEquals(2, BaseDb.getInstance().queryChapterComp(uid, "ch1"));

        GdxTestApp.click(spine(window(), "exit"));
        awaitStage(MainStage.class);
        // ch2 is unlocked on the same menu instance that enter returned, now that ch1 has
        // completions.
        assertFalse(((ChapterGroup) menu.getRoot().findActor("ch2")).isLocked());
    }

    @Test
    public void belowEightyTheLoseWindowShowsAndBackClosesItWithoutAMidChapterReport() throws InterruptedException {
        String uid = MenuTest.uid();
        BaseDb.getInstance().addChapterComp(uid, "ch1");
        enter("ch1", uid);
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                // Set on the render thread, where the chapter runs. 50 is under the eighty in the
                // test's name, so the lose spine shows instead of win.
                BaseScreen.getScreen().currentChapter().setScore(50);
            }
        });
        awaitWindow();
        assertNotNull(spine(window(), "lose"));
        assertNull(spine(window(), "win"));
        // Cleared right before back, so any id queued earlier by entering the chapter isn't
        // counted.
        GdxTestApp.SERVICE.actionIds.clear();
        GdxTestApp.pressBack();
        awaitStage(MainStage.class);
        assertFalse(window().isShow());
        // poll returns null only if no id arrived within one second.
        assertNull(GdxTestApp.SERVICE.actionIds.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void backDuringAChapterReportsTheMidChapterExitAndReturnsToTheMenu() throws InterruptedException {
        enter("ch1", MenuTest.uid());
        // Back is pressed only once the chapter's splash stage has settled, so it lands
        // mid-chapter.
        awaitStage(BaseSplash.class);
        GdxTestApp.SERVICE.actionIds.clear();
        GdxTestApp.pressBack();
        awaitStage(MainStage.class);
        // The exact id the service must receive for this exit; poll waits up to 5 s for it.
        assertEquals("031040100115", GdxTestApp.SERVICE.actionIds.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aTeachersChapterEndReturnsToTheMenuWithoutTheWindow() {
        String uid = MenuTest.uid();
        // "-1" and "teacher" follow the uid in the launch arguments; under them the chapter ends
        // straight at the menu and no completion is stored.
        enter("ch1", uid, "-1", "teacher");
        // Waits through the splash first, then for the menu to be current and settled.
        awaitStage(BaseSplash.class);
        awaitStage(MainStage.class);
        assertFalse(window().isShow());
        assertEquals(0, BaseDb.getInstance().queryChapterComp(uid, "ch1"));
    }

    @Test
    public void thePagedChapterPlaysItsPagesInOrderThenTheWindow() {
        String uid = MenuTest.uid();
        // ch2 is locked until ch1 has a completion, so one is recorded before entering.
        BaseDb.getInstance().addChapterComp(uid, "ch1");
        enter("ch2", uid);
        // Each page class is waited for in turn by its name, so Page2 is only looked for after
        // Page1 was seen.
        for (final String page : new String[]{"com.elrotro.pages.Page1", "com.elrotro.pages.Page2"}) {
            GdxTestApp.waitUntil(page, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (Actor actor : BaseScreen.getScreen().currentStage().getActors()) {
                        if (actor.getClass().getName().equals(page)) {
                            return true;
                        }
                    }
                    return false;
                }
            }, 10);
        }
        awaitWindow();
    }

    @Test
    public void aPinyinLevelOfOneChapterPlaysItAloneAndBackExits() throws InterruptedException {
        final String uid = MenuTest.uid();
        // The "1" after the uid makes MainGame play a single chapter under MainScreen2, starting
        // with a video stage.
        GdxTestApp.launch("mytpy01", uid, "1");
        assertTrue(BaseScreen.getScreen() instanceof MainScreen2);
        awaitStage(VideoStage.class);
        GdxTestApp.waitUntil("the end of chapter 3", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseDb.getInstance().queryChapterComp(uid, "ch3") == 1;
            }
        }, 10);
        // Count taken before back, so awaitExit waits for exactly the exit that back causes.
        int exits = GdxTestApp.exits();
        GdxTestApp.pressBack();
        // The game's exit goes through GdxTestApp's proxy, which counts it instead of ending the
        // application.
        GdxTestApp.awaitExit(exits);
    }
}
