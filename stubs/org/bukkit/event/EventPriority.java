// Stand-in for the Minecraft server API.
package org.bukkit.event;

/** Handlers run from the lowest priority to the highest; MONITOR runs last. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
