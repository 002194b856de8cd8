/*
 * Handles /team invite player: only a team's owner may invite, and only an online target with no
 * team. The inviter's and target's ids go to the manager's invitePlayer, then both players are
 * messaged, the target with the team name and a permanence warning.
 */
package com.meltaria.command.subcommand;

import com.meltaria.MeltaRiaPlugin;
import com.meltaria.manager.TeamData;
import com.meltaria.manager.TeamManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class InviteSubCommand {
    private final MeltaRiaPlugin plugin;
    private final TeamManager teamManager;

    public InviteSubCommand(MeltaRiaPlugin plugin) {
        this.plugin = plugin;
        this.teamManager = plugin.getTeamManager();
    }

    public void execute(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage(plugin.getPrefix() + "§cUsage: /team invite <player>");
            return;
        }

        // One lookup gives both the membership check and the team used for the owner test and the
        // invitation message.
        TeamData playerTeam = teamManager.getPlayerTeam(player.getUniqueId());
        
        if (playerTeam == null) {
            player.sendMessage(plugin.getPrefix() + plugin.getMessage("not-in-team"));
            return;
        }

        if (!playerTeam.isOwner(player.getUniqueId())) {
            player.sendMessage(plugin.getPrefix() + plugin.getMessage("not-team-owner"));
            return;
        }

        Player target = Bukkit.getPlayer(args[1]);
        
        if (target == null || !target.isOnline()) {
            player.sendMessage(plugin.getPrefix() + plugin.getMessage("player-not-found"));
            return;
        }

        // A target already on a team is refused before any invite is recorded; a target with an
        // older pending invite is not checked here.
        if (teamManager.hasTeam(target.getUniqueId())) {
            player.sendMessage(plugin.getPrefix() + plugin.getMessage("target-already-in-team"));
            return;
        }

        teamManager.invitePlayer(player.getUniqueId(), target.getUniqueId());
        
        player.sendMessage(plugin.getPrefix() + plugin.getMessage("invitation-sent")
            .replace("{player}", target.getName()));
        target.sendMessage(plugin.getPrefix() + plugin.getMessage("invitation-received")
            .replace("{team}", playerTeam.getTeamName()));
        target.sendMessage(plugin.getPrefix() + "§c§lWARNING: §cOnce you accept, you can NEVER leave this team!");
    }
}
