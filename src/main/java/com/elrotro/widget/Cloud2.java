/*
 * Drifting clouds sized against any Group rather than a stage, cycling five textures and moving
 * each cloud at a steady speed in pixels per second. Building is posted to the render thread. By
 * the time it runs, this group must already have a parent, because the loop reads getParent()
 * width when it builds each cloud's action.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * 云(贴图移动方式)
 *
 */
public class Cloud2 extends BaseGroup {

    /**
     * @param group 需要添加移动云的屏幕
     * @param count 云的数量
     **/
    public Cloud2(final Group group, final int count) {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                addCloud(group, count);
            }
        });
    }

    /**
     * @param group    需要添加移动云的屏幕
     * @param count    云的数量
     * @param sky      天空
     * @param minHeiPc 云朵最低处
     * @param maxHeiPc 云朵最高处
     **/
    public Cloud2(final Group group, final int count, final boolean sky, final float minHeiPc, final float maxHeiPc) {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                if (sky) {
                    BaseImage bg = new BaseImage(1, 1);
                    bg.setScale(group.getWidth(), group.getHeight());
                    bg.setColor(new Color(-1730809345));
                    addActor(bg);
                }
                addCloud(group, count, minHeiPc, maxHeiPc);
            }
        });
    }

    private void addCloud(Group group, int count) {
        // The default band is the upper half of the group's height.
        addCloud(group, count, 0.5f, 1f);
    }

    private void addCloud(Group group, int count, float minHeiPc, float maxHeiPc) {
        for (int i = 0; i < count; i++) {
            // i % 5 picks the texture, so cloud 7 loads common/cloud/cloud2.png.
            BaseImage cloud = new BaseImage("common/cloud/cloud0.png".replace("0.png", i % 5 + ".png"));
            float beginX = (int) MathUtils.random(cloud.getWidth(), group.getWidth() - cloud.getWidth());
            // Subtracting the cloud height keeps its top under the max band. The int casts drop
            // fractions, so start positions are whole pixels.
            float beginY = (int) MathUtils.random(group.getHeight() * minHeiPc, group.getHeight() * maxHeiPc - cloud.getHeight());
            boolean left = MathUtils.randomBoolean();
            float endX = 0;
            if (left) {
                endX = -cloud.getWidth();
            } else {
                endX = group.getWidth();
            }
            cloud.setOrigin(Align.center);
            cloud.setPosition(beginX, beginY);
            addActor(cloud);
            // Speed is 10 to 20 px/s. Example: beginX 300, cloud width 200, moving left gives endX
            // -200, so the first leg of 500 px at 10 px/s takes 50 s. After that, each loop jumps
            // to the opposite edge and crosses the parent width plus the cloud width.
            float speed = MathUtils.random(10f, 20f);
            cloud.addAction(Actions.sequence(Actions.moveToAligned(endX, beginY, Align.bottom | Align.left, Math.abs(endX - beginX) / speed),
                    Actions.forever(Actions.sequence(Actions.moveTo(left ? group.getWidth() : -cloud.getWidth(), beginY),
                            Actions.moveToAligned(endX, beginY, Align.bottom | Align.left, (getParent().getWidth() + cloud.getWidth()) / speed)))));
        }
    }
}
