/*
 * Checks the effect widgets that lesson code puts on stages, each against the running sample
 * lesson. Every test drives a widget by acting a stage for set times or by polling for a
 * condition, then asserts on its children, visibility, alpha, position or music. The shared count
 * Runnable records how often a widget's finish callback ran. JUnit makes a new instance for each
 * test, so the count starts at zero every time. Time windows such as acting 0.45 s and then 0.1
 * more place an event between those two marks.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.elrotro.GdxTestApp;
import com.elrotro.access.MainStage;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.Callable;

import static com.elrotro.GdxTestApp.act;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The effects lesson code puts on its stages, on the sample lesson's running program. */
public class EffectTest {
    /**
     * The count sits in a one-element array so that anonymous inner classes can increment it
     * through a final reference.
     */
    private final int[] calls = new int[1];
    private final Runnable count = new Runnable() {
        @Override
        public void run() {
            calls[0]++;
        }
    };

    @BeforeClass
    public static void launch() {
        GdxTestApp.launchToMenu();
    }

    /**
     * Stage.touchDown and its related methods take screen coordinates. This helper turns a stage
     * point into screen pixels, so the touches below land where the test expects.
     */
    private static Vector2 screen(BaseStage stage, float x, float y) {
        return stage.stageToScreenCoordinates(new Vector2(x, y));
    }

