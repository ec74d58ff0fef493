/*
 * Measures frame rate with shared static state: count() is called once per rendered frame, and
 * once at least milliSec milliseconds have passed since startTime it turns the frame count into
 * frames per second, logs it and starts a new period whose values getFPS() and getFrames() read.
 */
package welritor.dev.lib.debug;

/**
 * Класс отвечает за вычисление и вывод FPS.<p>
 */
public class FPS {
	private FPS() {};

	private static int fps = 0;
	private static int frames = 0;

	/**
	 * Period length in milliseconds; count() multiplies it by 1_000_000 to compare it with
	 * nanosecond deltas.
	 */
	private static long milliSec = 1000;
	private static long startTime = System.nanoTime();
	// ========================================================================
	/**
	 * Установить период вычисления FPS в миллисекундах.<p>
	 * @param milliSec - милисекунды.<p>
	 */
	public static void setPeriod(long milliSec) {
		FPS.milliSec = milliSec;
		reset();
	}
	// ========================================================================
	public static void reset() {
		frames = 0;
		startTime = System.nanoTime();
	}
	// ========================================================================
	/**
	 * Начать/продолжить засечение времени в цикле обработки кадров.<p>
	 */
	public static void count() {
		frames++;

		long deltaTime = System.nanoTime() - startTime;

		if (deltaTime >= milliSec * 1_000_000) {
			// Frames per nanosecond scaled to per second: for example, 31 frames over 510000000 ns
			// gives 60.78, which rounds to 61.
			fps = (int) Math.round((double) frames / deltaTime * 1_000_000_000);

			if (fps > 50) { android.util.Log.i("FPS", String.valueOf(fps)); }
			else { android.util.Log.e("FPS", String.valueOf(fps)); }

			reset();
		}
	}
	// ========================================================================
	public static int getFPS() {
		return fps;
	}
	// ========================================================================
	public static int getFrames() {
		return frames;
	}
}
