/*
 * Runs a splash stage. asyncLoad places the background, registers a voice clip named after the
 * Spine file and starts the Spine animation. show then plays the music and the voice and adds the
 * animation. The onFinish callback runs only after both the music and the animation have reported
 * their end, using the shared animEnd and musicEnd flags that finish resets.
 */
package com.elrotro.widget;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.BaseStage;

/**
 * 出现Spine动画并播放音乐的界面
 */
public class BaseSplash extends BaseStage {
    private BaseImage bg;
    private BaseSpine title;
    private BaseMusic bgm;
    private BaseSound sounds;
    private String spinePath, animName, skinName;
    private boolean animEnd, musicEnd;

    /**
     * 创建带音乐的动画界面，皮肤为"default"，初始animName为"idle"
     *
     * @param bgPath    背景路径
     * @param spinePath Spine动画路径
     * @param bgmPath   专属音乐路径
     */
    public BaseSplash(String bgPath, String spinePath, String bgmPath) {
        this(bgPath, spinePath, "default", bgmPath);
    }

    /**
     * 创建带音乐的动画界面，初始animName为"idle"
     *
     * @param bgPath    背景路径
     * @param spinePath Spine动画路径
     * @param skinName  Spine皮肤名称
     * @param bgmPath   专属音乐路径
     */
    public BaseSplash(String bgPath, String spinePath, String skinName, String bgmPath) {
        this(bgPath, spinePath, skinName, "idle", bgmPath);
    }

    /**
     * 创建带音乐的动画界面
     *
     * @param bgPath    背景路径
     * @param spinePath Spine动画路径
     * @param scale     Spine缩放
     * @param skinName  Spine皮肤名称
     * @param animName  初始动画名称
     * @param bgmPath   专属音乐路径
     */
    public BaseSplash(String bgPath, String spinePath, Float scale, String skinName, String animName, String bgmPath) {
        super("splash");
        this.spinePath = spinePath;
        this.bg = new BaseImage(bgPath);
        this.title = new BaseSpine(spinePath, scale);
        // Background music plays at volume 0.5, and its end is one of the two conditions finish
        // waits for.
        this.bgm = new BaseMusic(this, bgmPath, .5f);
        this.sounds = new BaseSound(this);
        this.animName = animName;
        this.skinName = skinName;
    }

    /**
     * 创建带音乐的动画界面
     *
     * @param bgPath    背景路径
     * @param spinePath Spine动画路径
     * @param skinName  Spine皮肤名称
     * @param animName  初始动画名称
     * @param bgmPath   专属音乐路径
     */
    public BaseSplash(String bgPath, String spinePath, String skinName, String animName, String bgmPath) {
        this(bgPath, spinePath, 1f, skinName, animName, bgmPath);
    }

    @Override
    public void asyncLoad() {
        addActor(bg);
        // The voice file sits next to the atlas with an svo_ prefix: dir/title.atlas becomes
        // dir/svo_title.atlas and then dir/svo_title.mp3.
        String voicePath = spinePath.substring(spinePath.lastIndexOf("/") + 1, spinePath.length());
        voicePath = spinePath.replace(voicePath, "svo_" + voicePath);
        voicePath = voicePath.replace(".atlas", ".mp3");
        this.sounds.add("voice", voicePath, 1f);
        this.bgm.setFinish(new Runnable() {
            @Override
            public void run() {
                musicEnd = true;
                finish();
            }
        });
        this.title.setSkin(skinName);
        this.title.setPosition(Base.w2px(0.5f), Base.h2px(0.6f));
        // Loops when the first animation listed in the skeleton is shorter than 2 s; the
        // completion runnable marks the animation as ended.
        this.title.playAnim(animName, title.getAnims().get(0).getDuration() < 2, 0, new Runnable() {
            public void run() {
                // The guard makes repeated completion callbacks count only once until finish
                // resets the flag.
                if (!animEnd) {
                    animEnd = true;
                    finish();
                }
            }
        });
    }

    /**
     * Uses the voice clip registered in asyncLoad, so it must run after asyncLoad.
     */
    public void show() {
        bgm.play(false);
        this.sounds.play("voice", false);
        addActor(title);
    }

    public boolean onBack() {
        // Clears both flags and swaps in an empty onFinish, so ends reported after backing out run
        // nothing.
        animEnd = false;
        musicEnd = false;
        setOnfinish(new Runnable() {
            public void run() {
            }
        });
        return true;
    }

    private void finish() {
        // Whichever end arrives second triggers the callback. Both flags are reset first, so both
        // ends must be reported again before it can run again.
        if (musicEnd && animEnd) {
            musicEnd = false;
            animEnd = false;
            if (getOnFinish() != null) {
                getOnFinish().run();
            }
        }
    }
}
