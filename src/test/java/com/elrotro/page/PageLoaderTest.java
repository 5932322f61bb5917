/*
 * The test object itself is the loader's listener and records each call in heard. heard is a
 * copy-on-write list, so both the render thread and the thread running asyncLoad can add to it.
 * Tests build their stage and loader inside a step. actUntilHeard then acts the stage one 1/60 s
 * tick per frame until enough entries are recorded.
 */
package com.elrotro.page;

import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Resource;

import com.elrotro.GdxTestApp;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** PageLoader and PageGroup as a paged stage uses them, on the sample's ch2 pages. */
public class PageLoaderTest implements PageLoader.PageLoaderListener {
    // what the listener and the pages heard, in order
    private final List<Object> heard = new CopyOnWriteArrayList<Object>();
    /**
     * Set in the first test so the thread that ran asyncLoad can be compared with it.
     */
    private Thread renderThread;
    /**
     * Set inside each test's first step and acted by actUntilHeard.
     */
    private BaseStage stage;

    @BeforeClass
    public static void launch() {
        // Launched once for the class; the tests build their own stages instead of using the
        // game's.
        GdxTestApp.launch("mytpy01", "1001");
    }

    @Override
    public void onAsyncFinish(PageGroup pageGroup) {
        // Records the page group, the third entry in the first test.
        heard.add(pageGroup);
    }

    @Override
    public void onFinish(int pageIndex) {
        // Records the page index: 1 after load(1).
        heard.add(pageIndex);
    }

    private static boolean loaded(String path) {
        // Resolves the path through Resource.getFile first, so the check uses the same path
        // Resource loads it by.
        return Resource.getResource().isLoaded(Resource.getFile(path).path());
    }

    /** Acts the stage every frame until n things were heard. */
    private void actUntilHeard(final int n) {
        GdxTestApp.waitUntil(n + " calls", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Acting the stage lets the loader, added to it as an actor, advance each frame;
                // the condition runs as a step on the render thread.
                stage.act(1 / 60f);
                return heard.size() >= n;
            }
        }, 10);
    }

    @Test
    public void loadTellsTheListenerOnceThePageIsLoadedAndAsyncLoadRunsOffTheRenderThread() {
        final PageLoader loader = GdxTestApp.get(new Callable<PageLoader>() {
            @Override
            public PageLoader call() {
                renderThread = Thread.currentThread();
                stage = new BaseStage("pages");
                PageLoader loader = new PageLoader("ch2", "pages");
                loader.setListener(PageLoaderTest.this);
                // Page index 1, whose files are under p2.
                loader.load(1);
                stage.addActor(loader);
                return loader;
            }
        });
        // Nothing is loaded yet, since the stage hasn't been acted.
        assertFalse(loaded("ch2/pages/p2/bg.png"));
        actUntilHeard(1);
        assertTrue(loaded("ch2/pages/p2/bg.png") && loaded("ch2/pages/p2/text.mp3"));
        // createPage(1) gives an instance of the page class for index 1.
        assertEquals("com.elrotro.pages.Page2", loader.createPage(1).getClass().getName());

        final PageGroup page = new PageGroup() {
            @Override
            public void asyncLoad() {
                heard.add(Thread.currentThread());
            }
        };
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                // Runs the page's own asyncLoad on another thread, then passes the page to
                // onAsyncFinish.
                loader.asyncLoad(page);
            }
        });
        // acted on meanwhile, the loader tells no more
        actUntilHeard(3);
        // Order expected: index 1 from load, then the thread that ran the page's asyncLoad, then
        // the page. The second entry is compared with itself and checked on the next line.
        assertEquals(Arrays.asList(1, heard.get(1), page), heard);
        // Proves that the page's asyncLoad ran on a thread other than the render thread.
        assertTrue(heard.get(1) instanceof Thread && heard.get(1) != renderThread);
    }

    @Test
    public void aPagesMusicAndTextPlayAndPageOutStopsThem() {
        final PageGroup page = GdxTestApp.get(new Callable<PageGroup>() {
            @Override
            public PageGroup call() {
                stage = new BaseStage("pages");
                // Index 0, Page1 per the comment below.
                PageGroup page = new PageLoader("ch2", "pages").createPage(0);
                page.setStage(stage);
                // A bgm is set so the test can check that PageOut stops it.
                page.setBgmPath("ch1/bgm.mp3");
                page.setFinish(new Runnable() {
                    @Override
                    public void run() {
                        heard.add("finish");
                    }
                });
                // PageIn comes before show; the checks below expect both the bgm and the text to
                // be playing right after this step.
                page.PageIn();
                // Page1 reads its text and at its end goes out with PageOut
                page.show();
                return page;
            }
        });
        assertTrue(page.getBgm().isPlaying());
        assertTrue(page.getTextMusic().isPlaying());
        // The single entry awaited is "finish", added by the page's finish runnable.
        actUntilHeard(1);
        // the looping music stops
        assertFalse(page.getBgm().isPlaying());
    }
}
