/*
 * Starts a lesson package when the game starts. After the base setup and the Resource
 * registration, it loads the lesson's dex file from the per-lesson folder. That loader becomes the
 * shared lesson loader and fastjson's default class loader. It then installs the lesson's chapter
 * manager and picks the first screen from the lesson config. If anything fails while loading, it
 * shows a damaged-package message and exits the app.
 */
package com.elrotro.market;

import cn.mirato.utils.BaseEvent;
import cn.mirato.utils.BaseGame;

import com.alibaba.fastjson.parser.ParserConfig;
import com.badlogic.gdx.Gdx;
import com.elrotro.access.Config;
import com.elrotro.access.MainScreen;
import com.elrotro.access.MainScreen2;
import com.elrotro.androidGdx.BaseLauncher;
import com.elrotro.widget.ChapterManager;

import dalvik.system.DexClassLoader;

public class MainGame extends BaseGame {

	public MainGame(BaseEvent event) {
		super(event);
	}

	@Override
	public void create() {
		super.create();
		// This runs before any lesson class is loaded, so the instance that resolves paths for the
		// current lesson is already in place.
		new Resource();
		try {

			String classId = EVENT.getClassId();
			DexClassLoader dexClassLoader = new DexClassLoader(EVENT.getAbsPath() + classId + "/" + classId + ".dex", BaseLauncher.get().app().getCacheDir().getAbsolutePath(), null, MainGame.class.getClassLoader());
			lessonLoader = dexClassLoader;
			ParserConfig.global.defaultClassLoader = lessonLoader;
			Class<ChapterManager> managerClass = (Class<ChapterManager>) dexClassLoader.loadClass("com.elrotro." + classId + ".ChapterManager");
			ChapterManager.init(managerClass.newInstance());

			Class<Config> configClass = (Class<Config>) dexClassLoader.loadClass("com.elrotro." + classId + ".LessonConfig");

			Config config = configClass.newInstance();

			if (config.pyLevel != -1) {
				// MainScreen2 is chosen when the next chapter entry is exactly one above the
				// current level's entry, and it receives that next entry. For example, entries 4
				// and 5 give MainScreen2(5), while entries 4 and 7 give MainScreen(config).
				if (config.pyChapters[config.pyLevel + 1] - config.pyChapters[config.pyLevel] == 1) {
					setScreen(new MainScreen2(config.pyChapters[config.pyLevel + 1]));
				} else {
					setScreen(new MainScreen(config));
				}
			} else {
				setScreen(new MainScreen(config));
			}
		} catch (Exception e) {
			e.printStackTrace();
			EVENT.showText("数据包损坏，请重新下载数据包", 3000);
			Gdx.app.exit();
		}

	}

}
