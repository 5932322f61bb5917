// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.mytpy01;

import com.badlogic.gdx.math.Vector2;
import com.elrotro.access.Config;

/** The menu: three chapter buttons; pinyin level 0 shows chapters 1-2, level 1 chapter 3 alone. */
public class LessonConfig extends Config {
    {
        buttonPath = new String[]{"main/btn.atlas", "main/btn.atlas", "main/btn.atlas"};
        chapterPos = new Vector2[]{new Vector2(320, 360), new Vector2(640, 360), new Vector2(960, 360)};
        scale = new float[]{1, 1, 1};
        skinName = new String[]{"1", "2", "3"};
        bgPath = "main/bg.png";
        bgmPath = "main/bgm.mp3";
        logoMp4Path = "logo/logo.mp4";
        pyChapters = new int[]{0, 2, 3};
    }
}
