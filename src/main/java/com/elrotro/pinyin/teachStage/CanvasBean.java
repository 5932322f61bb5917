/*
 * Holds the data for one pinyin tracing canvas: background and foreground image paths, the erase
 * radius and speed, and the stroke paths that CanvasPY reads.
 */
package com.elrotro.pinyin.teachStage;

import com.badlogic.gdx.math.Vector2;

/**
 * 画图界面的数据
 */
public class CanvasBean {
    // 拼音背景
    private String pyBgImg;
    // 拼音前景图片
    private String pyFgImg;
    // 用于擦除的圆的半径
    private int radius;
    // 擦除速度
    private float speed;
    // 运笔路径
    private Vector2[][] points;

    public String getPyBgImg() {
        return pyBgImg;
    }

    public void setPyBgImg(String pyBgImg) {
        this.pyBgImg = pyBgImg;
    }

    public String getPyFgImg() {
        return pyFgImg;
    }

    public void setPyFgImg(String pyFgImg) {
        this.pyFgImg = pyFgImg;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public Vector2[][] getPoints() {
        return points;
    }

    /**
     * Stored as given, with no copy. Each inner array is one stroke: CanvasPY builds a spline from
     * it when it has at least four points, and otherwise uses only its first point.
     */
    public void setPoints(Vector2[][] points) {
        this.points = points;
    }
}
