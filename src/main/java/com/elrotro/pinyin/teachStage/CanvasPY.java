/*
 * Reveals a pinyin letter by erasing a copy of its foreground image along stroke paths, one stroke
 * at a time. The constructor loads the foreground into a Pixmap that writes CLEAR with no
 * blending, so every fill punches transparent pixels, and then uploads it to fgTexture. start()
 * builds a spline for the current stroke, and act() moves along it each frame and calls fill.
 * After each stroke, strokeOver waits 0.5 s and then starts the next stroke, or fades in the
 * background image and runs onFinish.
 */
package com.elrotro.pinyin.teachStage;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.Dispose;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * 画拼音类
 */
public class CanvasPY extends BaseGroup implements Dispose {
    // 当前进行到的笔段
    private int currentStroke = 0;
    // 运笔路径
    private Vector2[][] points;
    // 轨迹的进度
    private float progress;
    // 正在画
    private boolean drawing = true;
    // 运笔路径
    private CatmullRomSpline<Vector2> spline;
    // 背景
    private BaseImage bg;
    private Texture bgTexture;
    private Pixmap pixmap;
    private Texture fgTexture;
    // 是否正在运笔
    private boolean isStart = false;
    // 用于擦除的圆的半径
    private int radius;
    // 擦除速度
    private float speed;
    // 结束时的操作
    private Runnable onFinish;

    /**
     * The four corners of the rectangle between the last point and the new one, reused on every
     * fill so no new vectors are allocated.
     */
    private Vector2[] vs = new Vector2[]{
            new Vector2(),
            new Vector2(),
            new Vector2(),
            new Vector2()
    };
    /**
     * The previous erased point in pixmap coordinates, with y already flipped, so the next
     * rectangle starts there.
     */
    private Vector2 last = new Vector2();

    public CanvasPY(CanvasBean bean) {
        points = bean.getPoints();
        bg = new BaseImage(bean.getPyBgImg());
        // Kept fully transparent until every stroke is done, when strokeOver fades it in.
        bg.setColor(1, 1, 1, 0);
        addActor(bg);

        bgTexture = Resource.getResource().get(bean.getPyBgImg());
        pixmap = new Pixmap(Resource.getResource().file(bean.getPyFgImg()));
        // With no blending, CLEAR replaces pixels with transparency; a blended transparent colour
        // would leave the image unchanged.
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(Color.CLEAR);
        fgTexture = new Texture(pixmap);
        // The group takes the foreground image's size, so the background texture is drawn at the
        // same origin.
        setSize(fgTexture.getWidth(), fgTexture.getHeight());
        setOrigin(Align.center);
        radius = bean.getRadius();
        speed = bean.getSpeed();
    }

    // 运笔
    private void fill(float x, float y, boolean draw) {
        // 图片需要倒着处理
        y = pixmap.getHeight() - y;
        // 绘制
        if (draw) {
            // 绘制矩形
            float angle = new Vector2(x, y).sub(last).angleRad();
            // For example, with last at (0,0), a new point at (3,4) and radius 10, len is 5. The
            // corners are (0,±10) and (5,±10), rotated by the angle of (3,4) and then moved to
            // last.
            float len = new Vector2(x, y).sub(last).len();
            vs[0].set(0, -radius);
            vs[1].set(0, radius);
            vs[2].set(len, -radius);
            vs[3].set(len, radius);
            for (Vector2 v : vs) {
                v.rotateRad(angle);
                v.add(last);
                if (v.y < 0) {
                    v.y = 0;
                }
            }
            // Triangles 0-1-2 and 3-1-2 together cover the rectangle, which joins this circle to
            // the previous one so fast movement leaves no gaps.
            pixmap.fillTriangle((int) vs[0].x, (int) vs[0].y, (int) vs[1].x, (int) vs[1].y, (int) vs[2].x, (int) vs[2].y);
            pixmap.fillTriangle((int) vs[3].x, (int) vs[3].y, (int) vs[1].x, (int) vs[1].y, (int) vs[2].x, (int) vs[2].y);
        }
        // 绘制圆
        pixmap.fillCircle((int) x, (int) y, radius);
        // The texture is re-uploaded after every fill; without this the erased pixels would not
        // appear on screen.
        fgTexture.draw(pixmap, 0, 0);
        last.set(x, y);
    }

    // 写拼音
    public void start() {
        // 生成运笔路径
        if (points[currentStroke].length >= 4) {
            // Splines need at least four points here. With the non-continuous form, the first and
            // last points only shape the curve, and the path runs from the second point to the
            // second-to-last.
            spline = new CatmullRomSpline<Vector2>(points[currentStroke], false);
        } else {
            spline = null;
        }
        // 进行初始化
        progress = 0;
        // currentStroke must be below points.length, or the array lookup fails.
        isStart = true;
    }

    // 暂停
    public void pause() {
        // progress is kept, but the next start() resets it to 0, so the stroke begins again from
        // its start.
        isStart = false;
    }

    // 一笔画完毕
    private void strokeOver() {
        // 判断是否画完了
        bg.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // currentStroke was already incremented in act(), so reaching points.length means
                // every stroke has been drawn.
                if (currentStroke >= points.length) {
                    // 画完了，显示背景
                    bg.addAction(Actions.sequence(
                            Actions.fadeIn(0.2f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // 不用画了
                                    drawing = false;
                                    if (onFinish != null) {
                                        onFinish.run();
                                    }
                                }
                            })));
                } else {
                    start();
                }
            }
        })));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isStart) {
            if (spline != null) {
                Vector2 out = new Vector2();
                spline.derivativeAt(out, progress);
                // The first step of a stroke has no earlier point on it to join to.
                boolean join = progress > 0;
                // Dividing by the tangent length gives roughly constant on-screen speed. For
                // example, speed 200, delta 0.016 and a tangent length of 320 advance progress by
                // 0.01.
                progress += speed * delta / out.len();
                // Clamping to 1 makes the final fill land exactly on the stroke's end. Clearing
                // isStart stops further steps during the 0.5 s wait.
                if (progress > 1) {
                    isStart = false;
                    progress = 1;
                    currentStroke++;
                    strokeOver();
                }
                spline.valueAt(out, progress);
                fill(out.x, out.y, join);
            } else {
                // 没有路径，直接fill
                fill(points[currentStroke][0].x, points[currentStroke][0].y, false);
                isStart = false;
                currentStroke++;
                strokeOver();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch colour is saved and restored so this group's tint does not leak into the
        // children drawn by super.draw.
        float c = batch.getPackedColor();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (drawing) {
            if (bgTexture != null) {
                batch.draw(bgTexture, getX(), getY());
            }
            batch.draw(fgTexture, getX(), getY());
        }
        batch.setPackedColor(c);
        super.draw(batch, parentAlpha);
    }

    // 写完一遍后的操作
    public void setOnFinish(Runnable runnable) {
        onFinish = runnable;
    }

    @Override
    public void dispose() {
        super.dispose();
        pixmap.dispose();
        // bgTexture comes from Resource but is disposed here as well as the pixmap and fgTexture
        // this class created.
        bgTexture.dispose();
        fgTexture.dispose();
    }
}
