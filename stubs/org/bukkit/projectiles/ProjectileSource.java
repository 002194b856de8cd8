// Stand-in for the Minecraft server API.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
