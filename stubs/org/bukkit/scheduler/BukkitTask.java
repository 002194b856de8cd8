// Stand-in for the Minecraft server API.
package org.bukkit.scheduler;

public interface BukkitTask {
}
