/*
 * Handles /team create name color: it checks the argument count, that the player has no team, the
 * name length and the color, then asks the manager to build the team with the player's id and
 * reports the outcome.
 */
package com.meltaria.command.subcommand;

import com.meltaria.MeltaRiaPlugin;
import com.meltaria.manager.TeamData;
import com.meltaria.manager.TeamManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CreateSubCommand {
    private final MeltaRiaPlugin plugin;
    private final TeamManager teamManager;

    public CreateSubCommand(MeltaRiaPlugin plugin) {
        this.plugin = plugin;
        this.teamManager = plugin.getTeamManager();
    }

    public void execute(Player player, String[] args) {
        // Arguments beyond the color are ignored; the usage examples show a named color and a hex
        // code, both passed to parseColor.
        if (args.length < 3) {
            player.sendMessage(plugin.getPrefix() + "§cUsage: /team create <name> <color>");
            player.sendMessage(plugin.getPrefix() + "§cExample: /team create Warriors RED");
            player.sendMessage(plugin.getPrefix() + "§cExample: /team create Legends #FF5555");
            return;
        }

        if (teamManager.hasTeam(player.getUniqueId())) {
            player.sendMessage(plugin.getPrefix() + plugin.getMessage("already-in-team"));
            return;
        }

        String teamName = args[1];
        String colorName = args[2];

        // Length counts chars, defaulting to 16 when the config lacks the key; 'Warriors' at 8
        // passes, a 17-character name is refused.
        int maxNameLength = plugin.getConfig().getInt("settings.max-team-name-length", 16);
        if (teamName.length() > maxNameLength) {
            player.sendMessage(plugin.getPrefix() + "§cTeam name too long! Maximum " + maxNameLength + " characters.");
            return;
        }

        ChatColor teamColor = teamManager.parseColor(colorName);
        if (teamColor == null) {
            player.sendMessage(plugin.getPrefix() + plugin.getMessage("invalid-color"));
            return;
        }

        TeamData teamData = teamManager.createTeam(teamName, teamColor, player.getUniqueId());
        
        // Null from createTeam is taken to mean the name is in use; no other failure is told
        // apart.
        if (teamData == null) {
            player.sendMessage(plugin.getPrefix() + plugin.getMessage("team-already-exists"));
            return;
        }

        player.sendMessage(plugin.getPrefix() + plugin.getMessage("team-created"));
        player.sendMessage(plugin.getPrefix() + "§aYou are now permanently part of " + teamData.getFormattedPrefix() + "§a!");
        player.sendMessage(plugin.getPrefix() + "§c§lREMINDER: §cYou can NEVER leave this team!");
    }
}
