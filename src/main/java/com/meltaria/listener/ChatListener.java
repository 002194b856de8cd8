/*
 * Adds a team member's formatted team prefix to the front of their chat format; the TeamManager,
 * fetched from the plug-in once at construction, finds the team by the sender's UUID.
 */
package com.meltaria.listener;

import com.meltaria.MeltaRiaPlugin;
import com.meltaria.manager.TeamData;
import com.meltaria.manager.TeamManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
    private final TeamManager teamManager;

    public ChatListener(MeltaRiaPlugin plugin) {
        this.teamManager = plugin.getTeamManager();
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // A player without a team chats with the format unchanged.
        TeamData team = teamManager.getPlayerTeam(event.getPlayer().getUniqueId());
        if (team != null) {
            // Prepending keeps the %1$s and %2$s slots, so the default <%1$s> %2$s gives
            // §c[Legends] <Red1> hello for Red1 of Legends.
            event.setFormat(team.getFormattedPrefix() + event.getFormat());
        }
    }
}
