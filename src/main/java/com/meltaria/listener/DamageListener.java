/*
 * Stops damage between teammates and works out who is behind indirect damage. Crystal placement
 * and crystal and TNT spawns record a placer id in the TeamManager, removals clear those records a
 * tick later, and the damage handler traces the damager back to a player id through direct hits,
 * projectile shooters, TNT sources and those records. When the traced player and the victim are
 * teammates the hit is cancelled.
 */
package com.meltaria.listener;

import com.meltaria.MeltaRiaPlugin;
import com.meltaria.manager.TeamManager;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPlaceEvent;
import org.bukkit.event.entity.EntityRemoveEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.projectiles.ProjectileSource;

public class DamageListener implements Listener {
    private final MeltaRiaPlugin plugin;
    private final TeamManager teamManager;

    public DamageListener(MeltaRiaPlugin plugin) {
        this.plugin = plugin;
        this.teamManager = plugin.getTeamManager();
    }

    /**
     * HIGHEST priority runs after lower-priority handlers, so their changes are seen; only hits on
     * players are checked, and an untraceable damager leaves the event alone.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player victim = (Player) event.getEntity();
        UUID attackerUUID = traceAttackerUUID(event.getDamager());
        
        if (attackerUUID == null) {
            return;
        }

        if (teamManager.areTeammates(attackerUUID, victim.getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityPlace(EntityPlaceEvent event) {
        // A placer recorded here takes precedence, since the spawn handler only fills a crystal
        // with no placer yet.
        if (event.getEntity() instanceof EnderCrystal) {
            teamManager.trackCrystalPlacer(event.getEntity().getUniqueId(), event.getPlayer().getUniqueId());
        }
    }

    @EventHandler
    public void onEntitySpawn(EntitySpawnEvent event) {
        if (event.getEntity() instanceof EnderCrystal) {
            // A spawn event gives no placer, so when the place event tracked none, the nearest
            // player within 10 blocks is credited. With nobody in range, nothing is tracked.
            Player nearest = findNearestPlayer(event.getEntity());
            if (nearest != null && teamManager.getCrystalPlacer(event.getEntity().getUniqueId()) == null) {
                teamManager.trackCrystalPlacer(event.getEntity().getUniqueId(), nearest.getUniqueId());
            }
        } else if (event.getEntity() instanceof TNTPrimed) {
            Player nearest = findNearestPlayer(event.getEntity());
            if (nearest != null) {
                teamManager.trackTNTPlacer(event.getEntity().getUniqueId(), nearest.getUniqueId());
            }
        }
    }

    @EventHandler
    public void onEntityRemove(EntityRemoveEvent event) {
        // Crystals and TNT get no death event, not being living entities. A struck crystal leaves
        // the world before its blast deals damage, so its tracker goes a tick later. One unloaded
        // with its chunk comes back with it, and keeps its tracker.
        if (event.getCause() == EntityRemoveEvent.Cause.UNLOAD) {
            return;
        }
        // The id is read now so the delayed task needs no reference to the removed entity.
        UUID id = event.getEntity().getUniqueId();
        if (event.getEntity() instanceof EnderCrystal) {
            Bukkit.getScheduler().runTask(plugin, () -> teamManager.removeCrystalTracker(id));
        } else if (event.getEntity() instanceof TNTPrimed) {
            Bukkit.getScheduler().runTask(plugin, () -> teamManager.removeTNTTracker(id));
        }
    }

    // Closest player within 10 blocks, used as the presumed placer
    private Player findNearestPlayer(Entity entity) {
        Player nearest = null;
        // The radius doubles as the best distance so far; the strict less-than means a player
        // exactly 10 blocks away is never picked, and ties keep the first found. Players at 4 and
        // 7 blocks yield the one at 4.
        double distance = 10.0;
        
        for (Player player : entity.getWorld().getNearbyPlayers(entity.getLocation(), distance)) {
            double d = player.getLocation().distance(entity.getLocation());
            if (d < distance) {
                distance = d;
                nearest = player;
            }
        }
        return nearest;
    }

    /**
     * Checks run in order and the first player id found wins; a projectile from a non-player, TNT
     * with neither a player source nor a record, or an untracked crystal yields null.
     */
    private UUID traceAttackerUUID(Entity damager) {
        if (damager instanceof Player) {
            return damager.getUniqueId();
        }
        
        if (damager instanceof Projectile) {
            ProjectileSource shooter = ((Projectile) damager).getShooter();
            if (shooter instanceof Player) {
                return ((Player) shooter).getUniqueId();
            }
        }
        
        if (damager instanceof TNTPrimed) {
            TNTPrimed tnt = (TNTPrimed) damager;
            Entity source = tnt.getSource();
            if (source instanceof Player) {
                return source.getUniqueId();
            }
            // Reached when the source is missing or not a player.
            UUID placer = teamManager.getTNTPlacer(tnt.getUniqueId());
            if (placer != null) {
                return placer;
            }
        }
        
        if (damager instanceof EnderCrystal) {
            UUID placer = teamManager.getCrystalPlacer(damager.getUniqueId());
            if (placer != null) {
                return placer;
            }
        }
        
        return null;
    }
}
