// Stand-in for the Minecraft server API.
package org.bukkit.entity;

public interface TNTPrimed extends Explosive {
    /** The entity that lit the TNT, or null. */
    Entity getSource();
}
