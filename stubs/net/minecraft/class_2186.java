// Stand-in for Minecraft's EntityArgumentType (players): @a, @s, @p or a player's name.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.List;

public class class_2186 implements ArgumentType<String> {
	public static class_2186 method_9308() {
		return new class_2186();
	}

	public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) {
		String selector = context.getArgument(name, String.class);
		class_2168 source = context.getSource();
		List<class_3222> players = source.method_9211().method_3760().method_14571();
		if (selector.equals("@a")) {
			return players;
		}
		if (selector.equals("@s") || selector.equals("@p")) {
			return source.player == null ? List.of() : List.of(source.player);
		}
		// An unknown name gives an empty list here; Minecraft's throws when nobody matches.
		return players.stream().filter(player -> player.name.equals(selector)).toList();
	}

	@Override
	public String parse(StringReader reader) {
		int start = reader.cursor;
		if (reader.canRead() && reader.peek() == '@') {
			reader.cursor++;
		}
		reader.readUnquotedString();
		return reader.string.substring(start, reader.cursor);
	}
}
