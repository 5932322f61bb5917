package com.elrotro.access;

import cn.mirato.utils.BaseDb;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.elrotro.R.R;

/**
 * The chapter menu: the lesson's background and music, and a button per chapter. Chapter 1 is
 * open; each later one opens once the chapter before it was completed.
 */
public class MainStage extends BaseStage {
    private static MainStage instance;
    private Config config;
    private Array<ChapterGroup> chapters = new Array<ChapterGroup>();
    private BaseMusic bgm;
    private boolean loadFinish;

    public MainStage(Config config) {
        super("mainStage");
        instance = this;
        this.config = config;
        getSounds().add("click", R.common.sound.mainstage.click_mp3, 1f);
        getSounds().add("svo_locked", R.common.sound.mainstage.svo_locked_mp3, 1f);
    }

    public static MainStage getInstance() {
        return instance;
    }

    @Override
    public void asyncLoad() {
        addActor(new BaseImage(config.bgPath));
        // A pinyin level shows only its own chapters.
        int from = 0, to = config.buttonPath.length;
        if (config.pyLevel != -1) {
            from = config.pyChapters[config.pyLevel];
            to = config.pyChapters[config.pyLevel + 1];
        }
        for (int i = from; i < to; i++) {
            ChapterGroup chapter = new ChapterGroup(i, config.buttonPath[i], config.skinName != null ? config.skinName[i] : null, config.scale[i]);
            chapter.setPosition(config.chapterPos[i].x, config.chapterPos[i].y, Align.center);
            addActor(chapter);
            chapters.add(chapter);
        }
        bgm = new BaseMusic(this, config.bgmPath);
        refresh();
        loadFinish = true;
    }

    public boolean loadFinish() {
        return loadFinish;
    }

    /** Back from the chapter: the menu is refreshed and the chapter's button bounces its coin. */
    @Override
    public void show() {
        refresh();
        for (ChapterGroup chapter : chapters) {
            if (BaseScreen.getScreen().currentChapter() != null && chapter.getName().equals(BaseScreen.getScreen().currentChapter().getChapterId())) {
                chapter.playAnim();
            }
        }
    }

    /** Sets each button's lock and coins and gives the input back. */
    private void refresh() {
        String uid = BaseGame.EVENT.getUid();
        for (int i = 0; i < chapters.size; i++) {
            ChapterGroup chapter = chapters.get(i);
            chapter.setLock(i > 0 && BaseDb.getInstance().queryChapterComp(uid, chapters.get(i - 1).getName()) == 0);
            chapter.setCoin(BaseDb.getInstance().queryChapterComp(uid, chapter.getName()));
        }
        getRoot().setTouchable(Touchable.enabled);
    }

    /** Every chapter of the menu was completed at least once. */
    public boolean isComplete() {
        for (ChapterGroup chapter : chapters) {
            if (BaseDb.getInstance().queryChapterComp(BaseGame.EVENT.getUid(), chapter.getName()) == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The music loops while the menu is the current stage.
        boolean current = BaseScreen.getScreen().currentStage() == this;
        if (current && !bgm.isPlaying()) {
            bgm.play(true);
        } else if (!current && bgm.isPlaying()) {
            bgm.stop();
        }
    }

    /** Back from the menu exits. */
    @Override
    public boolean onBack() {
        Gdx.app.exit();
        return false;
    }
}
