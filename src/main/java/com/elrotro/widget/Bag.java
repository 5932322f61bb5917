/*
 * Builds a full-screen group for a lesson's item bag. Tapping the corner icon opens a board of
 * item images, and tapping an item enlarges it and plays its voice clip. show(index, stage) is a
 * separate path: it pops one item with a glowing effect, and that item later flies into the icon.
 * The item images, the board and the dimming actor bg are created in a posted runnable, so neither
 * path may open before it has run. isShow blocks reopening while either path is open or animating,
 * and both paths share bg as the dimmer and as the tap target that dismisses.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.access.MainStage;

import java.util.HashMap;

public class Bag extends BaseGroup {
    /**
     * Static, so each new Bag overwrites the path every instance reads; a class id of 3 gives
     * knapsack/3_bag.png.
     */
    private static String imgPath;
    /**
     * Set when either show path starts, and cleared only when the closing or fly-in animation has
     * ended.
     */
    private boolean isShow;
    /**
     * One image per field of the lesson's knapsack class; if that lookup fails, it holds a single
     * placeholder.
     */
    private BaseImage[] imgs;
    /**
     * Shared by every item image, so it must exist before the images are built; initListeners
     * creates it in the constructor, before the posted runnable runs.
     */
    private ClickListener lvoListener;
    /**
     * Created on the first show(index, stage) and reused afterwards; its user object is the item
     * currently popped out.
     */
    private SpineGroup effect;
    private BaseImage bagIcon;
    private BaseImage bg, bag, close;
    /**
     * Voice clip of the enlarged item, or null when no clip is loaded; it is stopped and disposed
     * both on the dismiss tap and in hide.
     */
    private BaseMusic lvo;
    private boolean enable;

    public Bag(final BaseStage stage) {
        imgPath = "knapsack/" + BaseGame.EVENT.getClassId() + "_bag.png";
        setSize(BaseGame.WIDTH, BaseGame.HEIGHT);
        setOrigin(Align.center);
        // childrenOnly lets touches on the empty parts of this full-screen group fall through,
        // while the board, close button and items still receive them.
        setTouchable(Touchable.childrenOnly);

        // The icon and close button are created here rather than in the posted runnable because
        // initListeners attaches listeners to them immediately; their drawables are set later.
        bagIcon = new BaseImage();
        close = new BaseImage();

        initListeners();

        // Runs on the render thread at a later frame. Until it does, bg, bag and imgs are null,
        // and show, hide and setAllTouchable all depend on them.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // 底包
                bagIcon.setDrawable("common/bag/bag.png");
                bagIcon.setPosition(stage.getOffset(Align.right) - 43, stage.getOffset(Align.bottom) + 27, Align.bottomRight);
                bagIcon.setOrigin(Align.center);
                // 背景
                bg = new BaseImage(1, 1);
                bg.setColor(0, 0, 0, 0);
                bg.setScale(getWidth(), getHeight());
                // 包中底板
                bag = new BaseImage("common/bag/show.png");
                bag.setPosition(getWidth() * .5f, getHeight() * .5f, Align.center);
                bag.setOrigin(Align.center);
                // 关闭按钮
                close.setDrawable("common/bag/close.png");
                // Pins the close button's top-left corner to the board's top-left corner.
                close.setPosition(bag.getX(), bag.getY(Align.top), Align.topLeft);
                close.setOrigin(Align.center);

                // 图片
                try {
                    // The number of public fields in the nested knapsack class is the item count.
                    // Any failure, including a missing class or zero fields (thrown just below),
                    // falls to the catch, which shows one 180x180 orange square instead.
                    Class<?> dirClass = BaseGame.getLessonLoader().loadClass("com.elrotro.R.R" + BaseGame.EVENT.getClassId() + "$knapsack");
                    imgs = new BaseImage[dirClass.getFields().length];
                    if (imgs.length <= 0) {
                        throw new Exception("课程未设置任何背包物品");
                    }
                    for (int i = 0; i < imgs.length; i++) {
                        HashMap<String, String> map = new HashMap<String, String>();

                        // Item 0 uses imgPath unchanged, and item i inserts i before .png, so item
                        // 2 of class 3 loads knapsack/3_bag2.png.
                        if (i == 0) {
                            imgs[i] = new BaseImage(imgPath);
                            map.put("imgPath", imgPath);
                        } else {
                            imgs[i] = new BaseImage(imgPath.replace(".png", i + ".png"));
                            map.put("imgPath", imgPath.replace(".png", i + ".png"));
                        }

                        // The natural size is stored as text before any shrinking, so the enlarge
                        // animation can scale the image back to it.
                        map.put("width", imgs[i].getWidth() + "");
                        map.put("height", imgs[i].getHeight() + "");

                        // Fits the longer side to 200 and keeps the aspect ratio, e.g. 400x300
                        // becomes 200x150. Because both comparisons are strict, a square image
                        // keeps its natural size.
                        if (imgs[i].getWidth() > imgs[i].getHeight() && imgs[i].getWidth() > 200) {
                            imgs[i].setSize(200, 200 / imgs[i].getWidth() * imgs[i].getHeight());
                        } else if (imgs[i].getHeight() > imgs[i].getWidth() && imgs[i].getHeight() > 200) {
                            imgs[i].setSize(200 / imgs[i].getHeight() * imgs[i].getWidth(), 200);
                        }

                        // The map travels with the image; the tap listener later adds the image's
                        // x and y to it.
                        imgs[i].setUserObject(map);
                        imgs[i].setOrigin(Align.center);
                        imgs[i].addListener(lvoListener);
                    }
                } catch (Exception e) {
                    imgs = new BaseImage[1];
                    imgs[0] = new BaseImage(BaseImage.getDrawable(Color.ORANGE, 180, 180));
                }
            }
        });
    }

    public BaseImage getIcon() {
        return bagIcon;
    }

    public void init() {
        // Pops the icon from nothing up to 1.1 and settles it at 1, over 0.5 s in all.
        bagIcon.setScale(0);
        bagIcon.addAction(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, .3f),
                Actions.scaleTo(1, 1, .2f)
        ));
    }

    private void initListeners() {
        // 背包按钮监听
        bagIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the board on whichever stage currently holds the icon.
                show((BaseStage) bagIcon.getStage());
            }
        });
        // 所有道具关闭按钮监听
        close.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                close.addAction(Actions.sequence(
                        Actions.scaleTo(1.1f, 1.1f, .2f),
                        Actions.scaleTo(1.08f, 1.08f, .1f)
                ));
                // Returning true claims the touch, so scene2d sends this listener the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Stops the press animation so the shrink back to 1 starts from the current scale;
                // hide runs only after that shrink ends.
                close.clearActions();
                close.addAction(Actions.sequence(
                        Actions.scaleTo(1, 1, .2f),
                        Actions.run(new Runnable() {
                            public void run() {
                                hide();
                            }
                        })
                ));
            }
        });
        // 背包中图片监听
        lvoListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the first pointer counts; taps from other fingers are ignored.
                if (event.getPointer() > 0) {
                    return;
                }
                // 不可再操作除此图片外的控件
                setAllTouchable(false);

                // The tapped image is raised above its siblings, and bg is moved into this group
                // directly behind it. The dimmer then covers the rest of the board but not the
                // image.
                final BaseImage img = (BaseImage) event.getListenerActor();
                img.toFront();
                bg.remove();
                addActorBefore(img, bg);

                final HashMap<String, String> map = (HashMap<String, String>) img.getUserObject();
                // Stores the image's current centre so the dismiss tap can send it back to the
                // same place.
                map.put("x", img.getX(Align.center) + "");
                map.put("y", img.getY(Align.center) + "");

                final SequenceAction sequenceAction = new SequenceAction();
                final ParallelAction parallelAction = new ParallelAction();
                parallelAction.addAction(Actions.moveToAligned(getWidth() / 2f, getHeight() / 2f, Align.center, .5f));
                // An absolute scale back to natural size: an image stored as 400x300 and shrunk to
                // 200x150 gets scale 2 on both axes while it moves to the centre.
                parallelAction.addAction(Actions.scaleTo(Float.parseFloat(map.get("width")) / img.getWidth(), Float.parseFloat(map.get("height")) / img.getHeight(), .5f));

                sequenceAction.addAction(parallelAction);
                sequenceAction.addAction(Actions.run(new Runnable() {
                    public void run() {
                        try {
                            // The voice path comes from the image path, so knapsack/3_bag1.png
                            // becomes knapsack/lvo/lvo_3_bag1.mp3. If loading throws, the item
                            // shows with no voice and lvo stays null.
                            lvo = new BaseMusic(BaseScreen.getScreen().currentStage(), map.get("imgPath").replace("knapsack/", "knapsack/lvo/lvo_").replace(".png", ".mp3"));
                            lvo.play(false);
                        } catch (Exception e) {
                            lvo = null;
                            System.out.println("没有对应语音");
                        }

                        // The dismiss tap is only armed once the enlarge animation has ended.
                        bg.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                if (event.getPointer() > 0) {
                                    return;
                                }
                                if (lvo != null) {
                                    lvo.stop();
                                    lvo.dispose();
                                    lvo = null;
                                }
                                // Removes this one-time listener, then puts bg back on the stage
                                // root directly behind the bag group, so it again dims everything
                                // below the board.
                                bg.clearListeners();
                                bg.remove();
                                BaseScreen.getScreen().currentStage().getRoot().addActorBefore(Bag.this, bg);

                                final SequenceAction sequenceAction = new SequenceAction();
                                final ParallelAction parallelAction = new ParallelAction();
                                // Returns the image to its stored centre at scale 1, and unlocks
                                // the board only when it arrives.
                                parallelAction.addAction(Actions.moveToAligned(Float.parseFloat(map.get("x")), Float.parseFloat(map.get("y")), Align.center, .5f));
                                parallelAction.addAction(Actions.scaleTo(1, 1, .5f));

                                sequenceAction.addAction(parallelAction);
                                sequenceAction.addAction(Actions.run(new Runnable() {
                                    public void run() {
                                        setAllTouchable(true);
                                    }
                                }));

                                img.addAction(sequenceAction);
                            }
                        });
                    }
                }));

                img.addAction(sequenceAction);
            }
        };
    }

    /**
     * 设置包中所有子控件是否可点击
     */
    private void setAllTouchable(boolean enable) {
        // Toggles every item image and the close button together; the icon and bg are left as they
        // are.
        if (enable) {
            for (BaseImage img : imgs) {
                img.setTouchable(Touchable.enabled);
            }
            close.setTouchable(Touchable.enabled);
        } else {
            for (BaseImage img : imgs) {
                img.setTouchable(Touchable.disabled);
            }
            close.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Pops one item in the centre over the dimmer, bobbing until bg is tapped, and then it flies
     * into the icon. It does nothing while the bag is open or when index is not below the item
     * count.
     */
    public void show(int index, BaseStage stage) {
        if (!isShow && index < imgs.length) {
            isShow = true;

            bg.addAction(Actions.alpha(.6f, .3f));
            stage.addActor(bg);

            final BaseImage img = imgs[index];

            // Built only once; later calls just reset its scale and the item it points to.
            if (effect == null) {
                effect = new SpineGroup("common/component/base3.atlas", 1);
                effect.setSizeToSpine();
                // The group covers the whole game area, so this centres the effect on screen.
                effect.setPosition(getWidth() * .5f, getHeight() * .5f, Align.center);
                effect.setOrigin(Align.center);
                effect.playAnim("idle", true);
                effect.setTouchable(Touchable.disabled);
            }
            effect.setScale(0);
            effect.setUserObject(img);

            img.setScale(0);
            img.setPosition(effect.getX(Align.center), effect.getY(Align.center), Align.center);
            // The item ignores touches, so only a tap on bg can end this view.
            img.setTouchable(Touchable.disabled);

            stage.addActor(effect);
            stage.addActor(img);

            effect.addAction(Actions.sequence(
                    Actions.scaleTo(1.08f, 1.08f, .3f),
                    Actions.scaleTo(1, 1, .1f)
            ));

            // One bob cycle goes up 25, down 50 and up 25 over 1.6 s and ends where it started, so
            // repeating it forever causes no drift.
            final SequenceAction seq = Actions.sequence();
            {
                seq.addAction(Actions.moveBy(0, 25, .4f));
                seq.addAction(Actions.moveBy(0, -50, .8f));
                seq.addAction(Actions.moveBy(0, 25, .4f));
            }
            img.addAction(
                    Actions.sequence(
                            Actions.delay(.3f),
                            Actions.scaleTo(1.1f, 1.1f, .3f),
                            Actions.scaleTo(1, 1, .2f),
                            Actions.run(new Runnable() {
                                public void run() {
                                    // The dismiss tap is armed only after the pop-in ends; it runs
                                    // moveInto and then clears bg's listeners, so it fires once.
                                    bg.addListener(new ClickListener() {
                                        @Override
                                        public void clicked(InputEvent event, float x, float y) {
                                            moveInto();
                                            bg.clearListeners();
                                        }
                                    });
                                }
                            }),
                            Actions.forever(seq)
                    )
            );
        }
    }

    /**
     * Fades the dimmer and shrinks the effect away. The popped item stops bobbing, moves to the
     * icon, leaves a fading copy there, then shrinks out while the icon wiggles. isShow clears
     * only when the wiggle ends.
     */
    private void moveInto() {
        final BaseImage img = (BaseImage) effect.getUserObject();
        bg.addAction(Actions.sequence(
                Actions.alpha(0, .3f),
                Actions.removeActor()
        ));
        effect.addAction(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, .2f),
                Actions.scaleTo(0, 0, .3f),
                Actions.removeActor()
        ));

        final SequenceAction seq = Actions.sequence();
        // first() is the pop-in sequence that ends in the forever bob; it is read now, while
        // building seq, and removing it after 0.2 s stops the bob before the move.
        seq.addAction(Actions.delay(.2f, Actions.removeAction(img.getActions().first())));
        seq.addAction(Actions.moveToAligned(bagIcon.getX(Align.center), bagIcon.getY(Align.center), Align.center, .3f));
        seq.addAction(Actions.run(new Runnable() {
            public void run() {
                // A copy of the item at the same place and size fades and shrinks on its own,
                // overlapping the original's own grow and shrink.
                final BaseImage img2 = new BaseImage(img.getDrawable());
                img2.setPosition(img.getX(), img.getY());
                img2.setSize(img.getWidth(), img.getHeight());
                img2.setOrigin(Align.center);
                img.getParent().addActor(img2);
                ParallelAction para = Actions.parallel();
                para.addAction(Actions.alpha(0, .7f));
                para.addAction(
                        Actions.sequence(
                                Actions.delay(.2f),
                                Actions.scaleTo(1.1f, 1.1f, .2f),
                                Actions.scaleTo(0, 0, .3f),
                                Actions.removeActor()
                        )
                );
                img2.addAction(para);
            }
        }));
        seq.addAction(Actions.scaleTo(1.1f, 1.1f, .2f));
        seq.addAction(Actions.run(new Runnable() {
            public void run() {
                bagIcon.addAction(
                        Actions.sequence(
                                Actions.rotateBy(-5, .1f),
                                Actions.rotateBy(10, .2f),
                                Actions.rotateBy(-5, .1f),
                                Actions.run(new Runnable() {
                                    public void run() {
                                        isShow = false;
                                    }
                                })
                        )
                );
            }
        }));
        seq.addAction(Actions.scaleTo(0, 0, .3f));
        seq.addAction(Actions.removeActor());

        img.addAction(seq);
    }

    /**
     * 包展示
     */
    private void show(BaseStage stage) {
        if (!isShow) {
            isShow = true;

            bg.addAction(Actions.alpha(.6f, .3f));
            stage.addActor(bg);

            // Empties the group on every opening, dropping any item image left from an earlier
            // one, and then re-adds the board and the close button.
            clearChildren();
            addActor(bag);
            addActor(close);

            // The group is added after bg so it draws above the dimmer; it starts at scale 0 and
            // pops in.
            stage.addActor(this);
            setScale(0);

            // 添加物品
            // Only the first item is shown, and only when the stage reports completion. It sits
            // 25% across and 75% up the board.
            if (MainStage.getInstance().isComplete()) {
                // show(index, stage) leaves an item at scale 0 after its fly-in, so the scale is
                // reset before the item is placed on the board.
                imgs[0].setScale(1);
                imgs[0].setPosition(bag.getX() + 1.5f * bag.getWidth() / 6, bag.getY() + 3 * bag.getHeight() / 4, Align.center);
                addActor(imgs[0]);
            }

            addAction(Actions.sequence(
                    Actions.scaleTo(1.02f, 1.02f, .3f),
                    Actions.scaleTo(1, 1, .1f),
                    Actions.run(new Runnable() {
                        public void run() {
                            // Items and the close button become tappable only once the pop-in has
                            // ended.
                            setAllTouchable(true);
                        }
                    })
            ));
        }
    }

    /**
     * 包隐藏
     */
    public void hide() {
        // Acts only while open and while bg has no running action, so a repeat request during an
        // open or close fade is ignored.
        if (isShow && bg.getActions().size <= 0) {
            // If a single popped item is still on stage, hiding means flying it into the icon
            // instead of closing the board.
            if (effect != null && effect.getParent() != null) {
                moveInto();
            } else {
                if (lvo != null) {
                    lvo.stop();
                    lvo.dispose();
                    lvo = null;
                }
                bg.addAction(Actions.sequence(
                        Actions.alpha(0, .3f),
                        Actions.removeActor()
                ));
                // Shrinks the board away; isShow clears and the group detaches from the stage only
                // at the end.
                addAction(Actions.sequence(
                        Actions.scaleTo(0, 0, .3f),
                        Actions.run(new Runnable() {
                            public void run() {
                                isShow = false;
                                remove();
                            }
                        })
                ));
            }
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
