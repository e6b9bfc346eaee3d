//Stand-in for the Bukkit server API: the running server's entry points.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static ServerConsole server;

	public static PluginManager getPluginManager(){
		return server;
	}

	//The online player of that name, else null.
	public static Player getPlayer(String name){
		Player p = server.players.get(name);
		// Only an exact, case-sensitive name matches here, while Bukkit's getPlayer also matches a
		// case-insensitive name prefix.
		return p != null && p.isOnline() ? p : null;
	}
}
