// Stand-in for the Minecraft server API.
package org.bukkit.command;

/** A command that plugin.yml declares, run by the executor the plug-in sets. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** The usage, with <command> as the label typed, is sent when the executor returns false. */
    public void execute(CommandSender sender, String label, String[] args) {
        // Bukkit checks permission here; this does not.
        if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
