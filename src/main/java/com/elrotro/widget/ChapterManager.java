/*
 * Keeps one shared ChapterManager that init sets; getInstance prints a stack trace and returns
 * null when init has not been called.
 */
package com.elrotro.widget;

/**
 * Chapter管理类
 */
public class ChapterManager {
    private static ChapterManager instance;

    public static final void init(ChapterManager m) {
        instance = m;
    }

    public void gotoChapter(int index) {

    }

    public static ChapterManager getInstance() {
        if (instance == null) {
            try {
                throw new Throwable("chapterManager没有init");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
}
