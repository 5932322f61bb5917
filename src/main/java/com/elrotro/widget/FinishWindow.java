/*
 * Chapter-end window that plays a win or lose scene for one animal character chosen from the
 * event's class id. The constructor only picks the character and sizes the group. asyncLoad builds
 * the sounds, spines and button listeners on the render thread and then sets initFinish; show must
 * wait for that flag because it uses those fields. show(score) clears actors left by a previous
 * showing, plays sounds and starts playSpine with pass meaning score >= 80. isShow stops a second
 * show, and hide only clears that flag.
 */
package com.elrotro.widget;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrotro.R.R;

/**
 * 通关窗口
 *
 */
public class FinishWindow extends BaseGroup {
	private BaseImage bg;
	private SpineGroup wordWin, wordLose, back, front,frontLose, light, star1, star2, exit, again,animWin,animLose;
	private boolean isShow, initFinish;
	private BaseSound sounds;
	private String[] words = { "en_fox", "lo_cat", "ma_dog", "rz_rabbit" };
	/**
	 * These defaults are used when no entry in words matches the class id.
	 */
	private String name = "ma_dog", classType = "ma";
	private BaseGroup showGroup;
	private Resource mng;
	public FinishWindow() {
		mng=Resource.getResource();
		mng.addDir(R.common.window.class);
		// Takes the characters at index 3 and 4 of the class id; an id shorter than five
		// characters throws StringIndexOutOfBoundsException. This local shadows the field, which
		// changes only on a match.
		String classType = BaseGame.EVENT.getClassId().substring(3, 5);
		for (int i = 0; i < words.length; i++) {
			// This is a contains test, not a prefix test, so the first entry holding the two
			// letters anywhere wins; for example, "lo" picks lo_cat.
			if (words[i].contains(classType)) {
				name = words[i];
				this.classType = classType;
				break;
			}
		}
		setSize(Base.w2px(1), Base.h2px(1));
	}

	public boolean initFinish() {
		return initFinish;
	}

