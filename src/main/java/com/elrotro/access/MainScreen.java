/*
 * The top-level screen. It picks the first stage (default logo, custom logo or progress bar),
 * queues assets, and then polls loading in render. Once assets are loaded and more than 0.8 s have
 * passed, it either builds the current chapter and plays its first stage, or creates MainStage and
 * switches to it once that stage and any logo are finished. finishLoading controls that polling.
 * setFinish chains a chapter's stages together, and onBack routes back presses between chapter,
 * progress and main stage.
 */
package com.elrotro.access;

import cn.mirato.stageAnim.SpineAnim;
import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.elrotro.page.PageLoader;
import com.elrotro.videoStage.VideoStage;
import com.elrotro.widget.FinishWindow;
import com.elrotro.widget.ProgressStage;
import com.elrotro.widget.TitleEffect;

import java.util.Locale;

public class MainScreen extends BaseScreen {
    private MainStage mainStage;
    private ProgressStage progressStage = new ProgressStage();
    /**
     * Package-private so LogoStage can clear it. While it is true, render does no loading work.
     */
    boolean finishLoading;
    /**
     * Ensures the progress stage is shown for at least 0.8 s before the chapter or main stage
     * takes over.
     */
    private float loadTime;
    private FinishWindow finishWindow;
    private Config config;
    private Resource mng;

    public MainScreen(Config config) {
        // With no uid on a non-desktop platform, the default logo plays and polling stays off
        // until the logo's onFinish clears finishLoading.
        if (BaseGame.EVENT.getUid() == null && Gdx.app.getType() != Application.ApplicationType.Desktop) {
            finishLoading = true;
            LogoStage logoStage = new LogoStage();
            playStage(logoStage);
        } else {
            if (config.logoMp4Path != null) {
                LogoStage logoStage = new LogoStage(config.logoMp4Path);// 封面课用自定义logo动画
                playStage(logoStage);
            } else {
                playStage(progressStage);
            }
        }
        this.config = config;
        BaseGame.EVENT.setOnBack(new Runnable() {
            @Override
            public void run() {
                onBack(false);
            }
        });
        mng = Resource.getResource();
        mng.addDir("com.elrotro.R.R$common$sound$mainstage");
        mng.addDir("com.elrotro.R.R$common$ui$progress");
        mng.addAll(config.loadPath());
    }

    @Override
    public void resume() {

    }

    @Override
    public void setChapter(BaseChapter chapter) {
        super.setChapter(chapter);
        // The finish window is created once and reused for every chapter.
        if (finishWindow == null) {
            finishWindow = new FinishWindow();
        }
        playStage(progressStage);
        finishLoading = false;
        PageLoader pageLoader = chapter.getPageLoader();
        if (pageLoader == null) {
            // Without a page loader, the whole chapter directory is queued, e.g. "com.elrotro.R.R"
            // + lower-case class id + "$" + chapter id. Locale.ENGLISH keeps the lower-casing the
            // same on every device locale.
            mng.addDir("com.elrotro.R.R" + BaseGame.EVENT.getClassId().toLowerCase(Locale.ENGLISH)
                + "$" + currentChapter().getChapterId());
        } else {
            // With a page loader, loading starts from the loader's own start page.
            pageLoader.load(pageLoader.getStartIndex());
        }
        loadTime = 0;
    }

    @Override
    public void replay() {
        finishLoading = false;
        // 0.81 is already above the 0.8 threshold, so a replay rebuilds as soon as assets are
        // ready, without the minimum wait.
        loadTime = 0.81f;
        // The copy keeps the old stages for the delayed disposal, while the live list is cleared
        // below so loadStage builds new ones.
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
            // 资源加载完成后构建章节或主界面
            if (mng.update() && loadTime > 0.8f) {
                if (currentChapter() != null) {
                    // loadStage is retried every frame until it returns true; only then are the
                    // stages chained and the first one played.
                    if (currentChapter().loadStage()) {
                        setFinish();
                        playStage(currentChapter().getStages().first());
                        finishLoading = true;
                    }
                    // Keeps starting the finish window's loading each frame until it reports that
                    // it is initialised.
                    if (!finishWindow.initFinish()) finishWindow.asyncLoad();
                } else {
                    if (mainStage == null) {
                        mainStage = new MainStage(config);
                        mainStage.asyncLoad();
                    } else if (mainStage.loadFinish() && (!(currentStage() instanceof LogoStage) || ((LogoStage) currentStage()).isFinish())) {
                        // Sets the stage fields directly and hands input to the main stage.
                        lastStage = currentStage();
                        currentStage = mainStage;
                        Gdx.input.setInputProcessor(mainStage);
                        finishLoading = true;
                    }
                }
            }
        }
        super.render(delta);
    }

    private void setFinish() {
        // Each stage's finish callback plays the stage after it. For the last stage, a teacher is
        // sent back by force and everyone else sees the finish window with the chapter score. The
        // currentStage check ignores a callback from a stage that is no longer shown.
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
                                currentStage().addActor(finishWindow);
                                finishWindow.show(currentChapter().getScore());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBack(boolean force) {
        // Back is ignored while the current or previous stage still has running actions, such as a
        // transition.
        if (currentStage().getRoot().getActions().size != 0 || (lastStage() != null && lastStage().getRoot().getActions().size != 0)) {
            return;// 防止退出期间再次退出
        }
        if (currentStage().onBack() || force) {
            // Back on a video stage before the main stage has loaded has nowhere to go, so the
            // stage is disposed and the app exits.
            if (currentStage() instanceof VideoStage && (mainStage == null || !mainStage.loadFinish())) {
                currentStage().dispose();
                Gdx.app.exit();
            } else {
                if (currentStage() instanceof ProgressStage) {// 如果当前为进度条
                    // On the progress bar before any chapter is chosen, back exits the app. During
                    // chapter loading, it stops polling and returns to the main stage.
                    if (currentChapter() == null) {// 尚未进入章节则退出
                        Gdx.app.exit();
                        return;
                    }
                    finishLoading = true;
                } else {
                    // Back in the middle of a chapter calls exitOnMid; back while the finish
                    // window is showing just hides it.
                    if (finishWindow != null && !finishWindow.isShow()) {
						currentChapter().exitOnMid();
					} else if (finishWindow != null) {
						finishWindow.hide();
					}
                }
                playStage(mainStage);
            }
        }
    }

    public void setLoadTime(float loadTime) {
    	this.loadTime = loadTime;
	}
    
    public FinishWindow getFinishWindow() {
		return finishWindow;
	}

    @Override
    public void hide() {
        Gdx.app.log("MainScreen", "hide");
        // Each owned stage or window is disposed and set to null before the shared Spine,
        // title-effect, resource and batch caches are released.
        if (currentChapter != null) {
            currentChapter.dispose();
            currentChapter = null;
        }
        if (mainStage != null) {
            mainStage.dispose();
            mainStage = null;
        }
        if (progressStage != null) {
            progressStage.dispose();
            progressStage = null;
        }
        if (finishWindow != null) {
            finishWindow.dispose();
            finishWindow = null;
        }
        SpineAnim.disposeAll();
        TitleEffect.dispose();
        Resource.getResource().dispose();
        BaseSpine.disposeBatch();
        super.hide();
    }
}
