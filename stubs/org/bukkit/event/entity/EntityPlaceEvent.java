// Stand-in for the Minecraft server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** A player places an entity, such as an end crystal; the spawn event follows. */
public class EntityPlaceEvent extends EntityEvent {
    private final Player player;

    public EntityPlaceEvent(Entity entity, Player player) {
        super(entity);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
