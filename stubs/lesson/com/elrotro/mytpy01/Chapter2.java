// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.mytpy01;

import cn.mirato.utils.BaseChapter;

import com.elrotro.page.PageLoader;

/** A paged chapter: com.elrotro.pages.Page1, Page2 with the assets of ch2/pages/p1, p2. */
class Chapter2 extends BaseChapter {
    private final PageLoader loader = new PageLoader("ch2", "pages");

    Chapter2() {
        super("ch2");
    }

    @Override
    public PageLoader getPageLoader() {
        return loader;
    }

    @Override
    public boolean loadStage() {
        if (stages.size == 0) {
            stages.add(new PagesStage(loader));
        }
        return true;
    }
}
