/*
 * Shows a touch-effect spine at the touch point inside the Group this listener is attached to.
 * Each instance owns one spine that is re-added on every touch. CIRCLE plays once and removes
 * itself when it ends. FINGER follows drags and is removed on touch up.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseSpine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * 点击效果监听器
 *
 */
public class InputEffectListener extends InputListener {

	private BaseSpine spine;
	private InputEffectType inputEffectType;

	/**
	 * 获取一个默认点击效果
	 * 
	 * @return 默认点击效果类型InputEffectType.CIRCLE
	 */
	public static InputEffectListener getInstance() {
		return getInstance(InputEffectType.CIRCLE);
	}

	/**
	 * 获取一个指定点击效果
	 * 
	 * @param inputEffectType
	 *            点击效果类型
	 * @return 返回对应的点击监听器
	 */
	public static InputEffectListener getInstance(InputEffectType inputEffectType) {
		return new InputEffectListener(inputEffectType);
	}

	private InputEffectListener(InputEffectType inputEffectType) {
		this.inputEffectType = inputEffectType;
		switch (inputEffectType) {
		case CIRCLE:
			spine = new BaseSpine("common/inputEffect/yuan.atlas");
			// Mix time 0 means a new touch restarts the animation without blending from the old
			// one; FINGER also runs at double speed.
			spine.setMixTime(0);
			break;
		case FINGER:
			spine = new BaseSpine("common/inputEffect/bais.atlas");
			spine.setMixTime(0);
			spine.setTimeScale(2);
			break;
		}
	}

	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		boolean handled = false;
		// Only a Group listener actor can hold the spine. Returning true makes scene2d send that
		// pointer's later drag and up events here; returning false leaves FINGER without them.
		if (event.getListenerActor() instanceof Group) {
			switch (inputEffectType) {
			case CIRCLE:
				spine.playAnim("idle", false, new Runnable() {

					@Override
					public void run() {
						spine.remove();
					}
				});
				break;
			case FINGER:
				spine.playAnim("click", false);
				break;
			}
			// x and y are in the listener actor's coordinates, which match the group the spine
			// joins.
			spine.setPosition(x, y);
			((Group) event.getListenerActor()).addActor(spine);

			handled = true;
		}
		return handled;
	}

	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		switch (inputEffectType) {
		case FINGER:
			spine.setPosition(x, y);
			break;
		}
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		switch (inputEffectType) {
		case FINGER:
			spine.remove();
			break;
		}
	}

	/**
	 * 点击效果类型
	 * 
	 * CIRCLE,圆圈效果
	 * 
	 * FINGER,手指效果
	 */
	public enum InputEffectType {
		CIRCLE, FINGER,
	}
}