    @Test
    public void everyPromptTypePlaysItsRoundsThenFadesFinishesAndRemovesItself() {
        final BaseStage stage = GdxTestApp.stage();
        // Every PromptType is tested in one run, so a newly added type is covered without changing
        // the test.
        final Prompt.PromptType[] types = Prompt.PromptType.values();
        final Prompt[] prompts = new Prompt[types.length];
        final int[] rounds = new int[types.length];
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < types.length; i++) {
                    final int k = i;
                    // Each prompt gets 2 rounds, a start point and an end point, and the shared
                    // count as its finish callback.
                    prompts[i] = new Prompt(types[i], 2, new Vector2(300, 300), new Vector2(700, 300), count);
                    // The inner listener is created from the prompt itself, and its clickStart
                    // override counts how many rounds that prompt starts.
                    prompts[i].setListener(prompts[i].new PromptListener() {
                        @Override
                        public void clickStart() {
                            rounds[k]++;
                        }
                    });
                    stage.addActor(prompts[i]);
                }
            }
        });
        GdxTestApp.waitUntil("the prompts to end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every prompt must remove itself from the stage when it ends, so an empty actor
                // list means all of them have finished.
                return stage.getActors().size == 0;
            }
        }, 20);
        // Finish must run exactly once per prompt, and each prompt must have played both its
        // rounds and faded to alpha 0.
        assertEquals(types.length, calls[0]);
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i].name(), 2, rounds[i]);
            assertEquals(0, prompts[i].getColor().a, 0.001f);
        }
    }

    @Test
    public void aFirstTimePromptRunsFinishAtOnceOnceItsGameHasHadItsRounds() {
        final BaseStage stage = GdxTestApp.stage();
        // A game name unique to this run, so the first-time prompt has no earlier rounds recorded
        // for it.
        final String game = "game" + System.nanoTime();
        final Prompt first = GdxTestApp.get(new Callable<Prompt>() {
            @Override
            public Prompt call() {
                Prompt prompt = new Prompt(true, game, Prompt.PromptType.click, 1, new Vector2(300, 300), null, count);
                stage.addActor(prompt);
                return prompt;
            }
        });
        // Building the first prompt must not call finish yet, because its game has not had its
        // round.
        assertEquals(0, calls[0]);
        GdxTestApp.waitUntil("the rounds", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.getStage() == null;
            }
        }, 10);
        assertEquals(1, calls[0]);
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                // The second prompt for the same game is built but never added to a stage. Finish
                // must run inside the constructor, which raises the count to 2 before the call
                // returns.
                new Prompt(true, game, Prompt.PromptType.click, 1, new Vector2(300, 300), null, count);
                assertEquals(2, calls[0]);
            }
        });
    }

    @Test
    public void ribbonDropsItsFortyPiecesInOneAndAHalfSecondsAndLeavesAfterThree() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                BaseStage stage = new BaseStage("ribbon");
                Ribbon ribbon = Ribbon.show(stage, Ribbon.Type.ribbon);
                assertSame(stage, ribbon.getStage());
                // The set uses identity rather than equals, so every piece actor counts once
                // whatever its equals method does.
                Set<Actor> pieces = Collections.newSetFromMap(new IdentityHashMap<Actor, Boolean>());
                // 95 frames at 1/60 s come to about 1.58 s, just past the 1.5 s drop. Each piece
                // is gathered as it appears, because pieces may leave before the loop ends.
                for (int i = 0; i < 95; i++) {
                    stage.act(1 / 60f);
                    pieces.addAll(Arrays.asList(ribbon.getChildren().toArray()));
                }
                // Exactly 40 distinct pieces must have appeared, each one a "cai" skeleton with a
                // skin named 1 to 7.
                assertEquals(40, pieces.size());
                for (Actor piece : pieces) {
                    assertEquals("cai", ((SpineGroup) piece).getSpine().getSkeleton().getData().getName());
                    int skin = Integer.parseInt(((SpineGroup) piece).getSpine().getSkeleton().getSkin().getName());
                    assertTrue(skin >= 1 && skin <= 7);
                }
                // About 1.58 s plus 1.35 s is about 2.93 s, so the ribbon is still on the stage.
                // Another 0.1 s takes it to about 3.03 s, and it must be gone by then.
                act(stage, 1.35f);
                assertSame(stage, ribbon.getStage());
                act(stage, 0.1f);
                assertNull(ribbon.getStage());
            }
        });
    }

    @Test
    public void successEffectPlaysOnceAtThePointThenLeavesTheStage() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                BaseStage stage = new BaseStage("success");
                SuccessEffect effect = new SuccessEffect();
                effect.show(new Vector2(400, 300), stage);
                // show() must centre the effect on the given point.
                assertEquals(400, effect.getX(Align.center), 0.01f);
                assertEquals(300, effect.getY(Align.center), 0.01f);
                assertEquals("animation", effect.getSpine().currentAnim());
                // Acting 0.45 s leaves the effect on the stage, and 0.1 s more removes it, so it
                // ends between 0.45 s and 0.55 s.
                act(stage, 0.45f);
                assertSame(stage, effect.getStage());
                act(stage, 0.1f);
                assertNull(effect.getStage());
            }
        });
    }

    @Test
    public void titleEffectDimsItsStageAndFadesAndCallsBackOnlyWhileThatStageIsCurrent() {
        final BaseStage stage = GdxTestApp.stage();
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                BaseStage other = new BaseStage("other");
                // The other stage is not the current stage. After 1 s its first actor is dimmed to
                // alpha 0.3, the title stays opaque, and the callback has not run.
                TitleEffect.get("ch1/title.atlas").show(other, TitleEffect.TitleType.ch1, count);
                BaseSpine title = (BaseSpine) other.getActors().peek();
                assertEquals("idle01", title.currentAnim());
                act(other, 1);
                assertEquals(0.3f, other.getActors().first().getColor().a, 0.001f);
                assertEquals(1, title.getColor().a, 0.001f);
                // The same effect shown on the current stage must run the callback once and clear
                // every actor from that stage.
                TitleEffect.get("ch1/title.atlas").show(stage, TitleEffect.TitleType.ch1, count);
            }
        });
        assertEquals(0, calls[0]);
        GdxTestApp.waitUntil("the title to leave", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stage.getActors().size == 0;
            }
        }, 5);
        assertEquals(1, calls[0]);
    }

    @Test
    public void recordIconShowsTheMicrophoneThenRunsAndBlinksAndTheSpeakerForPlayback() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                BaseStage stage = new BaseStage("record");
                RecordIcon icon = RecordIcon.getInstance();
                stage.addActor(icon);
                Group mic = (Group) icon.getChild(0), speaker = (Group) icon.getChild(1);
                // hidden before its half second, a recording neither runs nor blinks
                icon.record(count);
                act(stage, 0.2f);
                icon.hide();
                act(stage, 0.6f);
                assertEquals(0, calls[0]);
                assertFalse(mic.getChild(1).isVisible());
                icon.record(count);
                // record() shows the microphone group with its child 0 and hides the speaker
                // group.
                assertTrue(mic.isVisible() && mic.getChild(0).isVisible() && !speaker.isVisible());
                act(stage, 0.45f);
                assertEquals(0, calls[0]);
                // The callback runs between 0.45 s and 0.55 s of a recording.
                act(stage, 0.1f);
                assertEquals(1, calls[0]);
                act(stage, 0.4f);
                // 0.4 s after the callback, mic child 1 is showing and child 3 is hidden. The test
                // reads this as the blink moving across the children.
                assertTrue(mic.getChild(1).isVisible());
                assertFalse(mic.getChild(3).isVisible());
                icon.playBack();
                // playBack() changes the icon over to the speaker group, which blinks the same way
                // after 0.7 s.
                assertTrue(speaker.isVisible() && speaker.getChild(0).isVisible() && !mic.isVisible());
                act(stage, 0.7f);
                assertTrue(speaker.getChild(1).isVisible());
                assertFalse(speaker.getChild(3).isVisible());
                // A score of 80 runs the callback at once and hides the speaker, but the icon
                // stays on the stage.
                icon.showScore(80, count);
                assertEquals(2, calls[0]);
                assertSame(stage, icon.getStage());
                assertFalse(speaker.isVisible());
                // A score of -1 also runs the callback at once, and it removes the icon from its
                // stage.
                icon.showScore(-1, count);
                assertEquals(3, calls[0]);
                assertNull(icon.getStage());
            }
        });
    }

    @Test
    public void theFinishWindowIsLoadedOnlyOnceItsActorsAreMadeAndThenShows() {
        final FinishWindow window = GdxTestApp.get(new Callable<FinishWindow>() {
            @Override
            public FinishWindow call() {
                FinishWindow window = new FinishWindow();
                window.asyncLoad();
                // Straight after asyncLoad, within the same call, the window is not yet
                // initialised.
                assertFalse(window.initFinish());
                return window;
            }
        });
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                // By the next run call its actors exist, so initFinish is true and show(90) can
                // open the window.
                assertTrue(window.initFinish());
                window.show(90);
                assertTrue(window.isShow());
            }
        });
    }

    @Test
    public void theCircleEffectShowsAtATouchAndGoesAndTheFingerFollowsADragUntilTouchUp() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                BaseStage stage = new BaseStage("touch");
                Group left = new Group(), right = new Group();
                left.setBounds(0, 0, 640, 720);
                right.setBounds(640, 0, 640, 720);
                left.addListener(InputEffectListener.getInstance());
                // The left half takes the default listener and the right half takes the FINGER
                // type, so one stage tests both kinds of input effect.
                right.addListener(InputEffectListener.getInstance(InputEffectListener.InputEffectType.FINGER));
                stage.addActor(left);
                stage.addActor(right);
                Vector2 v = screen(stage, 100, 200);
                stage.touchDown((int) v.x, (int) v.y, 0, 0);
                stage.touchUp((int) v.x, (int) v.y, 0, 0);
                // A touch at stage point 100, 200 adds one circle to the left group at x 100. The
                // circle is gone 0.35 s later.
                assertEquals(1, left.getChildren().size);
                assertEquals(100, left.getChild(0).getX(), 1);
                act(stage, 0.35f);
                assertEquals(0, left.getChildren().size);
                v = screen(stage, 700, 200);
                // Pointer 1 goes down at 700, 200 and is dragged to 800, 300. Within the right
                // group, which starts at x 640, that makes the finger's x 800 - 640 = 160 and its
                // y 300.
                stage.touchDown((int) v.x, (int) v.y, 1, 0);
                v = screen(stage, 800, 300);
                stage.touchDragged((int) v.x, (int) v.y, 1);
                act(stage, 1);
                assertEquals(160, right.getChild(0).getX(), 1);
                assertEquals(300, right.getChild(0).getY(), 1);
                stage.touchUp((int) v.x, (int) v.y, 1, 0);
                // Lifting the same pointer must remove the finger from the group.
                assertEquals(0, right.getChildren().size);
            }
        });
    }

    @Test
    public void assemblePlaysItsAnimationThenTheEndMusicAndCallsBackWhenTheMusicEnds() {
        final BaseMusic end = GdxTestApp.get(new Callable<BaseMusic>() {
            @Override
            public BaseMusic call() {
                BaseStage stage = new BaseStage("assemble");
                Assemble assemble = new Assemble(stage, "ch1/title.atlas", "ch1/bgm.mp3");
                stage.addActor(assemble);
                // The assemble animation's child 0 stays hidden until play is called.
                assertFalse(assemble.getChild(0).isVisible());
                assemble.play(count);
                assertTrue(assemble.getChild(0).isVisible());
                // The end music is the last BaseMusic the stage holds after play. It starts
                // between 0.45 s and 0.55 s.
                BaseMusic end = stage.getBaseMusics().peek();
                act(stage, 0.45f);
                assertFalse(end.isPlaying());
                act(stage, 0.1f);
                assertTrue(end.isPlaying());
                return end;
            }
        });
        GdxTestApp.waitUntil("the end music to end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The callback waits for the end music to end, so the count reaching 1 must come
                // with the music having stopped.
                return calls[0] == 1;
            }
        }, 10);
        assertFalse(end.isPlaying());
    }

    @Test
    public void rewardPopsInOnTheMenuAndBobsAndAClickRemovesItUnlessItIsTheFirst() {
        // This call is made only for its effect on the program. The reward is then checked on the
        // MainStage instance.
        GdxTestApp.stage();
        final MainStage menu = MainStage.getInstance();
        final RewardGroup reward = GdxTestApp.get(new Callable<RewardGroup>() {
            @Override
            public RewardGroup call() {
                RewardGroup reward = new RewardGroup("ch1/component.png");
                // show(false) adds the reward under the menu's root at scale 0. It grows to full
                // scale within 0.55 s, and its last child reaches full alpha after 0.8 s more.
                reward.show(false);
                assertSame(menu.getRoot(), reward.getParent());
                assertEquals(0, reward.getScaleX(), 0);
                act(menu, 0.55f);
                assertEquals(1, reward.getScaleX(), 0.001f);
                Actor image = reward.getChildren().peek();
                act(menu, 0.8f);
                assertEquals(1, image.getColor().a, 0.001f);
                float y = image.getY();
                act(menu, 0.3f);
                // The delta of 10 means the image's y must have moved by more than 10 in 0.3 s,
                // which is how the bob is detected.
                assertNotEquals(y, image.getY(), 10);
                return reward;
            }
        });
        GdxTestApp.click(reward);
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                act(menu, 0.55f);
                // After the click on a reward shown with false, 0.55 s is enough for it to leave
                // the menu.
                assertNull(reward.getParent());
                reward.show(true);
                act(menu, 0.55f);
            }
        });
        // Shown again with true, the same reward must stay under the menu root after a click.
        GdxTestApp.click(reward);
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                act(menu, 0.55f);
                assertSame(menu.getRoot(), reward.getParent());
            }
        });
    }
}
