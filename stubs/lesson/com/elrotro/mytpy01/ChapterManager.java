// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.mytpy01;

import cn.mirato.utils.BaseChapter;
import cn.mirato.utils.BaseScreen;

/** Makes the chapter that the menu (or the single-chapter screen) asks for. */
public class ChapterManager extends com.elrotro.widget.ChapterManager {
    /** @param index 1-based */
    @Override
    public void gotoChapter(int index) {
        BaseChapter chapter = index == 1 ? new Chapter1() : index == 2 ? new Chapter2() : new Chapter3();
        BaseScreen.getScreen().setChapter(chapter);
    }
}
