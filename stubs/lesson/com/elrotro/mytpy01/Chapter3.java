// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.mytpy01;

import cn.mirato.utils.BaseChapter;

import com.elrotro.videoStage.VideoStage;

/** A video. */
class Chapter3 extends BaseChapter {
    Chapter3() {
        super("ch3");
    }

    @Override
    public boolean loadStage() {
        if (stages.size == 0) {
            stages.add(new VideoStage("ch3/video.mp4"));
        }
        return true;
    }
}
