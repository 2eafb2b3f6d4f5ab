/*
 * Stand-in for the phone that runs Farm Mania: Robolectric plays Android, and this class plays the
 * device around it. It builds MainActivity, gives MediaPlayer its media info, and plays the GL
 * thread that GLSurfaceView runs on a device: onSurfaceCreated, onSurfaceChanged (800x1280) and
 * then onDrawFrame about every 16 ms on a thread of its own, with a GL10 that draws nothing.
 * Touches and keys go to the GL view as MotionEvents and KeyEvents, in stage units (origin bottom
 * left). libGDX 0.9.9 ships its natives for x86 and x86_64 only, so the engine runs there alone.
 */
package org.bralarel.farmmania.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.bralarel.farmmania.activity.MainActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.khronos.opengles.GL10;

import org.bralarel.farmmania.game.MainGame;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class Phone {

	public static final int WIDTH = 800;

	public static final int HEIGHT = 1280;

	/** Whether libGDX 0.9.9 has natives for this machine (x86 and x86_64 only). */
	public static final boolean ENGINE_RUNS = System.getProperty("os.arch").matches("amd64|x86|x86_64|i386");

	public static final String NO_ENGINE = "libGDX 0.9.9 ships no natives for " + System.getProperty("os.arch")
			+ ": the game's engine runs on x86 and x86_64 machines only";

	private final ActivityController<MainActivity> controller;

	private AndroidGraphics graphics;

	private final Object frameLock = new Object();

	private volatile boolean running = true;

	private volatile Throwable crash;

	private Thread glThread;

	private int logsShown;

	public Phone() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		graphics = (AndroidGraphics) controller.get().getGraphics();
		startGlThread();
	}

	/** The same device launched again: a new MainActivity, the same storage. */
	public Phone relaunch() {
		quit();
		return new Phone();
	}

	private void startGlThread() {
		final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> zero(method.getReturnType()));
		glThread = new Thread(() -> {
			try {
				synchronized (frameLock) {
					graphics.onSurfaceCreated(gl, null);
					graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
				}
				while (running) {
					synchronized (frameLock) {
						graphics.onDrawFrame(gl);
					}
					Thread.sleep(16);
				}
			} catch (InterruptedException e) {
				// quit
			} catch (Throwable t) {
				crash = t;
			}
		}, "GLThread");
		glThread.setDaemon(true);
		glThread.start();
	}

	private static Object zero(Class<?> type) {
		if (type == boolean.class) return false;
		if (type == void.class || !type.isPrimitive()) return null;
		if (type == float.class) return 0f;
		if (type == double.class) return 0d;
		if (type == long.class) return 0L;
		if (type == char.class) return (char) 0;
		if (type == byte.class) return (byte) 0;
		if (type == short.class) return (short) 0;
		return 0;
	}

	public MainGame game() {
		return (MainGame) controller.get().getApplicationListener();
	}

	public Screen screen() {
		return ((Game) controller.get().getApplicationListener()).getScreen();
	}

	/** Reads the game's state between two frames. */
	public <T> T read(Callable<T> reader) throws Exception {
		synchronized (frameLock) {
			return reader.call();
		}
	}

	/** Lets frames run for the given seconds, the main looper's messages handled as they come. */
	public void waitSeconds(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
			if (crash != null) throw new AssertionError("the game crashed", crash);
		} while (System.nanoTime() < end);
	}

	/** Waits until the condition holds, at most the given seconds; tells whether it held. */
	public boolean waitFor(double seconds, Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!read(condition)) {
			if (System.nanoTime() > end) return false;
			waitSeconds(0.05);
		}
		return true;
	}

	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x, y);
		waitSeconds(0.05);
		touch(down, MotionEvent.ACTION_UP, x, y);
		waitSeconds(0.1);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x1, y1);
		waitSeconds(0.05);
		for (int i = 1; i <= 5; i++) {
			touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			waitSeconds(0.03);
		}
		touch(down, MotionEvent.ACTION_UP, x2, y2);
		waitSeconds(0.1);
	}

	private void touch(long downTime, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, HEIGHT - y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitSeconds(0.05);
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitSeconds(0.1);
	}

	/** HOME: the activity is paused and stopped. */
	public void home() {
		controller.pause().stop();
		waitSeconds(0.1);
	}

	/** Back to the app: the activity is started and resumed. */
	public void comeBack() {
		controller.start().resume();
		waitSeconds(0.1);
	}

	/** An activity result reaches the activity, as when a page it started returns. */
	public void activityResult(int requestCode, int resultCode) {
		ReflectionHelpers.callInstanceMethod(Activity.class, controller.get(), "onActivityResult",
				ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, resultCode),
				ClassParameter.from(Intent.class, null));
	}

	/**
	 * The app is ended: paused, stopped and destroyed, and its GL thread stops. After a crash the
	 * dead GL thread can't acknowledge a pause, so the activity is left as it is.
	 */
	public void quit() {
		if (!controller.get().isFinishing()) {
			controller.get().finish();
		}
		if (!controller.get().isDestroyed() && crash == null) {
			controller.pause().stop().destroy();
		}
		running = false;
		try {
			glThread.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public boolean finished() {
		return controller.get().isFinishing();
	}

	/** The log lines written since the last call. */
	public List<String> newLogs() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		List<String> lines = new ArrayList<String>();
		for (int i = logsShown; i < logs.size(); i++) {
			ShadowLog.LogItem item = logs.get(i);
			lines.add(item.tag + ": " + item.msg);
		}
		logsShown = logs.size();
		return lines;
	}

	private View view() {
		return graphics.getView();
	}
}
