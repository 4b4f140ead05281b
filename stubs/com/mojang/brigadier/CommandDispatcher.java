// Stand-in for Brigadier's CommandDispatcher: a small working dispatcher over the registered node tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandContext<S> context = new CommandContext<>(source);
		ArgumentBuilder<S, ?> node = walk(input, context, null);
		if (node == null || node.command == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.command.run(context);
	}

	/** The suggestions for the argument that the input ends in (none for literals). */
	public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
		List<String> suggestions = new ArrayList<>();
		walk(input, new CommandContext<>(source), suggestions);
		return suggestions;
	}

	/** The node the whole input leads to, or null; with suggestions, stops at the last argument and fills them. */
	private ArgumentBuilder<S, ?> walk(String input, CommandContext<S> context, List<String> suggestions) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		ArgumentBuilder<S, ?> node = root;
		while (reader.canRead()) {
			if (node != root && reader.string.charAt(reader.cursor++) != ' ') {
				return null;
			}
			int start = reader.cursor;
			ArgumentBuilder<S, ?> next = null;
			for (ArgumentBuilder<S, ?> child : node.children) {
				if (!child.requirement.test(context.getSource())) {
					continue;
				}
				try {
					reader.cursor = start;
					Object value = child.parse(reader);
					if (reader.cursor > start && (!reader.canRead() || reader.peek() == ' ')) {
						context.arguments.put(child.name, value);
						next = child;
						break;
					}
				} catch (CommandSyntaxException e) {
					// this child does not match; try the next
				}
			}
			if (next == null) {
				reader.cursor = start;
			}
			if (suggestions != null && !reader.canRead()) {
				for (ArgumentBuilder<S, ?> child : node.children) {
					if (child.suggestionProvider != null && child.requirement.test(context.getSource())) {
						suggestions.addAll(child.suggestionProvider.getSuggestions(context, new SuggestionsBuilder()).join().getList());
					}
				}
				return null;
			}
			if (next == null) {
				return null;
			}
			node = next;
		}
		return node;
	}
}
