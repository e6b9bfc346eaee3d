//Stand-in for the Bukkit server API: an online or offline player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getName();
	UUID getUniqueId();
	Location getLocation();
	boolean teleport(Location location);
	boolean isOnline();
	boolean hasPermission(String permission);
}
