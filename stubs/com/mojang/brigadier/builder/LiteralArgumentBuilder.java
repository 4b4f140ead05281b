// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by its own name.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private LiteralArgumentBuilder(String literal) {
		super(literal);
	}

	public static <S> LiteralArgumentBuilder<S> literal(String literal) {
		return new LiteralArgumentBuilder<>(literal);
	}

	@Override
	public Object parse(StringReader reader) throws CommandSyntaxException {
		// Matches a prefix; Brigadier's literal also needs space or end after.
		if (!reader.string.startsWith(name, reader.cursor)) {
			throw new CommandSyntaxException("Expected " + name);
		}
		reader.cursor += name.length();
		return name;
	}
}
