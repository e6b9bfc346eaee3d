/*
 * Bukkit plugin entry point: on enable it registers a join listener, binds one shared stsCMD
 * executor to each sendspawn command, then writes the default config if absent; on disable it
 * saves the config.
 */
package me.star.sendtospawn;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable(){
        registerEvents();
        registerCommands();

        saveDefaultConfig();
    }

    @Override
    public void onDisable(){
        saveConfig();
    }

    public void registerEvents(){
        PluginManager pm = Bukkit.getPluginManager();

        pm.registerEvents(new JoinListener(this), this);
    }

    public void registerCommands(){
        stsCMD spawnExecutor = new stsCMD(this);

        // Each name must be declared in plugin.yml, otherwise getCommand returns null and
        // setExecutor throws.
        getCommand("sendspawn").setExecutor(spawnExecutor);
        getCommand("sendspawnset").setExecutor(spawnExecutor);
        getCommand("sendspawnreload").setExecutor(spawnExecutor);
        getCommand("sendspawncheck").setExecutor(spawnExecutor);
        getCommand("sendspawnreload").setExecutor(spawnExecutor);
        getCommand("sendspawnmessage").setExecutor(spawnExecutor);
        getCommand("sendspawndc").setExecutor(spawnExecutor);
    }

}
