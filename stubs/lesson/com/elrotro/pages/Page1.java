// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.pages;

import cn.mirato.utils.BaseImage;

import com.elrotro.page.PageGroup;

/** ch2's page 1: its picture while its text is read. */
public class Page1 extends PageGroup {
    @Override
    public void show() {
        addActor(new BaseImage("ch2/pages/p1/bg.png"));
        setTextMusic("ch2/pages/p1/text.mp3");
        getTextMusic().setFinish(() -> {
            PageOut();
            getFinish().run();
        });
        getTextMusic().play(false);
    }
}
