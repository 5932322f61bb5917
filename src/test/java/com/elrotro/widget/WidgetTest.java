/*
 * Checks widgets and utilities against the sample lesson's loaded data. Each check runs on the
 * program's thread through GdxTestApp.run or get. Layout, texture and rotation results are
 * compared with numbers worked out from the inputs, such as digit widths and spacing, clock-hand
 * angles per unit, and the spans of cloud drift. Some widgets are built in one get call and
 * checked in a later run, because their content appears only on a later frame.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.elrotro.GdxTestApp;
import com.elrotro.R.R;
import com.elrotro.access.Coin;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The widgets on the framework replacement, with the sample lesson's data loaded as the program loads it. */
public class WidgetTest {

    @BeforeClass
    public static void launch() {
        GdxTestApp.launch("mytpy01", "1001");
    }

    @Test
    public void setSizeToSpineTakesTheSkeletonsBoundsAndMovesItToTheOrigin() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                SpineGroup group = new SpineGroup("common/window/anim/exit.atlas");
                group.setSizeToSpine();
                // The skeleton's bounds become the group's size, 100 by 100.
                assertEquals(100, group.getWidth(), 0.01f);
                assertEquals(100, group.getHeight(), 0.01f);
                // act(0) applies the skeleton's position, so its bounds offset can then be checked
                // to sit at the origin.
                group.act(0);
                Vector2 offset = new Vector2(), size = new Vector2();
                group.getSpine().getSkeleton().getBounds(offset, size);
                assertEquals(0, offset.x, 0.01f);
                assertEquals(0, offset.y, 0.01f);
            }
        });
    }

    @Test
    public void baseNumLaysOutOneImagePerDigitAndKeepsItsAlignedPlace() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                TextureAtlas atlas = Resource.getResource().get("common/mainstage/coins.atlas");
                // In this test each digit is 16 wide. The 7 passed here is not checked directly.
                BaseNum num = new BaseNum(atlas, 7);
                num.setPosition(100, 50, Align.center);
                num.setSpace(4);
                num.setNum(305);
                assertEquals(3, num.getChildren().size);
                // 305 makes three digit images. Three widths of 16 plus two gaps of 4 give 56.
                assertEquals(16 * 3 + 4 * 2, num.getWidth(), 0.01f);
                Actor last = num.getChildren().peek();
                // The last digit starts after two digits and two gaps: 2 * 16 + 2 * 4 = 40.
                assertEquals(16 * 2 + 4 * 2, last.getX(), 0.01f);
                // The centre set before the number was changed must hold after the width changes.
                assertEquals(100, num.getX(Align.center), 0.01f);
                assertEquals(50, num.getY(Align.center), 0.01f);
            }
        });
    }

    @Test
    public void resourceLoadsCommonAndLessonFoldersThroughTheirIndexClasses() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                Resource mng = Resource.getResource();
                // One directory is added through its index class and the other through the binary
                // name of a nested class, with $ before knapsack. Both must resolve.
                mng.addDir(R.common.ui.progress.class);
                mng.addDir("com.elrotro.R.Rmytpy01$knapsack");
                mng.finishLoading();
                String common = mng.file(R.common.ui.progress.bar_png).path();
                String lesson = mng.file("knapsack/mytpy01_bag.png").path();
                // Common files resolve under data/common and lesson files under data/mytpy01, the
                // lesson that launch() started.
                assertTrue(common.endsWith("/data/common/ui/progress/bar.png"));
                assertTrue(lesson.endsWith("/data/mytpy01/knapsack/mytpy01_bag.png"));
                assertTrue(mng.isLoaded(common) && mng.isLoaded(lesson));
                assertEquals(64, mng.<Texture>get("knapsack/mytpy01_bag.png").getWidth());
                // Removing the lesson directory must unload its files.
                mng.removeDir("com.elrotro.R.Rmytpy01$knapsack");
                assertFalse(mng.isLoaded(lesson));
            }
        });
    }

    private static TextureRegion region(Actor image) {
        return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion();
    }

    private static Texture texture(String path) {
        return Resource.getResource().get(path);
    }

    @Test
    public void coinShowsTheLastTwoDigitsAndItsJumpLandsWhereItStarted() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                TextureAtlas atlas = Resource.getResource().get("common/mainstage/coins.atlas");
                Coin coin = new Coin();
                coin.setCoin(1234);
                // From 1234 only the last two digits, 3 and 4, are shown, as children 2 and 3.
                assertSame(atlas.findRegion("3"), region(coin.getChild(2)));
                assertSame(atlas.findRegion("4"), region(coin.getChild(3)));
                Actor icon = coin.getChild(1);
                float x = icon.getX(), y = icon.getY();
                coin.act(0.05f);
                // 0.05 s into its jump the icon is higher. After 0.4 s in all it is back at the x
                // and y it started from.
                assertTrue(icon.getY() > y);
                coin.act(0.35f);
                assertEquals(x, icon.getX(), 0.01f);
                assertEquals(y, icon.getY(), 0.01f);
            }
        });
    }

    @Test
    public void scoringPanelShowsEachDigitsImageAndBlanksTheSlotsLeftOver() {
        final ScoringPanel panel = GdxTestApp.get(new Callable<ScoringPanel>() {
            @Override
            public ScoringPanel call() {
                ScoringPanel panel = new ScoringPanel(4);
                panel.setBankNotShow();
                return panel;
            }
        });
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                // The panel takes the coin texture's width, and setBankNotShow leaves child 0 at
                // alpha 0.
                assertEquals(texture("common/ui/score/UI_coin.png").getWidth(), panel.getWidth(), 0);
                assertEquals(0, panel.getChild(0).getColor().a, 0);
                HorizontalGroup slots = (HorizontalGroup) panel.getChildren().peek();
                // Four slots with the score 305: slots 0 to 2 show 3, 0 and 5, and slot 3 has no
                // drawable.
                panel.setScore(305);
                assertSame(texture("common/ui/score/num3.png"), region(slots.getChild(0)).getTexture());
                assertSame(texture("common/ui/score/num0.png"), region(slots.getChild(1)).getTexture());
                assertSame(texture("common/ui/score/num5.png"), region(slots.getChild(2)).getTexture());
                assertNull(((Image) slots.getChild(3)).getDrawable());
                // Setting 7 after 305 must clear slots 1 and 2, which the earlier score had
                // filled.
                panel.setScore(7);
                assertSame(texture("common/ui/score/num7.png"), region(slots.getChild(0)).getTexture());
                assertNull(((Image) slots.getChild(1)).getDrawable());
                assertNull(((Image) slots.getChild(2)).getDrawable());
            }
        });
    }

    @Test
    public void timeClockSetsItsHandsToTheCurrentTime() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                TimeClock clock = new TimeClock();
                Calendar before, now;
                // The clock is read again if the second changed while it acted, so that its hands
                // and now show the same time.
                do {
                    before = Calendar.getInstance();
                    clock.act(0);
                    now = Calendar.getInstance();
                } while (before.get(Calendar.SECOND) != now.get(Calendar.SECOND));
                // Angles are negative, turning clockwise. The hour hand moves 30 degrees per hour
                // (360 / 12), and the minute and second hands 6 degrees per unit (360 / 60).
                assertEquals(-30 * now.get(Calendar.HOUR), clock.getChild(1).getRotation(), 0);
                assertEquals(-6 * now.get(Calendar.MINUTE), clock.getChild(2).getRotation(), 0);
                assertEquals(-6 * now.get(Calendar.SECOND), clock.getChild(3).getRotation(), 0);
            }
        });
    }

    @Test
    public void timeDiffNamesEachPartAndLeavesOutThoseAtZero() {
        // 90062000 - 1000 = 90061000 ms, which is 90061 s, or 86400 + 3600 + 60 + 1. That gives
        // one day, one hour, one minute and one second.
        assertEquals("1天1小时1分钟1秒", TimeUtil.timeDiff(1000, 90062000));
        // 7205000 ms is 7205 s, or 2 hours and 5 s. The zero days and minutes are left out.
        assertEquals("2小时5秒", TimeUtil.timeDiff(0, 7205000));
    }

    @Test
    public void cloudsAppearOnTheNextFrameInTheirBandAndDriftAcrossAndBackForEver() {
        final BaseStage sky = GdxTestApp.get(new Callable<BaseStage>() {
            @Override
            public BaseStage call() {
                BaseStage sky = new BaseStage("sky");
                sky.addActor(new Cloud(sky, 3, false, 0.2f, 0.4f));
                Group land = new Group();
                land.setSize(1280, 720);
                sky.addActor(land);
                land.addActor(new Cloud2(land, 6));
                // Right after construction the first cloud group has no children. They appear on
                // the following frame, which the later run call checks.
                assertEquals(0, ((Group) sky.getActors().first()).getChildren().size);
                return sky;
            }
        });
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                Group cloud = (Group) sky.getActors().get(0), cloud2 = (Group) ((Group) sky.getActors().get(1)).getChild(0);
                assertEquals(3, cloud.getChildren().size);
                assertEquals(6, cloud2.getChildren().size);
                for (int i = 0; i < 6; i++) {
                    // Six clouds cycle through five textures with i % 5, so cloud 5 reuses
                    // cloud0.png.
                    assertSame(texture("common/cloud/cloud" + i % 5 + ".png"), region(cloud2.getChild(i)).getTexture());
                }
                Actor[] clouds = new Actor[9];
                System.arraycopy(cloud.getChildren().toArray(), 0, clouds, 0, 3);
                System.arraycopy(cloud2.getChildren().toArray(), 0, clouds, 3, 6);
                float[] minX = new float[9], maxX = new float[9];
                for (int k = 0; k < 9; k++) {
                    minX[k] = maxX[k] = clouds[k].getX();
                }
                // 2000 steps of 0.1 s come to 200 s, long enough to see every cloud cross the
                // screen and go back.
                for (int i = 0; i < 2000; i++) {
                    sky.act(0.1f);
                    for (int k = 0; k < 9; k++) {
                        Actor c = clouds[k];
                        if (k < 3) {
                            // The first three clouds keep their centres from 144 to 288, which is
                            // 0.2 and 0.4 of 720. The other six stay fully inside the upper half
                            // of their 720-high group.
                            assertTrue(c.getY(Align.center) >= 144 && c.getY(Align.center) <= 288);
                        } else {
                            assertTrue(c.getY() >= 360 && c.getY() <= 720 - c.getHeight());
                        }
                        minX[k] = Math.min(minX[k], c.getX());
                        maxX[k] = Math.max(maxX[k], c.getX());
                    }
                }
                for (int k = 0; k < 9; k++) {
                    // Each cloud's x must range from fully off the left edge at minus its width to
                    // 1280. Each ends with exactly one action, which keeps it drifting.
                    assertEquals(-clouds[k].getWidth(), minX[k], 0.5f);
                    assertEquals(1280, maxX[k], 0.5f);
                    assertEquals(1, clouds[k].getActions().size);
                }
            }
        });
    }
}
