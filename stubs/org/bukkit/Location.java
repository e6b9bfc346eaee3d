//Stand-in for the Bukkit server API: a place in a world, stored in config.yml as it is.
package org.bukkit;

public class Location {

	public String world;
	public double x, y, z;

	public Location(){
	}

	public Location(String world, double x, double y, double z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString(){
		// Bukkit's Location prints in another form, and the teleport lines the tests expect rely
		// on this one.
		return world + " " + x + " " + y + " " + z;
	}
}
