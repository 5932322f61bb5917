/*
 * Turns short asset paths into absolute paths under the lesson directory before handing them to
 * the base resource manager. Callers can therefore name assets relative to the current lesson or
 * to a shared "common" folder. Every load, lookup and unload method passes its path through
 * revise. update turns a loading exception into a damaged-package message and an app exit.
 */
package com.elrotro.market;

import cn.mirato.utils.BaseGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;

import java.io.File;

public class Resource extends cn.mirato.utils.Resource {
    /**
     * Read once, when the class is first loaded, so the event must already exist by then.
     */
    private final static String dir = BaseGame.EVENT.getAbsPath();
    private static String classId;

    public Resource() {
        super(new AbsoluteFileHandleResolver());
        instance = this;
        // This field is static, so the most recently built instance decides the lesson folder used
        // by all later revisions.
        classId = BaseGame.EVENT.getClassId();
        System.out.println(dir + classId);
    }

    // 用来纠正路径
    private String revise(String path) {
        // Paths that already start with the base directory pass through unchanged, so revising a
        // path twice is harmless. For example, removeDir revises a path and then unload revises it
        // again without changing it.
        if (!path.startsWith(dir)) {
            // 以当前的场景号为前缀
            if (path.startsWith("common" + File.separator)) {
                path = dir + path;
            } else {
                // With classId "X", "img/a.png" becomes dir + "X/img/a.png", while "common/a.png"
                // becomes dir + "common/a.png".
                path = dir + classId + File.separator + path;
            }

        }
        return path;
    }

    public <T> T get(String path) {
        return super.get(revise(path));
    }

    protected <T> T getSound(String path) {
        return super.getSound(revise(path));
    }

    public SkeletonData getSkeletonData(String path) {
        return super.getSkeletonData(revise(path));
    }

    public FileHandle file(String path) {
        return Gdx.files.absolute(revise(path));
    }

    public void add(String filePath) {
        super.add(revise(filePath));
    }

    protected void loadSound(String path) {
        super.loadSound(revise(path));
    }

    public synchronized void removeDir(Class<?> aClass) {
        Array<String> filePaths = getPaths(aClass);
        for (String path : filePaths) {
            // 以当前的场景号为前缀
            String revisePath = revise(path);

            if (isLoaded(revisePath)) {
                unload(revisePath);
            }
        }
    }

    public synchronized void unload(String fileName) {
        super.unload(revise(fileName));

    }

    /**
     * After an exception it returns false, the same result as loading not yet finished.
     */
    public synchronized boolean update() {
        boolean update = false;
        try {
            update = super.update();
        } catch (Exception e) {
            BaseGame.EVENT.showText("数据包损坏，请重新下载数据包", 3000);
            Gdx.app.exit();
        }
        return update;
    }
}
