// Stand-in for the Minecraft server API.
package org.bukkit.entity;

public interface TNTPrimed extends Entity {
    /** The entity that lit the TNT, or null. */
    Entity getSource();
}
