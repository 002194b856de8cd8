// Stand-in for the Minecraft server API.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
