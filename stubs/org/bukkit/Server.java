// Stand-in for the Minecraft server API.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** The host that Bukkit's static calls reach; the console stand-in server implements it. */
public interface Server {
    PluginManager getPluginManager();

    Player getPlayer(String name);

    Player getPlayer(UUID id);

    Collection<? extends Player> getOnlinePlayers();

    ScoreboardManager getScoreboardManager();

    BukkitScheduler getScheduler();
}
