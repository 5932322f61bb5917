// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.pages;

import cn.mirato.utils.BaseImage;

import com.elrotro.page.PageGroup;

/** ch2's page 1: its picture while its text is read. */
public class Page1 extends PageGroup {
    /** the page's asset folder */
    protected String dir = "ch2/pages/p1/";

    @Override
    public void show() {
        addActor(new BaseImage(dir + "bg.png"));
        setTextMusic(dir + "text.mp3");
        getTextMusic().setFinish(new Runnable() {
            @Override
            public void run() {
                PageOut();
                getFinish().run();
            }
        });
        getTextMusic().play(false);
    }
}
