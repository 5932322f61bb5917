/*
 * Turns the launch arguments into the event that the game asks for lesson and host details, then
 * opens a desktop window and runs MainGame with that event. main checks that there are at least
 * two arguments before anything is built. The constructor parses the arguments into an Event and
 * records itself for get(). Event answers each question from the parsed values and prints to
 * standard output for what a host would show. back runs the callback given to setOnBack, and video
 * players are StubVideoPlayer.
 */
package com.elrotro.androidGdx;

import android.app.Application;
import cn.mirato.utils.BaseEvent;
import cn.mirato.utils.BaseGame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.elrotro.market.MainGame;
import com.elrotro.videoPlayer.StubVideoPlayer;
import com.elrotro.videoPlayer.VideoPlayer;

import java.io.File;

/**
 * The program's start: opens the lesson that the launch arguments (what the host passes in) name.
 */
public class BaseLauncher {
    /**
     * Printed to standard error when fewer than two arguments are given.
     */
    private static final String USAGE = "usage: BaseLauncher <absPath> <classId> [<uid>|- [<pyLevel> [teacher]]]\n"
            + "  absPath: the folder of the data packages; uid: none or - for a guest;\n"
            + "  pyLevel: -1 (the default) for the whole lesson; teacher: the word teacher for a teacher";
    /**
     * The most recently built launcher; null until a constructor has run.
     */
    private static BaseLauncher launcher;
    private final Application app = new Application();
    private final BaseEvent event;

    /** Reads the launch arguments; get() returns this launcher from now on. */
    public BaseLauncher(String... args) {
        event = new Event(args);
        launcher = this;
    }

    public static BaseLauncher get() {
        return launcher;
    }

    public Application app() {
        return app;
    }

    public BaseEvent getEvent() {
        return event;
    }

    public static void main(String[] args) {
        // With fewer than two arguments the process exits with status 1 before any launcher or
        // window exists.
        if (args.length < 2) {
            System.err.println(USAGE);
            System.exit(1);
        }
        BaseLauncher launcher = new BaseLauncher(args);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        // The window title is the class id, and its size is the game's own width and height.
        config.setTitle(launcher.event.getClassId());
        config.setWindowedMode(BaseGame.WIDTH, BaseGame.HEIGHT);
        new Lwjgl3Application(new MainGame(launcher.event), config);
    }

    /** The host's side: answers from the launch arguments and logs what it would show. */
    private static class Event implements BaseEvent {
        private final String absPath, classId, uid;
        private final int pyLevel;
        private final boolean teacher;
        private Runnable onBack;

        Event(String[] args) {
            // A relative folder is resolved against the working directory, and a trailing "/" is
            // added so file names can be appended directly; "data" run in /work gives
            // "/work/data/".
            absPath = new File(args[0]).getAbsolutePath() + "/";
            classId = args[1];
            // Both an absent third argument and "-" give a null uid, which means a guest.
            uid = args.length > 2 && !args[2].equals("-") ? args[2] : null;
            // A fourth argument that is not an integer makes parseInt throw, so startup stops
            // there.
            pyLevel = args.length > 3 ? Integer.parseInt(args[3]) : -1;
            // Only the exact word "teacher" sets this; any other fifth argument leaves it false.
            teacher = args.length > 4 && args[4].equals("teacher");
        }

        @Override
        public String getClassId() {
            return classId;
        }

        @Override
        public boolean isMarket() {
            return true;
        }

        @Override
        public int getPyLevel() {
            return pyLevel;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getAbsPath() {
            return absPath;
        }

        @Override
        public boolean isTeacher() {
            return teacher;
        }

        @Override
        public void setPlay(boolean play) {
            // Only the start of playing is logged; false prints nothing.
            if (play) {
                System.out.println("lesson played: " + classId);
            }
        }

        @Override
        public void setOnBack(Runnable onBack) {
            this.onBack = onBack;
        }

        @Override
        public void back() {
            // Calling back before setOnBack does nothing, and only the last callback set is run.
            if (onBack != null) {
                onBack.run();
            }
        }

        @Override
        public void showText(String text, int duration) {
            // The duration is not used; the text is printed at once.
            System.out.println("text: " + text);
        }

        @Override
        public VideoPlayer createVideoPlayer() {
            return new StubVideoPlayer();
        }
    }
}
