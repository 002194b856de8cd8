// Stand-in for the Minecraft server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
    /** The online players in this world within the radius of the location. */
    public Collection<Player> getNearbyPlayers(Location location, double radius) {
        List<Player> nearby = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this && player.getLocation().distance(location) <= radius) {
                nearby.add(player);
            }
        }
        return nearby;
    }
}
