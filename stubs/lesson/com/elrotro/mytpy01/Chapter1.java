// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.mytpy01;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseStage;

import com.elrotro.widget.BaseSplash;

/** The title, then the writing of a letter. */
class Chapter1 extends BaseChapter {
    Chapter1() {
        super("ch1");
    }

    @Override
    public boolean loadStage() {
        // Built again after a replay cleared the stages.
        if (stages.size == 0) {
            stages.add(new BaseSplash("ch1/bg.png", "ch1/title.atlas", "ch1/bgm.mp3"), new WriteStage());
            for (BaseStage stage : stages) {
                stage.asyncLoad();
            }
        }
        return true;
    }
}
