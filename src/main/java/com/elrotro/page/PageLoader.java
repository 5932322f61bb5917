/*
 * Loads one page at a time. load queues the assets for a page folder, and act polls the shared
 * resource manager each frame until it reports done, then notifies the listener. createPage builds
 * the page class through the lesson loader. Page indexes start at 0, while folder and class names
 * count from 1. Background work runs on one executor thread shared by every loader.
 */
package com.elrotro.page;

import cn.mirato.utils.BaseAsyncExe;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.Dispose;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.async.AsyncTask;

public class PageLoader extends Actor implements Dispose {
    /**
     * Static, with one thread, so asyncLoad tasks from all loaders run one after another.
     */
    private final static BaseAsyncExe exe = new BaseAsyncExe(1);
    private int pageIndex;
    private String assetPrefix;
    private String pagePrefix;
    private PageLoaderListener listener;
    private Resource resource;
    private boolean finishLoading;
    private int startIndex;


    public PageLoader(String chapterId, String stageId, int startIndex) {
        resource = Resource.getResource();
        this.startIndex = startIndex;
        // For page index 0, the asset folder name ends in "$p1" and the class is the stage's
        // Page1.
        this.assetPrefix = "com.elrotro.R.R" + BaseGame.EVENT.getClassId() + "$" + chapterId + "$" + stageId + "$p";
        this.pagePrefix = "com.elrotro." + stageId + ".Page";
    }
    public PageLoader(String chapterId, String stageId) {
        this(chapterId,stageId, 0);
    }
    public void load(int pageIndex) {
        // 加载对应页的资源, 资源目录后缀从 p1 开始
        resource.addDir(assetPrefix + (pageIndex + 1));
        // Remembers which page onFinish will report, and resetting finishLoading makes act poll
        // again after an earlier load completed.
        this.pageIndex = pageIndex;
        finishLoading = false;
    }

    public void unload(int pageIndex) {
        resource.removeDir(assetPrefix + (pageIndex + 1));
    }

    public void asyncLoad(final PageGroup page) {
        exe.submit(new AsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                page.asyncLoad();
                // This callback runs on the executor thread, after page.asyncLoad returns.
                if (listener != null)
                    listener.onAsyncFinish(page);
                return true;
            }
        });
    }

    public PageGroup createPage(int pageIndex) {
        PageGroup group = null;
        try {
            Class<?> aClass = BaseGame.getLessonLoader().loadClass(pagePrefix + (pageIndex + 1));
            group = (PageGroup) aClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return group;
    }


    public void setListener(PageLoaderListener listener) {

        this.listener = listener;
    }

    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!finishLoading) {
            // onFinish fires once per load, with the index given to the latest load call.
            if (resource.update()) {
                finishLoading = true;
                if (listener != null) {
                    listener.onFinish(this.pageIndex);
                }
            }
        }

    }

    public boolean isFinish() {
        return finishLoading;
    }

    @Override
    public void dispose() {

    }

    public interface PageLoaderListener {
        void onAsyncFinish(PageGroup pageGroup);

        void onFinish(int pageIndex);
    }
}
