/*
 * Fills this group with cloud images that drift sideways across the stage forever. Both
 * constructors post the build to the render thread, so the group stays empty until that runnable
 * runs. The five-argument form can first add a sky tint, which is drawn behind the clouds because
 * it is added first. Each cloud gets its own random scale, start point, direction and crossing
 * time.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * 随机飘动的云
 *
 */
public class Cloud extends BaseGroup {

	/**
	 * @param stage
	 *            需要添加移动云的屏幕
	 * @param count
	 *            云的数量
	 * **/
	public Cloud(final BaseStage stage, final int count) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				addCloud(stage, count);
			}
		});
	}

	/**
	 * @param stage
	 *            需要添加移动云的屏幕
	 * @param count
	 *            云的数量
	 * @param sky
	 *            天空
	 * @param minHeiPc
	 *            云朵最低处
	 * @param maxHeiPc
	 *            云朵最高处
	 * **/
	public Cloud(final BaseStage stage, final int count, final boolean sky, final float minHeiPc, final float maxHeiPc) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (sky) {
					BaseImage bg = new BaseImage(1, 1);
					// Scaled by the stage width and height so the tint spans the stage; the colour
					// is given as a packed RGBA int.
					bg.setScale(stage.getWidth(), stage.getHeight());
					bg.setColor(new Color(-1730809345));
					addActor(bg);
				}
				addCloud(stage, count, minHeiPc, maxHeiPc);
			}
		});
	}

	private void addCloud(BaseStage stage, int count) {
		// The default height band is the lower half of the stage, from 0 to 0.5 of its height.
		addCloud(stage, count, 0, 0.5f);
	}

	private void addCloud(BaseStage stage, int count, float minHeiPc, float maxHeiPc) {
		for (int i = 0; i < count; i++) {
			BaseImage cloud = new BaseImage("common/cloud/cloud.png");
			float scale = MathUtils.random(0.3f, 0.6f);
			// The centre x keeps half an unscaled cloud width clear of each edge, and the later
			// scale of 0.3 to 0.6 only shrinks the cloud.
			float beginX = MathUtils.random(cloud.getWidth() * 0.5f, stage.getWidth() - cloud.getWidth() * 0.5f);
			float beginY = MathUtils.random(stage.getHeight() * minHeiPc, stage.getHeight() * maxHeiPc);
			boolean left = MathUtils.randomBoolean();
			float endX = 0;
			if (left) {
				endX = -cloud.getWidth();
			} else {
				endX = stage.getWidth();
			}
			cloud.setOrigin(Align.center);
			cloud.setScale(scale);
			cloud.setPosition(beginX, beginY, Align.center);
			addActor(cloud);
			// The int overload of random gives a whole number of seconds, 80 to 100, picked once
			// per cloud and used on every pass. The second moveTo has no duration, so the cloud
			// jumps at once to the opposite edge and the loop starts again.
			cloud.addAction(Actions.forever(Actions.sequence(Actions.moveTo(endX, cloud.getY(), MathUtils.random(80, 100)), Actions.moveTo(left ? stage.getWidth() : -cloud.getWidth(), cloud.getY()))));
		}
	}
}
