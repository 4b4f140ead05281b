// Stand-in for the game's launcher (the host's part): opens the client, loads the mod from fabric.mod.json as
// Fabric Loader does, builds the server's commands, and takes standard input as the first player's chat.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.server.MinecraftServer;

public class Main {
	public static CommandDispatcher<class_2168> dispatcher;
	public static class_2168 source;
	private static volatile boolean running = true;

	/** Arguments: the run directory (default "run"), then the players (default "Player"); the first is this client's. */
	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "run"), args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[] {"Player"});
		class_310 client = class_310.method_1551();
		Thread reader = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(Main::chat);
			client.execute(() -> {
				ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(source.player.connection, client);
				running = false;
			});
		}, "Chat");
		reader.setDaemon(true);
		reader.start();
		while (running) {
			client.runTick();
		}
		System.exit(0);
	}

	public static void start(File runDirectory, String... players) throws Exception {
		new class_310(runDirectory);
		MinecraftServer server = new MinecraftServer();
		for (int i = 0; i < players.length; i++) {
			server.method_3760().method_14571().add(new class_3222(players[i], i == 0 ? new class_634() : null));
		}
		source = new class_2168(server, server.method_3760().method_14571().get(0), 4);
		JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8))
				.getAsJsonObject().getAsJsonObject("entrypoints");
		for (String kind : new String[] {"main", "client"}) {
			for (JsonElement entrypoint : entrypoints.getAsJsonArray(kind)) {
				Object mod = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
				if (kind.equals("main")) {
					((ModInitializer) mod).onInitialize();
				} else {
					((ClientModInitializer) mod).onInitializeClient();
				}
			}
		}
		dispatcher = new CommandDispatcher<>();
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, false);
	}

	/** A chat line: "/…" runs as a command, a line ending in Tab prints the suggestions for the text before it. */
	public static void chat(String line) {
		try {
			if (line.endsWith("\t")) {
				String text = line.substring(line.startsWith("/") ? 1 : 0, line.length() - 1);
				System.out.println("[suggestions] " + String.join(", ", dispatcher.getCompletionSuggestions(text, source)));
			} else if (line.startsWith("/")) {
				dispatcher.execute(line.substring(1), source);
			}
		} catch (CommandSyntaxException e) {
			source.method_9213(class_2561.method_30163(e.getMessage()));
		}
	}
}
