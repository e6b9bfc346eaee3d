package me.star.sendtospawn;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

/**
 * Keeps each player's return location in the config under "Players.<uuid>.Location", plus a
 * name-to-uuid index under "Names.<name>.uuid" that lets offline players be looked up by name.
 */
public class JoinListener implements Listener{

	private Plugin Core;
	
	public JoinListener(Plugin plugin){
		Core = plugin;		
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		
		//Gets the list of players than need to be sent to spawn.
		List<?> toMsg = Core.getConfig().getStringList("ToMessage");

		//Player data.
		Player p = e.getPlayer();
		String uuid = p.getUniqueId().toString();
		Location loc = p.getLocation();
		
		//If the player is not already logged in the config.
		if(!Core.getConfig().contains("Players." + uuid)){
			
			//Saves their location to the config.
			Core.getConfig().set("Players." + uuid + ".Location", loc);
			// Each write is saved and then reloaded, so the next getConfig() read matches what is
			// on disk.
			Core.saveConfig();
			Core.reloadConfig();
			
		}
		
		//If the player's name is not already logged in the config.
		if(!Core.getConfig().contains("Names." + p.getName())){
			
			//Saves their uuid to the config by name.
			Core.getConfig().set("Names." + p.getName() + ".uuid", uuid);
			Core.saveConfig();
			Core.reloadConfig();
			
		}
		
		//Sends the player to the location saved for them in the config.
		Location newloc = (Location) Core.getConfig().get("Players." + uuid + ".Location");
		// On a first join the stored location is the one they joined at, so this teleport leaves
		// them in place. Later joins go wherever onQuit or /sendspawn last wrote.
		p.teleport(newloc);
		
		//If toMsg contains the player name.
		if(toMsg.contains(p.getName())){
			
			//Remove the playername from the list
			toMsg.remove(p.getName());
			
			//Sets the "ToMessage" list in the config to this edited list.
			Core.getConfig().set("ToMessage", toMsg);
			Core.saveConfig();
			Core.reloadConfig();
			
			//Sends the player their login message.
			String msg = Core.getConfig().getString("loginmessage");
			// Turns '&' codes into colour codes, so "&aWelcome" shows in green.
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			
		}
		
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		
		//Player data.
		Player p = e.getPlayer();
		String uuid = p.getUniqueId().toString();
		Location loc = p.getLocation();
		
		//Spawn Location
		Location spawn = (Location) Core.getConfig().get("SpawnLocation");
		
		//If Spawn on DC setting is enabled. Changes the entry in their config to spawn.
		if(Core.getConfig().get("SpawnOnDC").equals(true)){
			// Replaces the logout position, so their next join teleports them to the spawn
			// location.
			Core.getConfig().set("Players." + uuid + ".Location", spawn); //Sets their location saved as spawn.
			Core.saveConfig();
			Core.reloadConfig();
		//If spawn on DC is disabled. Saves the players previous location and sends them there next time.
		}else{
			Core.getConfig().set("Players." + uuid + ".Location", loc); //The players current location.
			Core.saveConfig();
			Core.reloadConfig();
		}	
	}
}
