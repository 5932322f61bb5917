/*
 * Shows a title animation over a translucent full-screen backdrop through one shared instance. get
 * builds the instance lazily, and get with a path builds a new one whenever the path differs from
 * the last one used. Each show method resets the title, fades the backdrop in, adds both actors to
 * the stage and plays the animation once. On completion, if that stage is still the current one,
 * both actors fade out, the caller's runnable runs and both are removed.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class TitleEffect {

	private static TitleEffect INSTANCE = null;
	/**
	 * Static so that get(String) can compare against the atlas the current instance was built
	 * from.
	 */
	private static String path = "claz/title/title.atlas";
	private BaseSpine title;
	private BaseImage bg;
	public enum TitleType{
		ch1,ch2,ch3,ch4
	}
	
	private TitleEffect(){
		this.title = new BaseSpine(path);
		this.title.setPosition(BaseGame.WIDTH * 0.5f, 0);
		// A 1-by-1 image scaled to the screen size; it starts clear so that the show methods fade
		// it in from zero alpha.
		this.bg = new BaseImage(1, 1);
		this.bg.setColor(Color.CLEAR);
		this.bg.setScale(BaseGame.WIDTH, BaseGame.HEIGHT);
	}
	
	public static final TitleEffect get(){
		if(INSTANCE==null){
			INSTANCE = new TitleEffect();
		}
		return INSTANCE;
	}
	
	/**
	 * A different path replaces the shared instance, and an older instance already on a stage is
	 * not removed.
	 */
	public static final TitleEffect get(String titlePath){
		if(path.equals(titlePath)){
			return get();
		}else{
			path = titlePath;
			INSTANCE = new TitleEffect();
			return INSTANCE;
		}
		
	}
	
	/**
	 * Returns this so a show call can be chained after the skin change.
	 */
	public TitleEffect setSkin(String skinName){
		this.title.setSkin(skinName);
		this.title.getSkeleton().setToSetupPose();
		return this;
	}
	
	public void show(final BaseStage stage, TitleType type) {
		// An empty runnable is passed so the completion sequence always has something to run.
		show(stage, type, new Runnable() {
			@Override
			public void run() {}
		});
	}
	
	public void show(final BaseStage stage, TitleType type, Runnable run) {
		// A null position leaves the title where it was last placed.
		show(stage, type, null, run);
	}
	
	public void show(final BaseStage stage, String animName, Vector2 titleVec, final Runnable run){
		// Restores full alpha, since the previous show faded the title to zero.
		this.title.setColor(Color.WHITE);
		if(titleVec!=null){
			this.title.setPosition(titleVec.x, titleVec.y);
		}
		this.bg.addAction(Actions.alpha(0.5f, 0.3f, Interpolation.sineOut));
		stage.addActor(this.bg);
		stage.addActor(this.title);
		this.title.playAnim(animName, false, 0, new Runnable() {
			@Override
			public void run() {
				// If the screen has moved to another stage, nothing fades, the runnable is not
				// called, and both actors stay where they were added.
				if(stage == BaseScreen.getScreen().currentStage()){
					TitleEffect.this.bg.addAction(Actions
							.sequence(Actions.alpha(0, 0.3f, Interpolation.sineIn), Actions.removeActor()));
					// The caller's runnable runs after the title has faded out and before it is
					// removed.
					TitleEffect.this.title.addAction(Actions.sequence(Actions.alpha(0, 0.3f),
									Actions.run(run), Actions.removeActor()));
				}
			}
		});
		// Gives the new animation a zero-length step before the next draw.
		this.title.act(0);
	}
	
	public void show(final BaseStage stage, TitleType type, Vector2 titleVec, final Runnable run) {
		this.title.setColor(Color.WHITE);
		if(titleVec!=null){
			this.title.setPosition(titleVec.x, titleVec.y);
		}
		// This variant fades the backdrop to 0.3 alpha, while the animation-name variant fades it
		// to 0.5.
		this.bg.addAction(Actions.alpha(0.3f, 0.3f, Interpolation.sineOut));
		stage.addActor(this.bg);
		stage.addActor(this.title);
		String animName;
		// A null type plays "idle", and ch1 to ch4 map to idle01 to idle04.
		if (type != null) {
			switch (type) {
			case ch1:
				animName = "idle01";
				break;
			case ch2:
				animName = "idle02";
				break;
			case ch3:
				animName = "idle03";
				break;
			case ch4:
				animName = "idle04";
				break;
			default:
				animName = "idle01";
				break;
			}
		}else{
			animName = "idle";
		}
		this.title.playAnim(animName, false, 0, new Runnable() {
					@Override
					public void run() {
						if(stage == BaseScreen.getScreen().currentStage()){
							TitleEffect.this.bg.addAction(Actions
									.sequence(Actions.alpha(0, 0.3f, Interpolation.sineIn), Actions.removeActor()));
							TitleEffect.this.title.addAction(Actions.sequence(Actions.alpha(0, 0.3f),
											Actions.run(run), Actions.removeActor()));
						}
					}
				});
		this.title.act(0);
	}
	
	public static void dispose(){
		// Only drops the reference: actors of the old instance stay on their stage, and the next
		// get builds a fresh instance from the current path.
		INSTANCE = null;
	}
}
