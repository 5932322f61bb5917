/*
 * Drives the lesson bag on the current stage of the running program through clicks, taps and
 * polling. Each test builds the bag with bag() and opens it with open(). One test compares the
 * items shown before and after the lesson's chapters are marked complete in the database. The
 * other shows a single item with show() and follows it back into the icon. Every wait polls a
 * condition through until(), so a failure names what never happened.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseDb;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.elrotro.GdxTestApp;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The bag of the sample lesson's items, on a stage of the running program. */
public class BagTest {
    /**
     * The nanoTime suffix gives each run a new user, so no chapter starts out complete in the
     * database and the first open shows only two children.
     */
    private static final String UID = "bag" + System.nanoTime();
    private BaseStage stage;
    private Bag bag;

    @BeforeClass
    public static void launch() {
        GdxTestApp.launchToMenu(UID);
    }

    /** A bag on a new current stage, its icon popped in. */
    private void bag() {
        stage = GdxTestApp.stage();
        bag = GdxTestApp.get(new Callable<Bag>() {
            @Override
            public Bag call() {
                Bag bag = new Bag(stage);
                stage.addActor(bag.getIcon());
                bag.init();
                // The icon starts at scale 0 straight after init and grows to 1 afterwards, which
                // is what the wait below relies on.
                assertEquals(0, bag.getIcon().getScaleX(), 0);
                return bag;
            }
        });
        until("the icon", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bag.getIcon().getScaleX() == 1;
            }
        });
    }

    /** Clicks the icon and waits until the bag has popped in. */
    private void open() {
        GdxTestApp.click(bag.getIcon());
        // Clicking the icon must put the bag directly under the stage root before its pop-in
        // animation runs.
        assertSame(stage.getRoot(), bag.getParent());
        until("the bag", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bag.getScaleX() == 1;
            }
        });
    }

    private static void until(String what, Callable<Boolean> condition) {
        GdxTestApp.waitUntil(what, condition, 3);
    }

    private static Callable<Boolean> at(final Actor actor, final float x, final float y, final Touchable touchable) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check passes only when both centre coordinates are within half a unit of the
                // target and the actor's touchable state matches. It is used both for the item's
                // zoom to the centre and for its return to its own place.
                return Math.abs(actor.getX(Align.center) - x) < 0.5f && Math.abs(actor.getY(Align.center) - y) < 0.5f
                        && actor.getTouchable() == touchable;
            }
        };
    }

    @Test
    public void theBagOpensWithItsFirstItemOnceTheLessonIsCompleteWhichZoomsSpeaksAndGoesBack() {
        bag();
        open();
        // With no chapter complete the bag has two children. Clicking child 1 closes it, which
        // removes it from its parent and clears isShow.
        assertEquals(2, bag.getChildren().size);
        GdxTestApp.click(bag.getChild(1));
        until("the bag to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bag.getParent() == null && !bag.isShow();
            }
        });
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                for (String chapter : new String[]{"ch1", "ch2", "ch3"}) {
                    // Marking ch1, ch2 and ch3 complete for this user must add one more child when
                    // the bag opens again, for three in all.
                    BaseDb.getInstance().addChapterComp(UID, chapter);
                }
            }
        });
        open();
        assertEquals(3, bag.getChildren().size);
        final Actor item = bag.getChildren().peek();
        // The item's resting centre is saved so the test can check it comes back to exactly this
        // place after zooming.
        final float x = item.getX(Align.center), y = item.getY(Align.center);
        until("the item to be touchable", at(item, x, y, Touchable.enabled));
        // The stage's music count before the click is recorded, so the item's voice shows up as
        // exactly one more BaseMusic that is playing.
        final int musics = stage.getBaseMusics().size;
        GdxTestApp.click(item);
        // 640, 360 is the middle of a 1280x720 stage. While zoomed, the item must stop taking
        // touches.
        until("the item to zoom to the centre", at(item, 640, 360, Touchable.disabled));
        until("its voice", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stage.getBaseMusics().size == musics + 1 && stage.getBaseMusics().peek().isPlaying();
            }
        });
        // A tap at 100, 100 lands away from the zoomed item and sends it back, touchable again.
        GdxTestApp.tap(stage, 100, 100);
        until("the item to go back", at(item, x, y, Touchable.enabled));
        GdxTestApp.click(bag.getChild(1));
        until("the bag to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bag.getParent() == null && !bag.isShow();
            }
        });
    }

    @Test
    public void showPopsOneItemOutAndABackdropClickFliesItIntoTheIconWhichWiggles() {
        bag();
        final Actor item = GdxTestApp.get(new Callable<Actor>() {
            @Override
            public Actor call() {
                // show(0, stage) puts the popped-out item on the stage as its last actor, so
                // peek() picks it up within the same call.
                bag.show(0, stage);
                return stage.getActors().peek();
            }
        });
        // The test waits 60 frames for the pop-out to reach full scale before tapping the
        // backdrop.
        GdxTestApp.frames(60);
        assertEquals(1, item.getScaleX(), 0);
        GdxTestApp.tap(stage, 100, 100);
        final Actor icon = bag.getIcon();
        until("the icon to wiggle", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return icon.getRotation() != 0;
            }
        });
        // Once the icon starts to wiggle, the item must already sit on the icon's centre, to
        // within half a unit.
        assertEquals(icon.getX(Align.center), item.getX(Align.center), 0.5f);
        assertEquals(icon.getY(Align.center), item.getY(Align.center), 0.5f);
        until("the item to go in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return item.getParent() == null && !bag.isShow();
            }
        });
    }
}
