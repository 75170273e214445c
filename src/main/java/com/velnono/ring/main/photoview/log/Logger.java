/*
 * Declares a logging interface of five method names, each overloaded to take a tag and message,
 * optionally with a Throwable, and to return an int.
 */
package com.velnono.ring.main.photoview.log;

/**
 * An interface for logger
 */
public interface Logger {

	int v(String tag, String msg);

	int v(String tag, String msg, Throwable tr);

	int d(String tag, String msg);

	int d(String tag, String msg, Throwable tr);

	int i(String tag, String msg);

	int i(String tag, String msg, Throwable tr);

	int w(String tag, String msg);

	int w(String tag, String msg, Throwable tr);

	int e(String tag, String msg);

	int e(String tag, String msg, Throwable tr);

}
