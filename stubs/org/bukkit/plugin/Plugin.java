//Stand-in for the Bukkit server API: a loaded plug-in and its config.yml.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	FileConfiguration getConfig();
	void saveConfig();
	void reloadConfig();
}
