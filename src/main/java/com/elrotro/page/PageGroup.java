/*
 * Base for one lesson page. It holds the stage, the stage's sound player, an optional looping
 * background track, a narration track and a callback for when the page is done. show and asyncLoad
 * are empty hooks. PageIn starts the background music, and PageOut stops sounds and stops and
 * disposes every music the stage lists.
 */
package com.elrotro.page;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseStage;

public class PageGroup extends BaseGroup {
    private Runnable finish;
    protected BaseSound sound;
    private BaseMusic textMusic;
    private String bgmPath;

    private BaseStage stage;
    private BaseMusic bgm;

    public BaseMusic getTextMusic() {
        return textMusic;
    }

    public BaseMusic getBgm() {
        return bgm;
    }

    public void setBgm(BaseMusic bgm) {
        this.bgm = bgm;
    }

    public void setTextMusic(String textMusicPath) {
        // Built on the current stage, so setStage must be called first.
        this.textMusic = new BaseMusic(stage, textMusicPath);
    }

    public Runnable getFinish() {
        return finish;
    }

    public void setFinish(Runnable finish) {
        this.finish = finish;
    }

    public void setStage(BaseStage stage) {
        this.stage = stage;
        // Caches the stage's sound player, which PageOut stops, so setStage must come before
        // PageOut.
        sound = stage.getSounds();

    }

    public void show() {
    }


    public String getBgmPath() {
        return bgmPath;
    }

    public void setBgmPath(String bgmPath) {
        this.bgmPath = bgmPath;
        // A null path clears the stored path but leaves any earlier bgm in place.
        if (bgmPath != null)
            bgm = new BaseMusic(stage, bgmPath, 0.5f);
    }

    public void asyncLoad() {

    }


    @Override
    public BaseStage getStage() {
        return stage;
    }

    protected void PageIn() {
        if (bgmPath != null) {
            // Builds a fresh track at half volume on each entry, replacing whatever setBgmPath
            // created.
            bgm = new BaseMusic(stage, bgmPath, 0.5f);
            bgm.play(true);
        }
    }

    protected void PageOut() {
        sound.stop();
        for (BaseMusic baseMusic : getStage().getBaseMusics()) {
            baseMusic.stop();
            baseMusic.dispose();
        }
    }

}
