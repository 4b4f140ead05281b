// Stand-in for Brigadier's ArgumentBuilder: each builder is also the command node it builds.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	public final String name;
	public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
	public Predicate<S> requirement = source -> true;
	public Command<S> command;
	public SuggestionProvider<S> suggestionProvider;

	protected ArgumentBuilder(String name) {
		this.name = name;
	}

	public T then(ArgumentBuilder<S, ?> child) {
		// Appends even a same-named child; Brigadier merges it into the existing node.
		children.add(child);
		return self();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return self();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return self();
	}

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	public abstract Object parse(StringReader reader) throws CommandSyntaxException;
}
