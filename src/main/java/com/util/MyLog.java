/*
 * Offers tag-and-message logging calls whose empty bodies discard both arguments, so nothing is
 * printed.
 */
package com.util;

public class MyLog {
	public static void d(String tag, String msg) {
	}

	public static void i(String tag, String msg) {
	}

	public static void e(String tag, String msg) {
	}

}
