/*
 * A single-chapter version of MainScreen with no main menu. It shows the progress bar, opens the
 * given chapter through ChapterManager, and queues that chapter's whole asset directory. render
 * plays the chapter's stages once assets are loaded and more than 0.8 s have passed. Every back
 * path that gets past the checks ends by exiting the application.
 */
package com.elrotro.access;

import cn.mirato.stageAnim.SpineAnim;
import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.elrotro.videoStage.VideoStage;
import com.elrotro.widget.ChapterManager;
import com.elrotro.widget.ProgressStage;
import com.elrotro.widget.TitleEffect;

import java.util.Locale;

public class MainScreen2 extends BaseScreen {
    private ProgressStage progressStage = new ProgressStage();
    private float loadTime;
    /**
     * While this is true, render skips loading work; it becomes true once the chapter's stages are
     * built.
     */
    private boolean finishLoading;
    /**
     * Set when a non-teacher reaches the end of the last stage, so a later back press does not
     * call exitOnMid.
     */
    private boolean chapterComplete;
    private Resource mng;

    public MainScreen2(int chapter) {
        playStage(progressStage);
        BaseGame.EVENT.setOnBack(new Runnable() {
            @Override
            public void run() {
                onBack(false);
            }
        });
        mng = Resource.getResource();
        mng.addDir("com.elrotro.R.R$common$ui$progress");
        // The chapter number passed in is handed straight to ChapterManager to open.
        ChapterManager.getInstance().gotoChapter(chapter);
    }

    @Override
    public void resume() {

    }

    @Override
    public void setChapter(BaseChapter chapter) {
        super.setChapter(chapter);
        finishLoading = false;
        // Unlike MainScreen, there is no page loader here; the chapter's whole directory is always
        // queued, built from the lower-cased class id and the chapter id.
        mng.addDir("com.elrotro.R.R" + BaseGame.EVENT.getClassId().toLowerCase(Locale.ENGLISH)
            + "$" + currentChapter().getChapterId());
        loadTime = 0;
    }

    @Override
    public void replay() {
        finishLoading = false;
        // 0.81 is above the 0.8 threshold, so a replay rebuilds as soon as assets are ready.
        loadTime = 0.81f;
        // Copied so the old stages can be disposed 3 s later while the live list is cleared below
        // for loadStage to refill.
        final Array<BaseStage> stages = new Array<BaseStage>(currentChapter().getStages());
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                for (BaseStage stage : stages) {
                    stage.dispose();
                }
                stages.clear();
            }
        }, 3);// 动画清理延迟3秒，防止过场动画还在播放是被清空
        currentChapter().getStages().clear();
    }

    @Override
    public void render(float delta) {
        if (!finishLoading) {
            loadTime += delta;
            // 资源加载完成后构建章节
            if (mng.update() && loadTime > 0.8f) {
                // loadStage is retried every frame until it returns true; until then the progress
                // stage stays on screen.
                if (currentChapter() != null && currentChapter().loadStage()) {
                    setFinish();
                    playStage(currentChapter().getStages().first());
                    finishLoading = true;
                }
            }
        }
        super.render(delta);
    }

    private void setFinish() {
        // Each stage's finish callback plays the next stage. For the last stage, a teacher is sent
        // back by force; otherwise the chapter is marked as played and complete, and nothing else
        // is shown.
        for (int i = 0; i < currentChapter().getStages().size; i++) {
            final BaseStage stage = currentChapter().getStages().get(i);
            if (i > 0) {
                final BaseStage last = currentChapter().getStages().get(i - 1);
                last.setOnfinish(new Runnable() {
                    @Override
                    public void run() {
                        playStage(stage);
                    }
                });
            }
            if (i == currentChapter().getStages().size - 1) {
                stage.setOnfinish(new Runnable() {
                    @Override
                    public void run() {
                        if (currentStage() == stage) {
                            if (BaseGame.EVENT.isTeacher()) {
                                onBack(true);
                            } else {
                                currentChapter().getScore();
                                BaseGame.EVENT.setPlay(true);
                                chapterComplete = true;
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBack(boolean force) {
        // Back is ignored while the current or previous stage still has running actions.
        if (currentStage().getRoot().getActions().size != 0 || (lastStage() != null && lastStage().getRoot().getActions().size != 0)) {
            return;// 防止退出期间再次退出
        }
        if (currentStage().onBack() || force) {
            // Back on a video stage disposes it and exits.
            if (currentStage() instanceof VideoStage) {
                currentStage().dispose();
                Gdx.app.exit();
            } else {
                if (currentStage() instanceof ProgressStage) {// 如果当前为进度条
                    // On the progress bar after a chapter was chosen, polling is stopped before
                    // the exit below.
                    if (currentChapter() != null) {
                        finishLoading = true;
                    }
                } else if (!chapterComplete) {
                    // exitOnMid is only reported when the chapter's last stage has not finished.
                    currentChapter().exitOnMid();
                }
                Gdx.app.exit();
            }
        }
    }

    @Override
    public void hide() {
        // Disposes the chapter and the progress stage, then releases the shared Spine,
        // title-effect, resource and batch caches.
        Gdx.app.log("MainScreen2", "hide");
        if (currentChapter != null) {
            currentChapter.dispose();
            currentChapter = null;
        }
        if (progressStage != null) {
            progressStage.dispose();
            progressStage = null;
        }
        SpineAnim.disposeAll();
        TitleEffect.dispose();
        Resource.getResource().dispose();
        BaseSpine.disposeBatch();
        super.hide();
    }
}
