// Stand-in for Minecraft's ServerPlayerEntity: a name, and the connection of the client that runs here, if it is this player's.
package net.minecraft;

public class class_3222 {
	public final String name;
	public final class_634 connection;

	public class_3222(String name, class_634 connection) {
		this.name = name;
		this.connection = connection;
	}

	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println("[chat " + name + "] " + message);
	}
}
