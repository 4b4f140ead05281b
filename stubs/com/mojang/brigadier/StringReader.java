// Stand-in for Brigadier's StringReader: the command line and a cursor over it.
package com.mojang.brigadier;

public class StringReader {
	public final String string;
	public int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public boolean canRead() {
		return cursor < string.length();
	}

	public char peek() {
		return string.charAt(cursor);
	}

	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && String.valueOf(peek()).matches("[0-9A-Za-z_.+-]")) {
			cursor++;
		}
		return string.substring(start, cursor);
	}
}
