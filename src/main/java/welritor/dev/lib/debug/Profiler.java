/*
 * Sums the time spent in a measured section across frames: start() marks a time, and point() or
 * end() adds the elapsed nanoseconds to totalTime. After every maxFrames calls to frame(), the
 * total is logged and cleared.
 */
package welritor.dev.lib.debug;

public class Profiler {
	private static final int maxFrames = 60*10;
	private static final int logPeriod = maxFrames / 10;
	/**
	 * With 600 and 60 the factor is 0.1, so frame() reports a totalTime of 1200000000 ns as
	 * 1200000 microseconds times 0.1, i.e. 120000 microseconds per 60 frames.
	 */
	private static final double logPeriodFactor = (double) logPeriod / maxFrames;

	private long startTime;
	private long totalTime;
	private int frames;
	private String name;

	public Profiler(String name) {
		this.name = name;
	}
	// ========================================================================
	// Запустить отсчет.
	public long start() {
		startTime = System.nanoTime();
		return startTime;
	}
	// ========================================================================
	// Добавить прошедшее время к итоговому и перезапустить отсчет.
	public long point() {
		totalTime += System.nanoTime() - startTime;
		startTime = System.nanoTime();
		return totalTime;
	}
	// ========================================================================
	// Завершить отсчет. (point + frame)
	public long end() {
		long t = point();
		frame();
		return t;
	}
	// ========================================================================
	// Учесть произошедший кадр. Логировать, если набралось maxFrames кадров.
	public void frame() {
		frames++;

		if (maxFrames <= frames) {
			android.util.Log.i("Profiler: " + name,
					"time: " + Math.round(totalTime*0.001*logPeriodFactor) +
					" micro seconds per " + logPeriod + " frames");
			frames = 0;
			totalTime = 0;
		}
	}
}
