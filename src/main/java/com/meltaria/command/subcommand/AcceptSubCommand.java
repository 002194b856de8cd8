/*
 * Handles /team accept: a player with no team and a pending invite is moved into the inviting team
 * through the manager, then told the team name and new prefix.
 */
package com.meltaria.command.subcommand;

import com.meltaria.MeltaRiaPlugin;
import com.meltaria.manager.TeamData;
import com.meltaria.manager.TeamManager;

import org.bukkit.entity.Player;

public class AcceptSubCommand {
    private final MeltaRiaPlugin plugin;
    private final TeamManager teamManager;

    public AcceptSubCommand(MeltaRiaPlugin plugin) {
        this.plugin = plugin;
        this.teamManager = plugin.getTeamManager();
    }

    /**
     * The team check comes first, so a player who already belongs to a team hears that even when
     * an invite is pending; extra arguments are ignored.
     */
    public void execute(Player player, String[] args) {
        if (teamManager.hasTeam(player.getUniqueId())) {
            player.sendMessage(plugin.getPrefix() + plugin.getMessage("already-in-team"));
            return;
        }

        if (!teamManager.hasPendingInvite(player.getUniqueId())) {
            player.sendMessage(plugin.getPrefix() + plugin.getMessage("no-pending-invitation"));
            return;
        }

        TeamData teamData = teamManager.acceptInvite(player.getUniqueId());
        
        // A null result is treated as a failed join even though an invite was found.
        if (teamData == null) {
            player.sendMessage(plugin.getPrefix() + "§cFailed to join team. Please try again.");
            return;
        }

        player.sendMessage(plugin.getPrefix() + plugin.getMessage("team-joined")
            .replace("{team}", teamData.getTeamName()));
        player.sendMessage(plugin.getPrefix() + "§aYou are now " + teamData.getFormattedPrefix() + player.getName() + "§a!");
        player.sendMessage(plugin.getPrefix() + "§c§lREMINDER: §cYou can NEVER leave this team!");
    }
}
