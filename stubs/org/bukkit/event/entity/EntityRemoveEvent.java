// Stand-in for the Minecraft server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Called as an entity leaves the world, for good or with its unloaded chunk. */
public class EntityRemoveEvent extends EntityEvent {
    private final Cause cause;

    public EntityRemoveEvent(Entity entity, Cause cause) {
        super(entity);
        this.cause = cause;
    }

    public Cause getCause() {
        return cause;
    }

    public enum Cause {
        EXPLODE,
        UNLOAD
    }
}
