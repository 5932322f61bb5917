/*
 * Holds the main stage settings, which the caller fills in through public fields. loadPath turns
 * the settings into the list of files to queue for loading.
 */
package com.elrotro.access;

import cn.mirato.utils.BaseGame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Config {
	public String[] buttonPath;
	public String bgPath;
	public String bgmPath;
	public String logoMp4Path;
	public String coinPath;
	public Vector2[] chapterPos;
	public float[] scale;
	public int pyLevel;
	public int[] pyChapters;
	public String[] skinName;
	
	{
		// This instance initializer runs before any constructor body, so every Config starts with
		// these two values.
		pyLevel = BaseGame.EVENT.getPyLevel();
		coinPath = "common/mainstage/coins.atlas";
	}
	
	public String[] loadPath() {
		Array<String> paths = new Array<String>();
		// buttonPath must be set before this call. Each button atlas path becomes its .json, for
		// example "x/btn.atlas" becomes "x/btn.json".
		for (String str : buttonPath) {
			paths.add(str.replace(".atlas", ".json"));
		}
		paths.addAll(bgPath, coinPath);
		return paths.toArray(String.class);
	}
}
