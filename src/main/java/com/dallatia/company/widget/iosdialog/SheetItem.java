/*
 * Holds one bottom-sheet entry: its label text and its which value.
 */
package com.dallatia.company.widget.iosdialog;

/**
 * 底部选择框的一项：显示的文字，和点击时回调给监听的值。
 */
public class SheetItem {
	String name;
	int which;

	public SheetItem(String name, int which) {
		this.name = name;
		this.which = which;
	}
}
