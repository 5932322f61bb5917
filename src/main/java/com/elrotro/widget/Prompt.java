/*
 * Plays an on-screen gesture hint. A finger animation slides onto a target point and acts out a
 * tap, a double tap or a drag while a marker animation plays there, then the whole group fades out
 * and removes itself. The constructor builds the shared promptRun callback and starts the first
 * cycle. Each startPrompt() call counts one cycle, and the end of every gesture hands control back
 * to promptRun, which either schedules another startPrompt() after one second or runs the closing
 * sequence. An optional listener gets callbacks at each stage of the gesture and, during drags,
 * the finger's position every frame. When gameFirstPrompt is set, a stored preference flag keyed
 * by gameId makes the hint skip itself once it has completed before.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class Prompt extends BaseGroup {
    /**
     * Gesture acted out by startPrompt(). click and doubleClick read only firstVector2, while
     * drag, dragClick and dragRepeat also read secVector2, so those three need a non-null second
     * point.
     */
    public enum PromptType {
        click, //点击
        drag, //拖动
        doubleClick, //双击
        /**
         * The finger jumps to the second point at once and taps there.
         */
        dragClick, //拖动哪里点击哪里
        /**
         * The finger swipes back and forth between the two points while the marker stays on the
         * first.
         */
        dragRepeat //拖动哪里，在原地再拖动
    }

    private PromptListener listener;
    /**
     * Number of cycles to play. The first cycle always plays, so zero or any smaller value still
     * gives a single cycle.
     */
    private int promptTimes = 2;
    /**
     * Number of cycles started so far, compared against promptTimes in promptRun.
     */
    private int currentTime = 0;
    /**
     * Raised only during a drag gesture with a listener attached; act() sends onMove only while it
     * is set.
     */
    private boolean move = false;//如果是拖动，检测是否正在拖动。

    private PromptType type;
    /**
     * Target point: the marker is centred on it and the finger's top-left corner lands on it.
     */
    private Vector2 firstVector2;
    /**
     * End point for the drag types. The one-point constructors without a callback pass a zero
     * vector, and those with a callback pass null.
     */
    private Vector2 secVector2;

    private SpineGroup finger;
    private SpineGroup prompt;

    /**
     * Runs once at the end of each gesture. Every cycle shares it, and it chooses between starting
     * another cycle and tearing the hint down.
     */
    private Runnable promptRun;

    /**
     * A non-static inner class, so an instance needs an enclosing Prompt, for example outer.new
     * PromptListener() { ... }. Every method is an empty default to override as needed.
     */
    public class PromptListener {
        public void clickStart() {
        }

        public void clickEnd() {
        }

        public void dragStart() {
        }

        public void dragEnd() {
        }

        public void promptEnd() {
        }

        /**
         * Receives the finger's top-left position on each frame while a drag gesture moves it.
         */
        public void onMove(float x, float y) {
        }
    }

    /**
     * If gameFirstPrompt is true and the flag stored under gameId is already set, finish runs at
     * once and no animation is built. Otherwise the fields are stored and the first cycle starts
     * right away. gameId is read only when gameFirstPrompt is true, so it may be null otherwise.
     */
    public Prompt(boolean gameFirstPrompt, final String gameId, PromptType type, int promptTimes, Vector2 firVector2, Vector2 secVector2, final Runnable finish) {
        if (gameFirstPrompt && BaseGame.PREF.getBoolean(gameId, false)) {
            if (finish != null) {
                finish.run();
            }
            dispose();
        } else {
            this.type = type;
            this.promptTimes = promptTimes;
            this.firstVector2 = firVector2;
            this.secVector2 = secVector2;
            setSize(BaseGame.WIDTH, BaseGame.HEIGHT);
            // Touch is disabled so this full-screen overlay does not receive the input meant for
            // the game beneath it.
            setTouchable(Touchable.disabled);
            finger = new SpineGroup("common/prompt/shouzhi.atlas");
            prompt = new SpineGroup("common/prompt/tishi.atlas");
            prompt.setScale(1.2f);
            prompt.getSpine().setMixTime(0f);
            finger.getSpine().setMixTime(0f);

            promptRun = new Runnable() {
                @Override
                public void run() {
                    // Example with promptTimes 2: after the first gesture currentTime is 1, so a
                    // second cycle starts one second later. After that one currentTime is 2, and
                    // the else branch closes the hint.
                    if (currentTime < promptTimes) {
                        addAction(Actions.delay(1f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                startPrompt();
                            }
                        })));
                    } else {
                        // The flag is written only after all cycles have played.
                        if (gameFirstPrompt) {
                            BaseGame.PREF.putBoolean(gameId, true);
                            BaseGame.PREF.flush();
                        }
                        // Both branches wait 0.5s, fade the group out over 0.5s, notify promptEnd
                        // and then remove the group. When finish is given, it runs after promptEnd
                        // and before the removal.
                        if (finish != null) {
                            addAction(Actions.sequence(Actions.delay(0.5f),
                                    Actions.alpha(0, 0.5f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) listener.promptEnd();
                                        }
                                    }),
                                    Actions.run(finish),
                                    Actions.removeActor()));
                        } else {
                            addAction(Actions.sequence(Actions.delay(0.5f),
                                    Actions.alpha(0, 0.5f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) listener.promptEnd();
                                        }
                                    }),
                                    Actions.removeActor()));
                        }
                    }
                }
            };
            // Starts the first cycle now; promptRun starts every later one.
            startPrompt();
        }

    }

    /**
     * Delegating constructors. Without gameFirstPrompt the preference is never read or written,
     * and the forms that take no count play a single cycle.
     */
    public Prompt(PromptType type, int promptTimes, Vector2 firVector2, Vector2 secVector2, final Runnable finish) {
        this(false, null, type, promptTimes, firVector2, secVector2, finish);
    }

    public Prompt(PromptType type, int promptTimes, Vector2 firVector2, Vector2 secVector2) {
        this(type, promptTimes, firVector2, secVector2, null);
    }

    public Prompt(PromptType type, int promptTimes, Vector2 firVector2, Runnable finish) {
        this(type, promptTimes, firVector2, null, finish);
    }

    public Prompt(PromptType type, int promptTimes, Vector2 firVector2) {
        this(type, promptTimes, firVector2, new Vector2(), null);
    }

    public Prompt(PromptType type, Vector2 firVector2, Vector2 secVector2, Runnable finish) {
        this(type, 1, firVector2, secVector2, finish);
    }

    public Prompt(PromptType type, Vector2 firVector2, Vector2 secVector2) {
        this(type, 1, firVector2, secVector2, null);
    }

    public Prompt(PromptType type, Vector2 firVector2, Runnable finish) {
        this(type, 1, firVector2, null, finish);
    }

    public Prompt(PromptType type, Vector2 firVector2) {
        this(type, 1, firVector2, new Vector2());
    }

    /**
     * Resets the marker onto the first point and the finger to a spot offset from it. The finger
     * then fades in while sliding onto the point over 0.5s, and after that the gesture for the
     * current type runs. The finger is added after the marker, so it draws on top.
     */
    public void startPrompt() {
        prompt.setPosition(firstVector2.x, firstVector2.y, Align.center);
        // y grows upward in scene2d, so the finger starts to the lower right. For a first point of
        // (400, 300), its top-left starts at (500, 200).
        finger.setPosition(firstVector2.x + 100, firstVector2.y - 100, Align.topLeft);
        finger.addAction(Actions.sequence(Actions.alpha(0),
                Actions.parallel(Actions.alpha(1, 0.5f),
                        Actions.moveToAligned(firstVector2.x, firstVector2.y, Align.topLeft, 0.5f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // clickStart fires for every type as soon as the finger arrives, before
                        // the gesture itself plays.
                        if (listener != null) listener.clickStart();
                        switch (type) {
                            // Single tap. When the finger animation ends, promptRun schedules the
                            // next cycle or the teardown, and clickEnd follows.
                            case click:
                                ((Sound) Resource.getResource().get("common/sound/sfx_finger.mp3")).play(0.6f);
                                prompt.playAnim("idle", false);
                                finger.playAnim("idle3", false, new Runnable() {
                                    @Override
                                    public void run() {
                                        promptRun.run();
                                        if (listener != null) listener.clickEnd();
                                    }
                                });
                                break;
                            case drag:
                                ((Sound) Resource.getResource().get("common/sound/sfx_finger.mp3")).play(0.6f);
                                prompt.playAnim("idle", false);
                                finger.playAnim("idle3", false, new Runnable() {
                                    @Override
                                    public void run() {
                                        // move and the drag callbacks are set only when a listener
                                        // is attached, so onMove is reported only in that case.
                                        if (listener != null) {
                                            move = true;
                                            listener.clickEnd();
                                            listener.dragStart();
                                        }
                                        // Marker and finger glide together to the second point
                                        // over one second. The finger's sequence then hands over
                                        // to promptRun.
                                        prompt.addAction(Actions.sequence(Actions.moveToAligned(secVector2.x, secVector2.y, Align.center, 1f)));
                                        finger.addAction(Actions.sequence(Actions.moveToAligned(secVector2.x, secVector2.y, Align.topLeft, 1f),
                                                Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // promptRun runs before dragEnd, so the next cycle's
                                                        // one-second wait is already queued when the
                                                        // listener learns that the drag has ended.
                                                        promptRun.run();
                                                        if (listener != null) {
                                                            move = false;
                                                            listener.dragEnd();
                                                        }
                                                    }
                                                })));
                                    }
                                });
                                break;
                            case doubleClick:
                                ((Sound) Resource.getResource().get("common/sound/sfx_finger.mp3")).play(0.6f);
                                prompt.playAnim("idle", false);
                                finger.playAnim("idle3", false, 0f, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Gdx.app.postRunnable defers the second tap to the next
                                        // frame instead of starting it inside the first
                                        // animation's completion callback.
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((Sound) Resource.getResource().get("common/sound/sfx_finger.mp3")).play(0.6f);
                                                prompt.playAnim("idle", false);
                                                finger.playAnim("idle3", false, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        promptRun.run();
                                                        if (listener != null) listener.clickEnd();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                                break;
                            case dragClick:
                                ((Sound) Resource.getResource().get("common/sound/sfx_finger.mp3")).play(0.6f);
                                prompt.playAnim("idle", false);
                                finger.playAnim("idle3", false, new Runnable() {
                                    @Override
                                    public void run() {
                                        // moveToAligned without a duration puts both actors on the
                                        // second point at once, and the second tap plays there.
                                        // promptRun follows one second later. This type fires no
                                        // clickEnd or drag callbacks.
                                        prompt.addAction(Actions.sequence(Actions.moveToAligned(secVector2.x, secVector2.y, Align.center)));
                                        finger.addAction(Actions.sequence(Actions.moveToAligned(secVector2.x, secVector2.y, Align.topLeft),
                                                Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ((Sound) Resource.getResource().get("common/sound/sfx_finger.mp3")).play(0.6f);
                                                        finger.playAnim("idle3", false);
                                                        prompt.playAnim("idle", false);
                                                    }
                                                }),
                                                Actions.delay(1f),
                                                Actions.run(promptRun)));
                                    }
                                });
                                break;
                            case dragRepeat:
                                ((Sound) Resource.getResource().get("common/sound/sfx_finger.mp3")).play(0.6f);
                                prompt.playAnim("idle", false);
                                finger.playAnim("idle3", false, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the finger moves: out to the second point and back,
                                        // twice, 0.25s per leg and one second in all. No listener
                                        // callback follows clickStart for this type.
                                        finger.addAction(Actions.sequence(
                                                Actions.moveToAligned(secVector2.x, secVector2.y, Align.topLeft, 0.25f),
                                                Actions.moveToAligned(firstVector2.x, firstVector2.y, Align.topLeft, 0.25f),
                                                Actions.moveToAligned(secVector2.x, secVector2.y, Align.topLeft, 0.25f),
                                                Actions.moveToAligned(firstVector2.x, firstVector2.y, Align.topLeft, 0.25f),
                                                Actions.run(promptRun)));
                                    }
                                });
                                break;
                        }
                        // Counted when the gesture starts rather than when it ends, so promptRun
                        // already sees the current cycle included.
                        currentTime++;
                    }
                })));
        addActor(prompt);
        addActor(finger);
    }

    /**
     * The group's actions run first, so onMove gets the finger position after this frame's
     * movement.
     */
    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        if (listener != null && move) {
            listener.onMove(finger.getX(Align.topLeft), finger.getY(Align.topLeft));
        }
    }

    /**
     * The first callback, clickStart, fires only after the 0.5s slide-in, so a listener set right
     * after construction still receives every callback.
     */
    public void setListener(PromptListener listener) {
        this.listener = listener;
    }
}
