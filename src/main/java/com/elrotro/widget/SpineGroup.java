/*
 * Wraps one BaseSpine actor in a group so it can be sized, positioned and flipped like other
 * actors. Every playback and flip method forwards to the wrapped spine or its skeleton. Each
 * animRun method packages a playback call as a Runnable; when that Runnable runs, it defers the
 * call to the next frame through Gdx.app.postRunnable, which suits scene2d run actions and
 * callbacks from other threads.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseSpine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class SpineGroup  extends BaseGroup{

	private BaseSpine spine;
	
	public SpineGroup(String atlas, float worldScale){
		this(new BaseSpine(atlas, worldScale));
	}
	
	public SpineGroup(String atlas){
		this(atlas, 1);
	}
	
	public SpineGroup(BaseSpine spine){
		this.spine = spine;
		addActor(spine);
	}
	
	/**设置组的大小为spine的边界*/
	public void setSizeToSpine(){
		spine.getSkeleton().setToSetupPose();
		// Gives the children a zero-length step after the pose reset and before the bounds are
		// read.
		act(0);
        Vector2 offset = new Vector2();
        Vector2 size = new Vector2();
		spine.getSkeleton().getBounds(offset, size);
		
		setSize(size.x, size.y);
		spine.setPosition(spine.getX() - offset.x, spine.getY() - offset.y);
	}
	
	public void playAnim(String animName, boolean loop){
		spine.playAnim(animName, loop);
	}
	
	public void playAnim(String animName, boolean loop, Runnable complete){
		spine.playAnim(animName, loop, complete);
	}
	
	public void playAnim(String animName, boolean loop, float mixTime, Runnable complete){
		spine.playAnim(animName, loop, mixTime, complete);
	}
	
	/**
	 * 动画运行runnable
	 * @param animName 动画名称
	 * @param loop 是否循环
	 * @return Runnable
	 */
	public Runnable animRun(final String animName, final boolean loop){
		// The returned Runnable does nothing until it is run; each run posts one playback.
		return new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						spine.playAnim(animName, loop);						
					}
				});
			}
		};
	}
	
	/**
	 * 动画运行runnable
	 * @param animName 动画名称
	 * @param loop 是否循环
	 * @param run 动画播放完毕后执行的逻辑
	 * @return Runnable
	 */
	public Runnable animRun(final String animName, final boolean loop, final Runnable run){
		return new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						spine.playAnim(animName, loop, run);						
					}
				});
			}
		};
	}
	
	/**
	 * 动画运行runnable
	 * @param animName 动画名称
	 * @param loop 是否循环
	 * @param mixTime 动画混合时长
	 * @param run 动画播放完毕后执行的逻辑
	 * @return Runnable
	 */
	public Runnable animRun(final String animName, final boolean loop, final float mixTime, final Runnable run){
		return new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						spine.playAnim(animName, loop, mixTime, run);						
					}
				});
			}
		};
	}
	
	
	
	public BaseSpine getSpine() {
		return spine;
	}

	/**
	 * Only swaps the field: the new spine is not added as a child and the old one stays in the
	 * group, while all later calls go to the new one.
	 */
	public void setSpine(BaseSpine spine) {
		this.spine = spine;
	}
	
	/**设置动画x轴翻转*/
	public void setFlipX(boolean flipX){
		getSpine().getSkeleton().setFlipX(flipX);
	}
	
	/**设置动画y轴翻转*/
	public void setFlipY(boolean flipY){
		getSpine().getSkeleton().setFlipY(flipY);
	}
	
	public boolean isFlipX(){
		return getSpine().getSkeleton().getFlipX();
	}
	
	public boolean isFlipY(){
		return getSpine().getSkeleton().getFlipY();
	}
	
	public void setPaused(boolean paused){
		getSpine().setPaused(paused);
	}
}
