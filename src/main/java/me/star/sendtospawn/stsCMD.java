package me.star.sendtospawn;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Handles every SendSpawn command in one executor, branching on the command name. Every path
 * returns true, so Bukkit never prints the command's usage text.
 */
public class stsCMD implements CommandExecutor{

	private Plugin Core;
	public stsCMD(Plugin plugin){
		Core = plugin;
	}
	
	@SuppressWarnings({ "deprecation" })
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		
		//Checks that the command sender is a player.
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "Must be a player!");
			return true;
		}
		
		//Command sender
		Player p = (Player) sender;
		
		//Sendspawn
		if(cmd.getName().equalsIgnoreCase("sendspawn")){
			
			//Permissons
			if(!p.hasPermission("sendspawn.send")){
				p.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
				return true;
			}
			
			//Command syntax reminder
			if(args.length == 0){
				// There is no return here, so the later length checks run, none of them match, and
				// the method ends at the final return.
				p.sendMessage(ChatColor.RED + "/sendspawn <player>");
			}
			
			//If too many arguments are entered.
			if(args.length > 1){
				p.sendMessage(ChatColor.RED + "Too many arguments.");
				p.sendMessage(ChatColor.RED + "/sendspawn <player>");
			}
			
			//If 1 argument is entered it sends the player.
			if(args.length == 1){
				
				//Target player information.
				Player target = Bukkit.getPlayer(args[0]);	
				
				//Gets the list of players than need to be sent to spawn.
				List<String> toMsg = Core.getConfig().getStringList("ToMessage");
				
				//If target isn't found, DC last time in this session, or does not exist. Still records it for the next login.
				if(target == null){
					
					//If Core.getConfig contains the players name.
					if(Core.getConfig().contains("Names." + args[0])){
						
						//If data has already been gathered for the player.
						String uuid = Core.getConfig().getString("Names." + args[0] + ".uuid");
						Location spawn = (Location) Core.getConfig().get("SpawnLocation");
						
						// Offline targets can only be queued if they have joined before, because
						// the name must already be recorded under "Names." by JoinListener. Config
						// keys match exactly, so the name is case sensitive.
						p.sendMessage(ChatColor.GREEN + "Sending " + args[0] + " to spawn when they log in next.");
	
						// Queuing the name makes JoinListener show the login message on their next
						// join and then remove the name. Setting the location to spawn makes that
						// join's teleport land at spawn.
						toMsg.add(args[0]); //Adds the players name to 'to message' list.
						Core.getConfig().set("ToMessage", toMsg); //Adds them to the players who will be spawned next login. 
						Core.getConfig().set("Players." + uuid + ".Location", spawn); //Sets their location in config as spawn..
						Core.saveConfig();
						Core.reloadConfig();
						
						//Ends the method here.
						return true;
						
					//If Core.getConfig does not contain the players name...
					}else{
						
						p.sendMessage(ChatColor.RED + "Could not find " + args[0] + ". Did you type their name correctly?" + " [Case Sensitive]");
						
						//Ends the method here.
						return true;
					}	
				}
					
				//If target is online.
				if(target.isOnline()){
					
					String uuid = target.getUniqueId().toString();
					// An online target is only moved once a spawn location has been set with
					// /sendspawnset.
					if(Core.getConfig().contains("SpawnLocation")){
						Location spawn = (Location) Core.getConfig().get("SpawnLocation");
						
						p.sendMessage(ChatColor.GREEN + "Sending " + target.getName() + " to spawn.");
						target.sendMessage(ChatColor.YELLOW + "You have been sent to spawn.");

						// The config is written before the teleport, so the saved entry already
						// points at spawn.
						Core.getConfig().set("Players." + uuid + ".Location", spawn); //Sets their location in config as spawn..
						Core.saveConfig();
						Core.reloadConfig();
						target.teleport(spawn);
						
						//Ends method here.
						return true;
					}else{
						p.sendMessage(ChatColor.RED + "Could not find spawn location. Please set it with " + ChatColor.DARK_RED + "/sps" + ChatColor.RED + ".");
						
						//Ends method here.
						return true;
					}			
				}
			}
		}
		
		//SendspawnSet
		if(cmd.getName().equalsIgnoreCase("sendspawnset")){
			
			//Permissons
			if(!p.hasPermission("sendspawn.set")){
				p.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
				return true;
			}
			
			//If too many arguments are entered.
			if(args.length >= 1){
				// Extra arguments only print the usage line. Spawn is not changed, because the
				// block below needs zero arguments.
				p.sendMessage(ChatColor.RED + "Too many arguments.");
				p.sendMessage(ChatColor.RED + "/sendspawnset");
			}
			
			if(args.length == 0){
				Location loc = p.getLocation();
				Core.getConfig().set("SpawnLocation", loc);
				Core.saveConfig();
				Core.reloadConfig();	
				p.sendMessage(ChatColor.GREEN + "Spawn set!");
			}
		}
		
		//SendspawnDC
		else if(cmd.getName().equalsIgnoreCase("sendspawndc")){
			
			//Permissons
			if(!p.hasPermission("sendspawn.set")){
				p.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
				return true;
			}
			
			//If too many arguments are entered.
			if(args.length >= 1){
				p.sendMessage(ChatColor.RED + "Too many arguments.");
				p.sendMessage(ChatColor.RED + "/sendspawndc");
			}

			if(args.length == 0){
				// Toggles the setting. Any stored value other than false switches it off.
				if(Core.getConfig().get("SpawnOnDC").equals(false)){
					Core.getConfig().set("SpawnOnDC", true);
					Core.saveConfig();
					Core.reloadConfig();	
					p.sendMessage(ChatColor.GREEN + "Enabled Spawn on Disconnect!");
					return true;
				}else{
					Core.getConfig().set("SpawnOnDC", false);
					Core.saveConfig();
					Core.reloadConfig();	
					p.sendMessage(ChatColor.RED + "Disabled Spawn on Disconnect!");
					return true;
				}
			}else{
				return true;
			}
		}
		
		//SendspawnReload
		else if(cmd.getName().equalsIgnoreCase("sendspawnreload")){
			
			//Permissons
			if(!p.hasPermission("sendspawn.reload")){
				p.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
				return true;
			}
			
			//If too many arguments are entered.
			if(args.length >= 1){
				p.sendMessage(ChatColor.RED + "Too many arguments.");
				p.sendMessage(ChatColor.RED + "/sendspawnreload");
			}
			if(args.length == 0){
				// Re-reads the file from disk, dropping any config changes held in memory that
				// were not saved.
				Core.reloadConfig();
				p.sendMessage(ChatColor.GREEN + "SendSpawn reloaded!");
			}
		}
		
		//SendspawnCheck
		else if(cmd.getName().equalsIgnoreCase("sendspawncheck")){
			
			//Permissons
			if(!p.hasPermission("sendspawn.check")){
				p.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
				return true;
			}
			
			//If too many arguments are entered.
			if(args.length >= 1){
				p.sendMessage(ChatColor.RED + "Too many arguments.");
				p.sendMessage(ChatColor.RED + "/sendspawncheck");
			}
			if(args.length == 0){
				p.sendMessage(ChatColor.YELLOW + "==========[SendSpawn]=========");
				p.sendMessage(ChatColor.GREEN + "Players to be sent: ");
				// Prints the list in List.toString form, for example [Steve, Alex].
				p.sendMessage(ChatColor.GREEN + "" + Core.getConfig().getStringList("ToMessage"));
				p.sendMessage(ChatColor.YELLOW + "===================");
			}
		}
		
		//SendspawnMessage
		else if(cmd.getName().equalsIgnoreCase("sendspawnmessage")){
			
			//Permissons
			if(!p.hasPermission("sendspawn.message")){
				p.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
				return true;
			}
			
			//No arguments entered.
			if(args.length == 0){
				//invalid arguments
				p.sendMessage(ChatColor.RED + "Please include message arguments.");
				p.sendMessage(ChatColor.RED + "/sendspawnmessage [insert message here]");
				return true;
			}	
			
			String message = "";
			
			// Joins the arguments with single spaces. For example, {"Welcome", "back"} becomes
			// "Welcome back" after the trim.
			for(int i = 0; i < args.length; i++){
				message = message + args[i] + " ";
			}
			
			message = message.trim();
			
			Core.getConfig().set("loginmessage", message );
			Core.saveConfig();
			Core.reloadConfig();
			p.sendMessage(ChatColor.GREEN + "Set login message to: " + ChatColor.GRAY + "[" + ChatColor.GREEN + message + ChatColor.GRAY+ "]");
			return true;	
		}
		
		// Reached for unmatched command names and for argument-count paths that only printed a
		// message.
		return true;		
	}	
}
