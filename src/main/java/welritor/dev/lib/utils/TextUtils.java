/*
 * Reads a UTF-8 stream line by line into a SimpleList, a List or one string. readLine drops the
 * line terminators. Each reader is closed in finally, which also closes the given stream, even
 * when reading fails.
 */
package welritor.dev.lib.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TextUtils {
	
	/**
	 * Returns an empty list for an empty stream.
	 */
	public static SimpleList<String> readInputStreamAsSimpleList(final InputStream inputStream) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
		
		SimpleList<String> result = new SimpleList<String>();
		
		String sLine;
		
		try {
			while ((sLine = br.readLine()) != null) {
				result.add(sLine);
			}
		} finally {
			br.close();
		}
		
		return result;
	}
	
	
	public static List<String> readInputStreamAsList(final InputStream inputStream) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
		
		List<String> result = new ArrayList<String>();
		
		String sLine;
		
		try {
			while ((sLine = br.readLine()) != null) {
				result.add(sLine);
			}
		} finally {
			br.close();
		}

		return result;
	}
	
	
	/**
	 * Appends delimiter after every line, the last one included, so "a" and "b" with delimiter ","
	 * give "a,b,". An empty stream gives an empty string.
	 */
	public static String readInputStreamAsString(final InputStream inputStream, final String delimiter) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));

		StringBuilder buf = new StringBuilder();
		String sLine;
		
		try {
			while ((sLine = br.readLine()) != null) {
				buf.append(sLine).append(delimiter);
			}
		} finally {
			br.close();
		}
		
		return buf.toString();
	}
}
