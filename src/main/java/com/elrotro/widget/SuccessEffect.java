/*
 * Plays a one-shot effect animation centered on a given point of a stage, then takes itself off
 * the stage once the animation completes.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**成功动画特效*/
public class SuccessEffect extends SpineGroup{
	public SuccessEffect() {
		super("common/ui/effect/effect.atlas");
	}
	
	/**
	 * @param point 特效位置坐标
	 * @param stage 加载特效的stage
	 */
	public void show(Vector2 point, BaseStage stage){
		setScale(1.5f);
		setOrigin(Align.center);
		setPosition(point.x, point.y, Align.center);
		// The completion callback queues a removeActor action instead of removing directly, so
		// removal happens when the effect next acts.
		playAnim("animation", false, new Runnable() {
			@Override
			public void run() {
				SuccessEffect.this.addAction(Actions.removeActor());
			}
		});
		// Added after playback starts; the effect appears only on the stage passed in.
		stage.addActor(this);
	}

}
