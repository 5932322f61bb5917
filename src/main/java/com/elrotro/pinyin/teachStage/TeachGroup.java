/*
 * Stores three optional callbacks and runs them on request. finish and init run their callback
 * only when it is set. show also requires an init callback to be set.
 */
package com.elrotro.pinyin.teachStage;

import cn.mirato.utils.BaseGroup;

/**
 * 教学组件
 */
public class TeachGroup extends BaseGroup {
    // 结束时要执行的
    private Runnable onFinish;
    // 初始化要执行的
    private Runnable init;
    // 显示要执行的
    private Runnable show;

    // 结束
    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    // 设置加载资源要执行的
    public void setInit(Runnable init) {
        this.init = init;
    }

    // 设置进入场景要执行的
    public void setShow(Runnable show) {
        this.show = show;
    }

    // 结束时要执行的
    public void finish() {
        if (onFinish != null) {
            onFinish.run();
        }
    }

    // 初始化时要执行的
    public void init() {
        if (init != null) {
            init.run();
        }
    }

    // 显示要执行的，设置了初始化操作后才执行
    public void show() {
        // This checks only that an init callback exists, not that init() has already run, so show
        // can run before init.
        if (show != null && init != null) {
            show.run();
        }
    }
}
