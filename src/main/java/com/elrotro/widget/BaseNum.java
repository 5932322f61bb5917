/*
 * Draws an integer as a row of digit images, each taken from a texture atlas region named prefix
 * plus digit. With prefix "n", 305 uses n3, n0 and n5. Each setNum call rebuilds the children and
 * resizes the group to fit, keeping the point at the chosen alignment fixed.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class BaseNum extends BaseGroup {
    private TextureAtlas atlas;
    private int num;
    private String prefix = "";
    /**
     * Gap placed between neighbouring digits; it defaults to 0.
     */
    private float space;

    public BaseNum(TextureAtlas atlas, int num) {
        this.atlas = atlas;
        setNum(num);
    }

    public BaseNum(TextureAtlas atlas, String prefix, int num) {
        this.atlas = atlas;
        this.prefix = prefix;
        setNum(num);
    }

    public void setNum(int num, int alignMode) {
        this.num = num;
        clearChildren();
        // The digit count is the length of the decimal string.
        int[] numbers = new int[("" + num).length()];
        BaseImage[] images = new BaseImage[numbers.length];

        float width = 0;
        float maxHeight = 0;

        for (int i = 0; i < numbers.length; i++) {
            // Takes digit i from the left. For 305, i=0 gives 305/100%10=3 and i=1 gives
            // 305/10%10=0.
            numbers[i] = (num / (int) Math.pow(10, numbers.length - 1 - i)) % 10;
            images[i] = new BaseImage(atlas, prefix + numbers[i]);
            if (images[i].getPrefHeight() > maxHeight) {
                maxHeight = images[i].getPrefHeight();
            }
            if (i > 0) {
                // Each digit starts at the previous one's right edge plus space, so the width is
                // the sum of the preferred widths plus one space per gap.
                images[i].setPosition(images[i - 1].getX(Align.right) + space, 0, Align.bottomLeft);
                width += images[i].getPrefWidth() + space;
            } else {
                images[i].setPosition(0, 0, Align.bottomLeft);
                width += images[i].getPrefWidth();
            }
            addActor(images[i]);
        }

        // The anchor is read before resizing, so the group grows or shrinks around it; with
        // Align.center the number stays centred where it was.
        Vector2 v = new Vector2(getX(alignMode), getY(alignMode));
        this.setSize(width, maxHeight);
        this.setPosition(v.x, v.y, alignMode);
    }

    public void setNum(int num) {
        setNum(num, Align.center);
    }

    public int getNum() {
        return num;
    }

    /**
     * The setters only store values; the digits change on the next setNum call.
     */
    public void setAtlas(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSpace(float space) {
        this.space = space;
    }
}
