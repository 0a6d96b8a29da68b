/*
 * Logging contract shaped like Android's Log methods: five levels (v, d, i, w, e), each taking a
 * tag and message, with an overload that adds a Throwable, and each returning an int.
 */
package com.dallatia.company.widget.view.photoview.log;

public interface Logger{

	public int v(String tag , String msg);

	public int v(String tag , String msg , Throwable tr);

	public int d(String tag , String msg);

	public int d(String tag , String msg , Throwable tr);

	public int i(String tag , String msg);

	public int i(String tag , String msg , Throwable tr);

	public int w(String tag , String msg);

	public int w(String tag , String msg , Throwable tr);

	public int e(String tag , String msg);

	public int e(String tag , String msg , Throwable tr);

}
