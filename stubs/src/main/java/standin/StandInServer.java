// Stand-in server, not a Minecraft server: loads a plugin by its plugin.yml and drives it from typed lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private Map<String, Object> commands;
	private JavaPlugin plugin;

	public StandInServer(PrintStream out) {
		this.out = out;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Only an exact, case-sensitive name matches here, whereas Bukkit also falls back to a
	 * case-insensitive prefix match.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Object>) description.get("commands");
		Bukkit.setServer(this);
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (line.isBlank()) {
			return;
		} else if (words[0].equals("join")) {
			players.put(words[1], new OnlinePlayer(words[1], List.of(words).subList(2, words.length)));
		} else if (words[0].equals("hit")) {
			Entity entity = players.containsKey(words[1]) ? players.get(words[1]) : new Entity() {};
			double damage = Double.parseDouble(words[3]);
			EntityDamageEvent event = words[2].equals("entity") ? new EntityDamageByEntityEvent(entity, damage)
					: words[2].equals("block") ? new EntityDamageByBlockEvent(entity, damage) : new EntityDamageEvent(entity, damage);
			pluginManager.callEvent(event);
			out.println(words[1] + " takes " + event.getDamage() + " damage");
		} else {
			// The console has no permissions here, whereas Bukkit's console sender is an operator.
			CommandSender sender = words[0].equals("console") ? new Sender("console", List.of()) : players.get(words[0]);
			String label = words[1].substring(1);
			if (words[1].startsWith("/") && commands.containsKey(label)) {
				// The result is dropped; Bukkit sends the command's usage message when onCommand
				// returns false.
				plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 2, words.length));
			} else {
				sender.sendMessage("Unknown command.");
			}
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.run(line);
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
	}

	private class Sender implements CommandSender {
		final String name;
		final List<String> permissions;

		Sender(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println("[to " + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name, List<String> permissions) {
			super(name, permissions);
		}

		public String getDisplayName() {
			return getName();
		}
	}
}
