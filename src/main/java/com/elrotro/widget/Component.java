/*
 * Plays a reward animation at chapter end, or hands straight over to the finish window. Setup is
 * posted to the render thread, so show must not run before it has. show also needs this group to
 * be on a BaseStage and the current screen to be a MainScreen. When the stored chapter value is 0
 * and the score is 80 or more, a timed chain runs: dim backdrop, huode2 with music, the reward
 * image with huode1, a scale-up with star and light, then a fade and onfinish. Otherwise the
 * stage's finish callback is replaced with one that shows the finish window, and it is run at
 * once.
 */
package com.elrotro.widget;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseDb;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseMusic;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrotro.access.MainScreen;

/**
 * 奖励部件
 *
 */
public class Component extends BaseGroup {
	private BaseImage bg, component;
	private SpineGroup huode1, huode2, star, light;
	/**
	 * Fixed game dimensions, read at construction, are used for centring instead of this group's
	 * own size.
	 */
	private final float width = BaseGame.WIDTH, height = BaseGame.HEIGHT;
	private Runnable onfinish;
	private FinishWindow finishwindow;
	private BaseMusic getcom;
	private BaseSound sounds;

	public Component(final String path) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				init(path);
			}
		});

	}

	private void init(String path) {
		getcom = new BaseMusic(BaseScreen.getScreen().currentStage(),"common/component/lvo_gongxihuode.mp3");
		finishwindow = ((MainScreen)BaseScreen.getScreen()).getFinishWindow();
		bg = new BaseImage(1, 1);
		bg.setColor(Color.CLEAR);
		// The image is scaled to full screen and starts as CLEAR with alpha 0, so the later alpha
		// action fades it in to a 0.6 dim backdrop.
		bg.setScale(Base.w2px(1), Base.h2px(1));
		addActor(bg);
		huode2 = new SpineGroup("common/component/huode2.atlas");
		huode2.setSizeToSpine();
		huode2.setOrigin(Align.center);
		huode2.setPosition(width / 2 - huode2.getWidth() / 2, height / 2 - huode2.getHeight() / 2);
		addActor(huode2);
		huode2.setVisible(false);
		component = new BaseImage(path);
		component.setOrigin(Align.center);
		component.setPosition(width / 2, height / 2, Align.center);
		component.setScale(0.4f);
		star = new SpineGroup("common/window/anim/star.atlas");
		star.setPosition(width / 2, height / 2, Align.center);
		// Star and light start transparent. They are added only in the jump step, where they fade
		// in over 0.3 s.
		star.setColor(1, 1, 1, 0);
		light = new SpineGroup("common/component/base3.atlas");
		light.setScale(0.7f);
		light.setPosition(width / 2, 130, Align.center);
		light.setColor(1, 1, 1, 0);
		huode1 = new SpineGroup("common/component/huode1.atlas");
		huode1.setSizeToSpine();
		huode1.setOrigin(Align.center);
		huode1.setPosition(width / 2 - huode1.getWidth() / 2, height / 2 - 220);
		addActor(component);
		addActor(huode1);
		component.setVisible(false);
		huode1.setVisible(false);
		sounds = new BaseSound(1f);
		sounds.add("knock", "common/component/sfx_bonus1_robot.mp3", 1f);
		sounds.add("jump", "common/component/sfx_bonus2_jumpin.mp3", 1f);

	}

	public void show(int score) {
		// Only a stored value of 0 from queryChapterComp together with a score of at least 80
		// leads to the animation.
		if (BaseDb.getInstance().queryChapterComp(BaseGame.EVENT.getUid(), BaseScreen.getScreen().currentChapter().getChapterId()) == 0&&score>=80) {
			bg.addAction(Actions.alpha(0.6f, 0.3f));
			huode2.setVisible(true);
			getcom.play(false);
			huode2.playAnim("good-4", false, new Runnable() {

				@Override
				public void run() {
					huode2.addAction(Actions.alpha(0, 0.3f));
					component.setVisible(true);
					huode1.setVisible(true);
					sounds.play("knock", false);
					huode1.playAnim("idle", false);
					huode1.addAction(Actions.sequence(Actions.delay(2), Actions.alpha(0, 0.5f)));
					// After 2 s the image grows from 0.4 to 0.8 scale over 1 s, then bounces
					// forever by +8, -24 and +16, which nets zero every 1.2 s so it stays centred.
					// In parallel, 2.5 s later the whole group fades out, and 0.5 s after that
					// onfinish runs.
					component.addAction(Actions.sequence(Actions.delay(2), Actions.scaleTo(0.8f, 0.8f, 1), Actions.run(new Runnable() {

						@Override
						public void run() {
							sounds.play("jump", false);
							addActor(star);
							addActor(light);
							star.addAction(Actions.alpha(1, 0.3f));
							light.addAction(Actions.alpha(1, 0.3f));
							star.playAnim("idle", true);
							light.playAnim("idle", true);
							// Star and light were added after the image, so it is brought back
							// above them.
							component.toFront();
						}
					}), Actions.parallel(Actions.forever(Actions.sequence(Actions.moveBy(0, 8, 0.2f), Actions.moveBy(0, -24, 0.6f), Actions.moveBy(0, 16, 0.4f))), Actions.sequence(Actions.delay(2.5f), Actions.run(new Runnable() {

						@Override
						public void run() {
							addAction(Actions.alpha(0, 0.3f));
						}
					}), Actions.delay(0.5f), Actions.run(onfinish)))));
				}
			});
		} else {
			// The stage's finish callback is overwritten here and run immediately, opening
			// finishwindow with the chapter's stored score.
			dispose();
	((BaseStage)this.getStage()).setOnfinish(new Runnable() {
				
				@Override
				public void run() {
					getStage().addActor(finishwindow);
					finishwindow.show(BaseScreen.getScreen().currentChapter().getScore());
				}
			});
	((BaseStage)this.getStage()).getOnFinish().run();
		}
	}

	public void setOnfinish(Runnable onfinish) {
		this.onfinish = onfinish;
	}
}
