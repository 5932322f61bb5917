/*
 * Shows an analog clock whose hands follow the system time. The constructor stacks a face and
 * three hand images, each anchored and pivoted at its bottom edge so that rotation turns it about
 * the clock center. Every frame, act reads the current time and sets each hand's angle before
 * running the group's own actions.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Align;

import java.util.Calendar;

public class TimeClock extends BaseGroup {
	BaseImage bg = new BaseImage("common/timeClock/clock_bg.png",
			TextureFilter.Linear);
	BaseImage hourImage = new BaseImage("common/timeClock/hour.png",
			TextureFilter.Linear);
	BaseImage minImage = new BaseImage("common/timeClock/min.png",
			TextureFilter.Linear);
	BaseImage secImage = new BaseImage("common/timeClock/sec.png",
			TextureFilter.Linear);

	
	public TimeClock() {
		this.bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

		this.hourImage.setPosition(getWidth() / 2, getHeight() / 2, Align.bottom);
		this.minImage.setPosition(getWidth() / 2, getHeight() / 2, Align.bottom);
		this.minImage.setScale(1.2f);
		this.secImage.setPosition(getWidth() / 2, getHeight() / 2, Align.bottom);

		// A bottom origin makes each hand pivot on its base instead of its middle.
		this.hourImage.setOrigin(Align.bottom);
		this.minImage.setOrigin(Align.bottom);
		this.secImage.setOrigin(Align.bottom);

		addActor(bg);
		addActor(hourImage);
		addActor(minImage);
		addActor(secImage);

	}

	
	@Override
	public void act(float delta) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.HOUR runs from 0 to 11, matching the twelve steps of the hour hand.
		int hour = calendar.get(Calendar.HOUR);
		int min = calendar.get(Calendar.MINUTE);
		int sec = calendar.get(Calendar.SECOND);
		// scene2d rotation is counterclockwise, so negative angles turn the hands clockwise. With
		// integer arithmetic, hour 3 gives -90 and minute 15 gives -90; the hour hand moves only
		// when the hour changes, since minutes are not added in.
		this.hourImage.setRotation(hour * (-360) / 12);
		this.minImage.setRotation(min * (-360) / 60);
		this.secImage.setRotation(sec * (-360) / 60);
		super.act(delta);
	}
	
}
