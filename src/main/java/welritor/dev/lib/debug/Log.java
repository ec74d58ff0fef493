package welritor.dev.lib.debug;

/**
 * Класс отвечает за вывод информации в LogCat android.<p>
 */
public class Log {
	private static String getThreadCode() {
		// получим имя потока
		String threadName = Thread.currentThread().getName();

		// если поток из OpenGL - добавим счетчик кадров
		switch (threadName.getBytes()[0]) {
		// Dispatches on the first byte of the thread name, so an empty name would throw. Names
		// starting with 'G' get the frame counter from FPS, for example "GL:120:".
		case 'G': threadName = "GL:" + FPS.getFrames() + ":"; break;
		case 'm': if ("main".equals(threadName)) { threadName = "UI:";}; break;
		default: threadName += ":";
		}

		return threadName;
	}
	// ========================================================================
	/**
	 * Метод возвращает имя класса и метода, вызов которого следует обработать.<p>
	 * @return - имя класса и имя метода, вызов которого следует обработать.<p>
	 */
	private static String[] getCaller() {
		// возьмем инфомацию о стэке
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		String[] res = new String[2];

		// определим место вызова метода
		if (ste.length > 4) {
			// Index 4 skips the frames above the user's call, including getCaller and the public
			// d/e overload. Calling getCaller through any extra method reports the wrong frame.
			res[0] = ste[4].getClassName();
			res[1] = ste[4].getMethodName();
			int dot = res[0].lastIndexOf('.');
			if (dot != -1) {
				// For example, "welritor.dev.lib.gl.Texture" becomes "Texture". Nested classes keep
				// "Outer$Inner".
				res[0] = res[0].substring(dot + 1); // убрать префикс-пакет
			}
		} else {
			// Placeholders keep the tag and message non-null when the stack is too short.
			res[0] = "-";
			res[1] = "-";
		}

		return res;
	}
	// ========================================================================
	/**
	 * Вывод отладочной информации.<p>
	 */
	public static void d() {
		String[] res = getCaller();
		// Tag is the thread code plus the simple class name, for example "UI:Texture". The message
		// is the caller's method name.
		android.util.Log.d(getThreadCode() + res[0], res[1]);
	}
	// ========================================================================
	/**
	 * Вывод отладочной информации.<p>
	 * @param desc - описание.<p>
	 */
	public static void d(String desc) {
		String[] res = getCaller();
		android.util.Log.d(getThreadCode() + res[0], res[1] + ":" + desc);
	}
	// ========================================================================
	/**
	 * Вывод отладочной информации.<p>
	 * @param desc - описание.<p>
	 */
	public static void d(int desc) {
		String[] res = getCaller();
		android.util.Log.d(getThreadCode() + res[0], res[1] + ":" + desc);
	}
	// ========================================================================
	/**
	 * Вывод отладочной информации об ошибке.<p>
	 */
	public static void e() {
		String[] res = getCaller();
		android.util.Log.e(getThreadCode() + res[0], res[1]);
	}
	// ========================================================================
	/**
	 * Вывод отладочной информации об ошибке.<p>
	 * @param desc - описание.<p>
	 */
	public static void e(String desc) {
		String[] res = getCaller();
		android.util.Log.e(getThreadCode() + res[0], res[1] + ":" + desc);
	}
	// ========================================================================
	/**
	 * Вывод отладочной информации об ошибке.<p>
	 * @param desc - описание.<p>
	 */
	public static void e(int desc) {
		String[] res = getCaller();
		android.util.Log.e(getThreadCode() + res[0], res[1] + ":" + desc);
	}
	// ========================================================================
	/**
	 * Вывод предупреждения.<p>
	 * @param desc - описание.<p>
	 */
	public static void w(String desc) {
		String[] res = getCaller();
		android.util.Log.w(getThreadCode() + res[0], res[1] + ":" + desc);
	}
}
