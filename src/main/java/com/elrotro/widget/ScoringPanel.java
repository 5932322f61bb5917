/*
 * Draws an integer score as a row of digit images over a coin background. The constructor fills a
 * HorizontalGroup with a fixed number of empty image slots. setScore writes each decimal digit
 * into a slot by indexing the nums path list, clears the remaining slots and recenters the row.
 * The background is created in a runnable posted to the render thread, so the panel takes its size
 * from it only after that runnable has run; setBankNotShow is posted the same way and relies on
 * running after it.
 */
package com.elrotro.widget;

import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class ScoringPanel extends BaseGroup{
	private BaseImage bank;
	/**分数*/
	private int score;
	/**
	 * Index n holds the image path for digit n, so a parsed digit selects its image directly.
	 */
	private Array<String> nums = new Array<String>(){{
		add("common/ui/score/num0.png");
		add("common/ui/score/num1.png");
		add("common/ui/score/num2.png");
		add("common/ui/score/num3.png");
		add("common/ui/score/num4.png");
		add("common/ui/score/num5.png");
		add("common/ui/score/num6.png");
		add("common/ui/score/num7.png");
		add("common/ui/score/num8.png");
		add("common/ui/score/num9.png");
	}};
	private HorizontalGroup group;
	/**数字间的间隔*/
	private int space = 5;

	/**
	 * bit is the number of digit slots; a score with more digits than this cannot be drawn.
	 */
	public ScoringPanel(int bit) {
		
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				bank = new BaseImage("common/ui/score/UI_coin.png");
				setSize(bank.getWidth(), bank.getHeight());
				addActor(bank);
				bank.toBack();
			}
		});
		
		group = new HorizontalGroup();
		// This centering uses the size at construction, before the posted runnable sizes the panel
		// from the background; updateNum centers the row again each time the score changes.
		group.setPosition(getWidth()/2, getHeight()/2, Align.center);
		
		increaseNum(group, true, bit);
		
		addActors(group);
	}
	
	/**增加数字*/
	private void increaseNum(HorizontalGroup group, boolean isSpace, int total){
		if (isSpace) {
			group.space(space);
		}
		for (int i = 0; i < total; i++) {
			BaseImage image = new BaseImage();
			group.addActor(image);
		}
	}
	
	/**
	 * Requires a non-negative number with no more digits than slots: a minus sign fails to parse
	 * as a digit, and an extra digit has no child at its index. Example with five slots and 42:
	 * slots 0 and 1 get num4 and num2, and slots 2 to 4 are cleared.
	 */
	private void updateNum(HorizontalGroup group, Array<String> nums, int number){
		String shu = Integer.toString(number);
		for (int i = 0; i < shu.length(); i++) {
			int n = Integer.parseInt(shu.substring(i, i+1));
			BaseImage image = (BaseImage)group.getChildren().get(i);
			image.setDrawable(nums.get(n));
		}
		for (int i = shu.length(); i < group.getChildren().size; i++) {
			BaseImage image = (BaseImage)group.getChildren().get(i);
			image.setDrawable((Drawable)null);
		}
		// Example with five slots, space 5 and three digits: prefWidth − 25 + 15, so the width is
		// prefWidth − 10.
		float prefWidth = group.getPrefWidth() - space*group.getChildren().size + shu.length()*space;
		float prefHeight = group.getPrefHeight();
		group.setSize(prefWidth, prefHeight);
		group.setPosition(getWidth()/2, getHeight()/2, Align.center);
	}
	
	/**更新分数*/
	public void setScore(int point){
		this.score = point;
		
		updateNum(group, nums, point);//刷新数字图形
	}
	
	public void setBankNotShow(){
		// Posted after the constructor's runnable, so bank exists when this runs.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Only alpha is zeroed, so the image stays a child and the panel keeps its size.
				bank.setColor(1, 1, 1, 0);
			}
		});
	}
	
	/**
	 * Returns the last value passed to setScore, or 0 before any call.
	 */
	public int getScore(){
		return score;
	}
}
