/*
 * Starts the team system: enabling writes the default config, creates and loads the shared
 * TeamManager, then hands it to the team command and both listeners; disabling saves teams. It
 * also turns config messages into colored text.
 */
package com.meltaria;

import com.meltaria.command.TeamCommand;
import com.meltaria.listener.ChatListener;
import com.meltaria.listener.DamageListener;
import com.meltaria.manager.TeamManager;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class MeltaRiaPlugin extends JavaPlugin {
    private TeamManager teamManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        
        // Must run before the command and listeners are built, as each copies the manager in its
        // constructor.
        teamManager = new TeamManager(this);
        teamManager.loadTeams();
        
        getCommand("team").setExecutor(new TeamCommand(this));
        
        Bukkit.getPluginManager().registerEvents(new DamageListener(this), this);
        Bukkit.getPluginManager().registerEvents(new ChatListener(this), this);
        
        getLogger().info("MeltaRia has been enabled - Permanent team system active!");
    }

    @Override
    public void onDisable() {
        if (teamManager != null) {
            teamManager.saveTeams();
        }
        getLogger().info("MeltaRia has been disabled!");
    }

    /**
     * A missing key yields the key itself, so a missing 'prefix' gives 'prefix '.
     */
    public String getMessage(String key) {
        return getConfig().getString("messages." + key, key)
            .replace("&", "§");
    }

    public String getPrefix() {
        return getMessage("prefix") + " ";
    }
}
