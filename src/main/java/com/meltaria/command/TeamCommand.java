/*
 * Routes /team for players: console senders are refused, no arguments or an unknown first word
 * show the help, and create, invite or accept go to the subcommand object built once in the
 * constructor. Each subcommand gets the full argument array, so it reads its own parameters from
 * index 1 on.
 */
package com.meltaria.command;

import com.meltaria.MeltaRiaPlugin;
import com.meltaria.command.subcommand.AcceptSubCommand;
import com.meltaria.command.subcommand.CreateSubCommand;
import com.meltaria.command.subcommand.InviteSubCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeamCommand implements CommandExecutor {
    private final MeltaRiaPlugin plugin;
    private final CreateSubCommand createSubCommand;
    private final InviteSubCommand inviteSubCommand;
    private final AcceptSubCommand acceptSubCommand;

    /**
     * The subcommands are made here, so this must be constructed after the plugin's TeamManager is
     * assigned, or each would hold a null manager.
     */
    public TeamCommand(MeltaRiaPlugin plugin) {
        this.plugin = plugin;
        this.createSubCommand = new CreateSubCommand(plugin);
        this.inviteSubCommand = new InviteSubCommand(plugin);
        this.acceptSubCommand = new AcceptSubCommand(plugin);
    }

    /**
     * Always returns true, so Bukkit never prints the plugin.yml usage text; every error is
     * reported by a message instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getPrefix() + "§cOnly players can use this command!");
            return true;
        }

        Player player = (Player) sender;

        if (args.length == 0) {
            sendHelp(player);
            return true;
        }

        // Matching is case-insensitive: '/team CREATE' and '/team create' both go to create.
        switch (args[0].toLowerCase()) {
            case "create":
                createSubCommand.execute(player, args);
                break;
            case "invite":
                inviteSubCommand.execute(player, args);
                break;
            case "accept":
                acceptSubCommand.execute(player, args);
                break;
            default:
                sendHelp(player);
                break;
        }

        return true;
    }

    /**
     * Lists only the three subcommands routed above, framed by strikethrough rule lines.
     */
    private void sendHelp(Player player) {
        player.sendMessage("§8§m                                                ");
        player.sendMessage("§6§lMeltaRia Commands");
        player.sendMessage("");
        player.sendMessage("§e/team create <name> <color> §7- Create a permanent team");
        player.sendMessage("§e/team invite <player> §7- Invite a player to your team");
        player.sendMessage("§e/team accept §7- Accept a team invitation");
        player.sendMessage("");
        player.sendMessage("§c§lWARNING: §cTeams are permanent! You cannot leave once joined.");
        player.sendMessage("§8§m                                                ");
    }
}
