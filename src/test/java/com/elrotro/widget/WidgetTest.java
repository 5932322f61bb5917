package com.elrotro.widget;

import cn.mirato.utils.Resource;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.elrotro.GdxTestApp;
import com.elrotro.R.R;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The widgets on the framework replacement, with the sample lesson's data loaded as the program loads it. */
public class WidgetTest {

    @BeforeClass
    public static void launch() {
        GdxTestApp.launch("mytpy01", "1001");
    }

    @Test
    public void setSizeToSpineTakesTheSkeletonsBoundsAndMovesItToTheOrigin() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                SpineGroup group = new SpineGroup("common/window/anim/exit.atlas");
                group.setSizeToSpine();
                assertEquals(100, group.getWidth(), 0.01f);
                assertEquals(100, group.getHeight(), 0.01f);
                group.act(0);
                Vector2 offset = new Vector2(), size = new Vector2();
                group.getSpine().getSkeleton().getBounds(offset, size);
                assertEquals(0, offset.x, 0.01f);
                assertEquals(0, offset.y, 0.01f);
            }
        });
    }

    @Test
    public void baseNumLaysOutOneImagePerDigitAndKeepsItsAlignedPlace() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                TextureAtlas atlas = Resource.getResource().get("common/mainstage/coins.atlas");
                BaseNum num = new BaseNum(atlas, 7);
                num.setPosition(100, 50, Align.center);
                num.setSpace(4);
                num.setNum(305);
                assertEquals(3, num.getChildren().size);
                assertEquals(16 * 3 + 4 * 2, num.getWidth(), 0.01f);
                Actor last = num.getChildren().peek();
                assertEquals(16 * 2 + 4 * 2, last.getX(), 0.01f);
                assertEquals(100, num.getX(Align.center), 0.01f);
                assertEquals(50, num.getY(Align.center), 0.01f);
            }
        });
    }

    @Test
    public void resourceLoadsCommonAndLessonFoldersThroughTheirIndexClasses() {
        GdxTestApp.run(new Runnable() {
            @Override
            public void run() {
                Resource mng = Resource.getResource();
                mng.addDir(R.common.ui.progress.class);
                mng.addDir("com.elrotro.R.Rmytpy01$knapsack");
                mng.finishLoading();
                String common = mng.file(R.common.ui.progress.bar_png).path();
                String lesson = mng.file("knapsack/mytpy01_bag.png").path();
                assertTrue(common.endsWith("/data/common/ui/progress/bar.png"));
                assertTrue(lesson.endsWith("/data/mytpy01/knapsack/mytpy01_bag.png"));
                assertTrue(mng.isLoaded(common) && mng.isLoaded(lesson));
                assertEquals(64, mng.<Texture>get("knapsack/mytpy01_bag.png").getWidth());
                mng.removeDir("com.elrotro.R.Rmytpy01$knapsack");
                assertFalse(mng.isLoaded(lesson));
            }
        });
    }
}
