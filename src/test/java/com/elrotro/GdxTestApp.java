package com.elrotro;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import cn.mirato.utils.BaseScreen;
import cn.mirato.utils.BaseStage;
import com.elrotro.access.MainStage;
import com.elrotro.androidGdx.BaseLauncher;
import com.elrotro.market.MainGame;
import lessonservice.LessonService;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One Lwjgl3Application for the test JVM. Each step runs on its render thread, one step a frame,
 * before the game under test renders that frame.
 */
public final class GdxTestApp {
    private static final BlockingQueue<FutureTask<?>> steps = new LinkedBlockingQueue<FutureTask<?>>();
    /** The lesson service stand-in that the program reports to in tests. */
    public static final LessonService SERVICE;
    private static volatile ApplicationListener game;
    private static volatile int exits;
    private static boolean started;

    static {
        try {
            SERVICE = LessonService.start(18090);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("lesson.service", "http://127.0.0.1:18090/");
    }

    private GdxTestApp() {
    }

    /** Starts MainGame as the launcher does, on the built sample data, with the launch arguments. */
    public static MainGame launch(String classId, String... more) {
        String[] args = new String[more.length + 2];
        args[0] = "target/data/";
        args[1] = classId;
        System.arraycopy(more, 0, args, 2, more.length);
        MainGame game = new MainGame(new BaseLauncher(args).getEvent());
        setGame(game);
        return game;
    }

    private static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(1280, 720);
                config.setForegroundFPS(60);
                new Lwjgl3Application(new ApplicationAdapter() {
                    private volatile boolean exit;

                    /** A game's exit ends the game, not the application, which can't start twice. */
                    @Override
                    public void create() {
                        final Application app = Gdx.app;
                        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                if (method.getName().equals("exit")) {
                                    exit = true;
                                    return null;
                                }
                                try {
                                    return method.invoke(app, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                            }
                        });
                    }

                    @Override
                    public void render() {
                        FutureTask<?> step = steps.poll();
                        if (step != null) {
                            step.run();
                        }
                        if (game != null) {
                            game.render();
                        }
                        if (exit) {
                            exit = false;
                            setGameNow(null);
                            exits++;
                        }
                    }

                    @Override
                    public void resize(int width, int height) {
                        if (game != null) {
                            game.resize(width, height);
                        }
                    }
                }, config);
            }
        }, "gdx-test");
        thread.setDaemon(true);
        thread.start();
    }

    /** How many times a game exited. */
    public static int exits() {
        return exits;
    }

    /** Waits until a game exited once more than the count given. */
    public static void awaitExit(int exitsBefore) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (exits == exitsBefore) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the game did not exit");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the step on the render thread and returns its result; its failure fails the test. */
    public static <T> T get(Callable<T> step) {
        start();
        FutureTask<T> task = new FutureTask<T>(step);
        steps.add(task);
        try {
            return task.get(60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new AssertionError("render thread did not run the step", e);
        }
    }

    public static void run(final Runnable step) {
        get(new Callable<Object>() {
            @Override
            public Object call() {
                step.run();
                return null;
            }
        });
    }

    /** Launches the sample lesson and waits until its menu is the current stage. */
    public static MainStage launchToMenu(String... more) {
        launch("mytpy01", more);
        return awaitMenu();
    }

    public static MainStage awaitMenu() {
        waitUntil("the menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseScreen.getScreen().currentStage() == MainStage.getInstance();
            }
        }, 20);
        return MainStage.getInstance();
    }

    /** Lets n frames pass. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            run(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /** Lets frames pass until the condition holds; fails after the given seconds. */
    public static void waitUntil(String what, Callable<Boolean> condition, float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!get(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
        }
    }

    /** Makes the listener the game under test (create, resize), disposing the one before. */
    public static void setGame(final ApplicationListener listener) {
        run(new Runnable() {
            @Override
            public void run() {
                setGameNow(listener);
            }
        });
    }

    private static void setGameNow(ApplicationListener listener) {
        if (game != null) {
            game.pause();
            game.dispose();
        }
        game = listener;
        if (listener != null) {
            listener.create();
            listener.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    /** The back key (Escape here), as the window would give it. */
    public static void pressBack() {
        run(new Runnable() {
            @Override
            public void run() {
                Gdx.input.getInputProcessor().keyDown(Input.Keys.ESCAPE);
            }
        });
    }

    /** A touch down and up on the actor's centre, through its stage as the window would give it. */
    public static void click(final Actor actor) {
        run(new Runnable() {
            @Override
            public void run() {
                Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
                tapNow(actor.getStage(), v.x, v.y);
            }
        });
    }

    /** A touch down and up at a point of the stage. */
    public static void tap(final Stage stage, final float x, final float y) {
        run(new Runnable() {
            @Override
            public void run() {
                tapNow(stage, x, y);
            }
        });
    }

    private static void tapNow(Stage stage, float x, float y) {
        Vector2 v = stage.stageToScreenCoordinates(new Vector2(x, y));
        stage.touchDown((int) v.x, (int) v.y, 0, 0);
        stage.touchUp((int) v.x, (int) v.y, 0, 0);
    }

    /** Acts the stage for the seconds, a 60th at a time, within the step that calls it. */
    public static void act(Stage stage, float seconds) {
        for (int i = 0; i < Math.round(seconds * 60); i++) {
            stage.act(1 / 60f);
        }
    }

    /** Makes a new empty stage the current one of the screen. */
    public static BaseStage stage() {
        return get(new Callable<BaseStage>() {
            @Override
            public BaseStage call() {
                BaseStage stage = new BaseStage("test");
                BaseScreen.getScreen().playStage(stage);
                return stage;
            }
        });
    }
}
