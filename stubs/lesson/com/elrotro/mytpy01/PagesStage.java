// Part of the sample lesson mytpy01 (the input the program runs on).
package com.elrotro.mytpy01;

import cn.mirato.utils.BaseStage;

import com.elrotro.page.PageGroup;
import com.elrotro.page.PageLoader;

/** ch2's stage: plays the pages in order, loading the next one while one plays. */
class PagesStage extends BaseStage implements PageLoader.PageLoaderListener {
    private static final int PAGES = 2;
    private final PageLoader loader;
    private PageGroup page;
    // the page to show next
    private int next;
    private boolean playing;

    PagesStage(PageLoader loader) {
        super("pages");
        this.loader = loader;
        loader.setListener(this);
        // The screen queued the first page; again here for a replay, what is loaded stays.
        loader.load(loader.getStartIndex());
        next = loader.getStartIndex();
        // The loader polls the loading as it acts.
        addActor(loader);
    }

    @Override
    public void onAsyncFinish(PageGroup pageGroup) {
    }

    @Override
    public void onFinish(int pageIndex) {
        showNext();
    }

    /** Shows the next page once the last one ended and its assets are loaded; ends after the last. */
    private void showNext() {
        if (playing || !loader.isFinish()) {
            return;
        }
        if (next == PAGES) {
            getOnFinish().run();
            return;
        }
        if (page != null) {
            page.remove();
        }
        page = loader.createPage(next);
        page.setStage(this);
        page.setFinish(new Runnable() {
            @Override
            public void run() {
                playing = false;
                showNext();
            }
        });
        addActor(page);
        playing = true;
        page.show();
        if (++next < PAGES) {
            loader.load(next);
        }
    }

    /** Leaving: the page's voice stops, so no later page starts. */
    @Override
    public boolean onBack() {
        if (page != null) {
            page.getTextMusic().stop();
        }
        return true;
    }
}
