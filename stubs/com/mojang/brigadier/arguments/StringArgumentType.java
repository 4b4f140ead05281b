// Stand-in for Brigadier's StringArgumentType: one word or a quoted string, or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
	private final boolean greedy;

	private StringArgumentType(boolean greedy) {
		this.greedy = greedy;
	}

	public static StringArgumentType string() {
		return new StringArgumentType(false);
	}

	public static StringArgumentType greedyString() {
		return new StringArgumentType(true);
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String parse(StringReader reader) throws CommandSyntaxException {
		if (greedy) {
			String rest = reader.string.substring(reader.cursor);
			reader.cursor = reader.string.length();
			return rest;
		}
		if (!reader.canRead() || reader.peek() != '"') {
			return reader.readUnquotedString();
		}
		// Ends at the next double quote, with no backslash escapes or single quotes, which
		// Brigadier also accepts.
		int end = reader.string.indexOf('"', reader.cursor + 1);
		if (end < 0) {
			throw new CommandSyntaxException("Unclosed quoted string");
		}
		String value = reader.string.substring(reader.cursor + 1, end);
		reader.cursor = end + 1;
		return value;
	}
}
