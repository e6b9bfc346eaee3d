//Stand-in for the Bukkit server API: the base of a plug-in, with its commands and its config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private File configFile;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	//Called by the server before onEnable.
	public final void init(File dataFolder, Map<String, PluginCommand> commands){
		this.configFile = new File(dataFolder, "config.yml");
		this.commands = commands;
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public PluginCommand getCommand(String name){
		return commands.get(name);
	}

	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	//Reads config.yml from the data folder, or the bundled one while there is none.
	public void reloadConfig(){
		// No defaults are layered in, so keys missing from the file stay missing, unlike Bukkit.
		try(InputStream in = configFile.exists() ? new FileInputStream(configFile) : getClass().getResourceAsStream("/config.yml")){
			config = new FileConfiguration(in);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig(){
		try{
			getConfig().save(configFile);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig(){
		try{
			if(!configFile.exists()){
				configFile.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
			}
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