	/**
	 * Loading is posted to the render thread, where textures and actors may be made, and runs
	 * before the next frame renders. initFinish is set only once initSpine has returned.
	 */
	public void asyncLoad() {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				initSpine();
				initFinish = true;
			}
		});
	}

	private void initSpine() {
		sounds = new BaseSound(1f);
		// Paths are built by text replacement. With name lo_cat this loads sfx_lo_cat.mp3, and the
		// voice lines below strip "lo_" to load svo_cat_win.mp3 and svo_cat_lose.mp3.
		sounds.add("win", "common/window/sound/sfx_en_fox.mp3".replace("en_fox", name), 0.7f);
		sounds.add("effect", "common/window/sound/sfx_effect.mp3", 0.5f);
		sounds.add("win_voice", "common/window/sound/svo_rabbit_win.mp3".replace("rabbit_win", name.replace(classType + "_", "") + "_win"), 0.6f);
		sounds.add("lose_voice", "common/window/sound/svo_rabbit_lose.mp3".replace("rabbit_lose", name.replace(classType + "_", "") + "_lose"), 0.6f);
		showGroup = new BaseGroup();
		showGroup.setSize(getWidth(), getHeight());
		showGroup.setOrigin(Align.center);
		wordWin = new SpineGroup("common/window/anim/win.atlas");
		wordLose = new SpineGroup("common/window/anim/lose.atlas");
		// classType picks the scene layers; for example, lo gives the lo_bg, lo_fg and lo_fg_lose
		// atlases.
		back = new SpineGroup("common/window/anim/en_bg.atlas".replace("en_bg", classType + "_bg"));
		front = new SpineGroup("common/window/anim/en_fg.atlas".replace("en_fg", classType + "_fg"));
		frontLose = new SpineGroup("common/window/anim/en_fg_lose.atlas".replace("en_fg", classType + "_fg"));
		light = new SpineGroup("common/window/anim/light.atlas");
		exit = new SpineGroup("common/window/anim/exit.atlas");
		again = new SpineGroup("common/window/anim/again.atlas");
		star1 = new SpineGroup("common/window/anim/star.atlas");
		star2 = new SpineGroup("common/window/anim/star.atlas");

		initHero();

		wordWin.setSizeToSpine();
		wordLose.setSizeToSpine();
		back.setSizeToSpine();
		front.setSizeToSpine();
		frontLose.setSizeToSpine();
		light.setSizeToSpine();
		exit.setSizeToSpine();
		again.setSizeToSpine();
		star1.setSizeToSpine();
		star2.setSizeToSpine();

		wordWin.setPosition(getWidth() * 0.5f, 360, Align.center);
		wordLose.setPosition(getWidth() * 0.5f, 360, Align.center);
		back.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		front.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		frontLose.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);

		// Per-class nudges for the foreground layers; any other class keeps the centred position.
		if (classType.equals("en")) {
			front.moveBy(-30, -5);
			frontLose.moveBy(-30, -5);
		} else if (classType.equals("lo")) {
			front.moveBy(0, -30);
			frontLose.moveBy(0, -40);
		}

		light.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		star1.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		star2.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);

		exit.setPosition(getWidth() * 0.45f, 220, Align.center);
		again.setPosition(getWidth() * 0.55f, 220, Align.center);

		bg = new BaseImage();
		// The order of addActor sets drawing order: bg is under light and stars, and the scene,
		// words and buttons added later in playSpine sit above them.
		addActor(bg);
		addActor(light);
		addActor(star1);
		addActor(star2);

		showGroup.addActor(back);
		// Both foregrounds are added here, but show removes them and playSpine puts back only the
		// one for the outcome.
		showGroup.addActors(front,frontLose);

		exit.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				exit.playAnim("touch_up", false, new Runnable() {

					@Override
					public void run() {
						// Exit navigates back before hiding. Again hides first, so isShow is
						// already clear when replay starts.
						BaseScreen.getScreen().onBack(true);
						hide();
					}
				});
			}
		});
		again.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				again.playAnim("touch_up", false, new Runnable() {

					@Override
					public void run() {
						hide();
						BaseScreen.getScreen().replay();
					}
				});
			}
		});
		
	}

	private void initHero() {
		animWin=new SpineGroup("common/window/anim/en_fox.atlas".replace("en_fox", name));
		animWin.setSizeToSpine();
		// Bottom origin. The centre heights 560 and 580 are fixed pixel values, with an extra
		// offset for class en.
		animWin.setOrigin(Align.bottom);
		animWin.setPosition(getWidth() * 0.5f, 560, Align.center);
		animLose=new SpineGroup("common/window/anim/en_fox_lose.atlas".replace("en_fox", name));
		animLose.setSizeToSpine();
		animLose.setOrigin(Align.bottom);
		animLose.setPosition(getWidth() * 0.5f, 580, Align.center);
		
		if (classType.equals("en")) {
			animWin.moveBy(30, 0);
			animLose.moveBy(30, -20);
		}
	}

	private void playSpine(final boolean pass) {
		addActor(showGroup);
		star1.setVisible(true);
		star2.setVisible(true);
		light.setVisible(true);
		star1.playAnim("idle", true);
		// The second star starts 0.8 s after the first, so the two loops run out of step.
		star2.addAction(Actions.delay(0.8f, Actions.run(new Runnable() {

			@Override
			public void run() {
				star2.playAnim("idle", true);
			}
		})));
		// The time scale is reset to 1 because a previous showing left it at 0.5 after the intro.
		light.getSpine().setTimeScale(1);
		light.playAnim("in", false, 0, new Runnable() {

			@Override
			public void run() {
				light.getSpine().setTimeScale(0.5f);
				light.playAnim("idle", true);
			}
		});
		back.playAnim("in", false, 0, new Runnable() {

			@Override
			public void run() {
				back.playAnim("idle", true);
			}
		});
		(pass?front:frontLose).playAnim("in", false, 0, new Runnable() {

			@Override
			public void run() {
				(pass?front:frontLose).playAnim("idle", true);
			}
		});
		showGroup.addActor(pass?front:frontLose);
		// bg fades to 0.6 over 0.3 s. 0.2 s later the hero is inserted just after back, so it is
		// drawn between back and the foreground, and the matching voice plays.
		bg.addAction(Actions.sequence(Actions.alpha(0.6f, 0.3f), Actions.delay(0.2f, Actions.run(new Runnable() {

			@Override
			public void run() {
				showGroup.addActorAfter(back,pass?animWin:animLose);
				(pass?animWin:animLose).playAnim("idle", true,0,null);
				sounds.play(pass?"win_voice":"lose_voice", false);
			}
		}))));
		// Delays in a sequence add up: the word appears at 0.7 s, again at 1.0 s and exit at 1.3
		// s.
		addAction(Actions.sequence(Actions.delay(0.7f, Actions.run(new Runnable() {

			@Override
			public void run() {
				addActor(pass?wordWin:wordLose);
				(pass?wordWin:wordLose).playAnim("idle", false);
			}
		})), Actions.delay(0.3f, Actions.run(new Runnable() {

			@Override
			public void run() {
				addActor(again);
				again.playAnim("in", false);
			}
		})), Actions.delay(0.3f, Actions.run(new Runnable() {

			@Override
			public void run() {
				addActor(exit);
				exit.playAnim("in", false);
			}
		}))));
	}

	public void hide() {
		// Only the flag is cleared; the actors stay until the next show removes them.
		if (isShow) {
			isShow = false;
		}
	}

	public void show(int score) {
		if (!isShow) {
			isShow = true;
			// Removing leftovers first keeps a repeat show from stacking a second word, second
			// buttons or second foreground.
			wordWin.remove();
			wordLose.remove();
			again.remove();
			exit.remove();
			animWin.remove();
			animLose.remove();
			frontLose.remove();
			front.remove();
			showGroup.remove();
			// bg gets a white drawable scaled to the window and tinted CLEAR, so playSpine can
			// fade it to a 0.6 dim.
			bg.setDrawable(BaseImage.getDrawable(Color.WHITE, 1, 1));
			bg.setColor(Color.CLEAR);
			bg.setScale(getWidth(), getHeight());
		    sounds.play("win", false);
			sounds.play("effect", false);
			BaseGame.EVENT.setPlay(true);
			playSpine(score>=80);
		}
	}

	public boolean isShow() {
		return isShow;
	}
}
