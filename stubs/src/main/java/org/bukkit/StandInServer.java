package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server (no game): loads plugins from plugin.yml, keeps the online players,
 * hands commands to their executors and calls the listeners' event handlers. Console lines:
 * join NAME, op NAME, perm NAME PERMISSION, kill KILLER VICTIM, die NAME, papi on|off (the
 * PlaceholderAPI stand-in), NAME /COMMAND ARGS (as that player), /COMMAND ARGS (as the console), stop.
 */
public class StandInServer implements Server, PluginManager {

	private final File root;
	private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
	private final Set<String> enabled = new HashSet<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Location spawn = new Location(new World() {
		public String getName() {
			return "world";
		}
	});
	private final StandInPlayer console = new StandInPlayer("CONSOLE", spawn);

	/** Plugins get their data folders under root/plugins/. */
	public StandInServer(File root) {
		this.root = root;
		console.op = true;
		Bukkit.server = this;
	}

	/** Loads the plugin whose plugin.yml the loader finds: creates its main class and enables it. */
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> desc = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) desc.get("name");
		JavaPlugin pl = (JavaPlugin) loader.loadClass((String) desc.get("main")).getDeclaredConstructor().newInstance();
		pl.init(new File(root, "plugins/" + name));
		for(Object c : ((Map<?, ?>) desc.getOrDefault("commands", Map.of())).keySet()) commands.put((String) c, new PluginCommand((String) c));
		pl.onEnable();
		enabled.add(name);
		System.out.println("Enabled " + name);
	}

	public StandInPlayer player(String name) {
		return online.get(name);
	}

	/** Carries out one console line. */
	public void line(String line) throws Exception {
		String[] w = line.trim().split(" +");
		switch(w[0]) {
			case "join" -> {
				online.put(w[1], new StandInPlayer(w[1], spawn));
				call(new PlayerJoinEvent(player(w[1])));
			}
			case "op" -> player(w[1]).op = true;
			case "perm" -> player(w[1]).permissions.add(w[2]);
			case "kill", "die" -> {
				StandInPlayer victim = player(w[w.length - 1]);
				victim.killer = w[0].equals("kill") ? player(w[1]) : null;
				call(new PlayerDeathEvent(victim));
			}
			case "papi" -> {
				if(w[1].equals("on")) enabled.add("PlaceholderAPI");
				else enabled.remove("PlaceholderAPI");
			}
			default -> {
				boolean fromConsole = w[0].startsWith("/");
				CommandSender s = fromConsole ? console : player(w[0]);
				String label = w[fromConsole ? 0 : 1].substring(1);
				PluginCommand c = commands.get(label.toLowerCase());
				if(c == null) s.sendMessage("Unknown command: " + label);
				else c.execute(s, label, Arrays.copyOfRange(w, fromConsole ? 1 : 2, w.length));
			}
		}
	}

	private void call(Object event) throws Exception {
		for(Listener l : listeners) {
			for(Method m : l.getClass().getMethods()) {
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(l, event);
			}
		}
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return online.values();
	}

	public int getMaxPlayers() {
		return 20;
	}

	public String getIp() {
		return "";
	}

	public String getBukkitVersion() {
		return "stand-in";
	}

	public String getName() {
		return "StandInServer";
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/** Loads the plugin jars named as arguments, then reads console lines from standard input. */
	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer(new File("."));
		for(String a : args) s.load(new URLClassLoader(new URL[] { new File(a).toURI().toURL() }, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String l; (l = in.readLine()) != null && !l.equals("stop");) {
			try {
				if(!l.isBlank()) s.line(l);
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
	}
}
