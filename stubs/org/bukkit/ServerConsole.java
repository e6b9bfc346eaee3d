//Stand-in for the Bukkit server: loads the plug-in as a server does and runs it from lines typed at its console (see README.md).
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ServerConsole implements PluginManager {

	//Every player that has been seen in this run, by name.
	final Map<String, ServerPlayer> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final CommandSender console = message -> System.out.println("[console] " + message);
	public final JavaPlugin plugin;

	//Loads the plug-in of plugin.yml, hands it its commands and data folder, and enables it.
	@SuppressWarnings("unchecked")
	public ServerConsole(File dataFolder) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(ServerConsole.class.getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, properties) -> {
			PluginCommand command = new PluginCommand(name);
			commands.put(name, command);
			for(Object alias : (List<?>) properties.getOrDefault("aliases", new ArrayList<>())){
				commands.put(alias.toString(), command);
			}
		});
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(dataFolder, commands);
		plugin.onEnable();
	}

	/**
	 * The plugin argument is ignored here; Bukkit ties each listener to its plug-in and refuses a
	 * plug-in that is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin){
		listeners.add(listener);
	}

	private void callEvent(Object event) throws ReflectiveOperationException {
		for(Listener listener : listeners){
			for(Method method : listener.getClass().getMethods()){
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()){
					method.invoke(listener, event);
				}
			}
		}
	}

	//Runs one console line: join NAME, move NAME X Y Z, op NAME, quit NAME, NAME /COMMAND ARGS..., /COMMAND ARGS...
	public void run(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +");
		if(words[0].startsWith("/")){
			type(console, words);
			return;
		}
		if(words.length > 1 && words[1].startsWith("/")){
			type(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		ServerPlayer p = player(words[words.length > 1 ? 1 : 0]);
		switch(words[0]){
			case "join":
				p.online = true;
				callEvent(new PlayerJoinEvent(p));
				break;
			case "move":
				p.location = new Location("world", Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				break;
			case "op":
				p.op = true;
				break;
			case "quit":
				callEvent(new PlayerQuitEvent(p));
				p.online = false;
				break;
			default:
				System.out.println("Unknown line: " + line);
		}
	}

	private ServerPlayer player(String name){
		return players.computeIfAbsent(name, ServerPlayer::new);
	}

	private void type(CommandSender sender, String[] words){
		String label = words[0].substring(1);
		PluginCommand command = commands.get(label);
		if(command == null){
			sender.sendMessage("Unknown command: /" + label);
		}else{
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		ServerConsole server = new ServerConsole(new File("plugins/SendToSpawn"));
		Scanner in = new Scanner(System.in);
		for(String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ){
			try{
				if(!line.isEmpty()){
					server.run(line);
				}
			}catch(Exception e){
				System.out.println(e);
			}
		}
		server.plugin.onDisable();
	}

	static class ServerPlayer implements Player {

		final String name;
		Location location = new Location("world", 0, 64, 0);
		boolean online, op;

		ServerPlayer(String name){
			this.name = name;
		}

		public String getName(){
			return name;
		}

		//The offline-mode UUID, made from the name.
		public UUID getUniqueId(){
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		public Location getLocation(){
			return location;
		}

		/**
		 * Unlike a Bukkit server, this only stores the location and prints it, with no check, and
		 * always returns true.
		 */
		public boolean teleport(Location location){
			this.location = location;
			System.out.println(name + " -> " + location);
			return true;
		}

		public boolean isOnline(){
			return online;
		}

		//An op has every permission, anyone else none.
		public boolean hasPermission(String permission){
			return op;
		}

		public void sendMessage(String message){
			System.out.println("[" + name + "] " + message);
		}
	}
}
