// Stand-in for the Minecraft server API.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;

public class Team {
    private final Scoreboard scoreboard;
    private final Set<String> entries = new HashSet<>();
    private String prefix = "";
    private ChatColor color = ChatColor.RESET;

    Team(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public ChatColor getColor() {
        return color;
    }

    public void setColor(ChatColor color) {
        this.color = color;
    }

    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }

    /** An entry belongs to one team at a time, so it leaves its old team. */
    public void addEntry(String entry) {
        Team old = scoreboard.getEntryTeam(entry);
        if (old != null) {
            old.entries.remove(entry);
        }
        entries.add(entry);
    }
}
