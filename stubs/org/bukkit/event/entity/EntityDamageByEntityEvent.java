// Stand-in for the Minecraft server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/** A cancelled event deals no damage. */
public class EntityDamageByEntityEvent extends EntityEvent implements Cancellable {
    private final Entity damager;
    private boolean cancelled;

    /**
     * Takes no damage cause or amount, unlike Bukkit's constructor.
     */
    public EntityDamageByEntityEvent(Entity damager, Entity victim) {
        super(victim);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
