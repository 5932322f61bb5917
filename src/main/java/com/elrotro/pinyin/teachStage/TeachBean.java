/*
 * Holds the settings for one teaching screen: animation and image paths, the canvas line layout
 * and timing, the nested canvas data, pinyin sounds, and card data. Most fields start null.
 * canvasLineY and pySoundDelay have defaults, so data that leaves them unset still gets usable
 * values. The setters store arrays and objects as given, with no copying or length checks.
 */
package com.elrotro.pinyin.teachStage;

import com.badlogic.gdx.math.Vector2;

/**
 * 教学界面的数据
 */
public class TeachBean {
    // 识字开始lvo
    private String beginLvo;
    // 识字动画spine
    private String cardSpine1;
    // 识字动画spine2
    private String cardSpine2;
    // 识字动画lvo
    private String cardLvo;
    // 图片
    private String pyImg;
    // 画笔的lvo
    private String canvasLvo;
    // 画笔的y坐标（共四条可写的线）
    private float[] canvasLineY = new float[]{525, 371.5f, 218, 64.5f};
    // 画笔开始写之前的延时
    private float[] canvasLineDelay;
    // 写的时候调用的CanvasLine索引
    private int[] canvasLineIndex;
    // 画布界面的数据
    private CanvasBean canvasBean;
    // 拼音的位置
    private Vector2 pyPos;
    // 拼音的spine
    private String pySpine;
    // 是否是声母
    private boolean isShengmu;
    // 拼音的spine的皮肤
    private String[] pySpineSkin;
    // 拼音的spine的位置
    private Vector2[] pySpinePos;
    // 拼音声音
    private String[] pySound;
    // 拼音声音之间的停顿时间
    private float pySoundDelay = 1.5f;
    // 识字卡片数据
    private CardBean[] cardBean;

    /**
     * Returns the stored array itself, so changing its elements changes this bean.
     */
    public CardBean[] getCardBean() {
        return cardBean;
    }

    public void setCardBean(CardBean[] cardBean) {
        this.cardBean = cardBean;
    }

    public String getBeginLvo() {
        return beginLvo;
    }

    public void setBeginLvo(String beginLvo) {
        this.beginLvo = beginLvo;
    }

    public String getCardSpine1() {
        return cardSpine1;
    }

    public void setCardSpine1(String cardSpine1) {
        this.cardSpine1 = cardSpine1;
    }

    public String getCardLvo() {
        return cardLvo;
    }

    public void setCardLvo(String cardLvo) {
        this.cardLvo = cardLvo;
    }

    public String getPyImg() {
        return pyImg;
    }

    public void setPyImg(String pyImg) {
        this.pyImg = pyImg;
    }

    public String getCanvasLvo() {
        return canvasLvo;
    }

    public void setCanvasLvo(String canvasLvo) {
        this.canvasLvo = canvasLvo;
    }

    /**
     * The default holds four Y values, each 153.5 below the one before: 525, 371.5, 218 and 64.5.
     */
    public float[] getCanvasLineY() {
        return canvasLineY;
    }

    /**
     * Replaces the whole array, so passing fewer than four values changes how many lines are
     * available.
     */
    public void setCanvasLineY(float[] canvasLineY) {
        this.canvasLineY = canvasLineY;
    }

    /**
     * No default; this returns null until a setter supplies delays.
     */
    public float[] getCanvasLineDelay() {
        return canvasLineDelay;
    }

    public void setCanvasLineDelay(float[] canvasLineDelay) {
        this.canvasLineDelay = canvasLineDelay;
    }

    /**
     * No default; this returns null until a setter supplies the indices.
     */
    public int[] getCanvasLineIndex() {
        return canvasLineIndex;
    }

    public void setCanvasLineIndex(int[] canvasLineIndex) {
        this.canvasLineIndex = canvasLineIndex;
    }

    public CanvasBean getCanvasBean() {
        return canvasBean;
    }

    public void setCanvasBean(CanvasBean canvasBean) {
        this.canvasBean = canvasBean;
    }

    public Vector2 getPyPos() {
        return pyPos;
    }

    public void setPyPos(Vector2 pyPos) {
        this.pyPos = pyPos;
    }

    public String getPySpine() {
        return pySpine;
    }

    public void setPySpine(String pySpine) {
        this.pySpine = pySpine;
    }

    /**
     * Follows JavaBeans boolean naming, so the property is called shengmu and not isShengmu.
     */
    public boolean isShengmu() {
        return isShengmu;
    }

    public void setShengmu(boolean shengmu) {
        isShengmu = shengmu;
    }

    public String[] getPySpineSkin() {
        return pySpineSkin;
    }

    public void setPySpineSkin(String[] pySpineSkin) {
        this.pySpineSkin = pySpineSkin;
    }

    public Vector2[] getPySpinePos() {
        return pySpinePos;
    }

    public void setPySpinePos(Vector2[] pySpinePos) {
        this.pySpinePos = pySpinePos;
    }

    public String[] getPySound() {
        return pySound;
    }

    public void setPySound(String[] pySound) {
        this.pySound = pySound;
    }

    /**
     * Defaults to 1.5 when no value is set.
     */
    public float getPySoundDelay() {
        return pySoundDelay;
    }

    public void setPySoundDelay(float pySoundDelay) {
        this.pySoundDelay = pySoundDelay;
    }

    public String getCardSpine2() {
        return cardSpine2;
    }

    public void setCardSpine2(String cardSpine2) {
        this.cardSpine2 = cardSpine2;
    }
}
