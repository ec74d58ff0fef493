/*
 * Static helpers for text files: reading asset files whole or by one numbered line, and reading or
 * writing files in the app's private storage. The Context and AssetManager are taken from the
 * engine when the class is first loaded, so the engine must exist before any call.
 */
package welritor.dev.engine.core;

import android.content.Context;
import android.content.res.AssetManager;

import welritor.dev.lib.utils.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class TextFile {
	private static final Context applicationContext = App.getInstance()
			.getEngine().getAppContext();

	private static final AssetManager assetManager = applicationContext.getAssets();

	public static List<String> readAssetFile(String fName) throws IOException {
		return TextUtils.readInputStreamAsList(assetManager.open(fName));
	}

	public static String readAssetFileLine(final int line, String fName)
			throws IOException {
		BufferedReader br = new BufferedReader(
				new InputStreamReader(assetManager.open(fName), "UTF8"));
		String cLine = null;

		try {
			for (int i = 1; i <= line; i++) {
				cLine = br.readLine();
			}
		} finally {
			// Closes the reader even when readLine throws.
			br.close();
		}

		if (cLine == null) {
			throw new RuntimeException("Строка с номером " + line
					+ " не найдена. FName = " + fName);
		}

		return cLine;
	}

	/**
	 * A missing file raises FileNotFoundException. Read errors are rethrown unchecked.
	 */
	public static List<String> readTextFile(String fName)
			throws FileNotFoundException {
		FileInputStream file = applicationContext.openFileInput(fName);
		List<String> result;

		try {
			result = TextUtils.readInputStreamAsList(file);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		return result;
	}

	/**
	 * MODE_PRIVATE replaces any existing file. Lines are written with a newline between them but
	 * none after the last, so three lines get two separators. A null or empty list writes an empty
	 * file.
	 */
	public static void createTextFile(String fName, List<String> lines) {
		BufferedWriter bw;

		try {
			bw = new BufferedWriter(new OutputStreamWriter(
					applicationContext.openFileOutput(fName,
							Context.MODE_PRIVATE), "UTF8"));
		} catch (FileNotFoundException | UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

		// try-with-resources closes the writer when the block ends, which also flushes its buffer.
		try (bw) {
			if (lines != null) {
				final int cnt = lines.size() - 1;
				for (int i = 0; i <= cnt; i++) {
					bw.write(lines.get(i));
					if (i != cnt)
						bw.newLine();
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
