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

	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	//Called by the server before onEnable.
	public final void init(File dataFolder, Map<String, PluginCommand> commands){
		this.dataFolder = dataFolder;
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
		File file = new File(dataFolder, "config.yml");
		try(InputStream in = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")){
			config = new FileConfiguration(in);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig(){
		try{
			getConfig().save(new File(dataFolder, "config.yml"));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig(){
		File file = new File(dataFolder, "config.yml");
		try{
			if(!file.exists()){
				dataFolder.mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			}
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
