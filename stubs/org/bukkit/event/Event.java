// Stand-in for the Minecraft server API.
package org.bukkit.event;

public abstract class Event {
}
