/*
 * Keeps every team in memory under a random id, with a reverse map from player to team id that
 * allows one team per player, and mirrors each team on the server's main scoreboard for colored
 * name prefixes. Teams are stored in teams.yml in the plugin data folder: the constructor opens
 * the file, loadTeams fills the maps from it, and createTeam and acceptInvite rewrite the whole
 * file after each change. Pending invites and the crystal and TNT placer maps live only in memory
 * and are never written to the file.
 */
package com.meltaria.manager;

import com.meltaria.MeltaRiaPlugin;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class TeamManager {
    private final MeltaRiaPlugin plugin;
    private final Map<String, TeamData> teams;
    private final Map<UUID, String> playerToTeam;
    /**
     * Maps invitee to team id; a player holds at most one invite, so a newer invite replaces an
     * older one.
     */
    private final Map<UUID, String> pendingInvites;
    /**
     * Maps a crystal entity id to the placer's id until removeCrystalTracker is called; tntPlacers
     * works the same way for TNT.
     */
    private final Map<UUID, UUID> crystalPlacers;
    private final Map<UUID, UUID> tntPlacers;
    private File teamsFile;
    private FileConfiguration teamsConfig;
    
    public TeamManager(MeltaRiaPlugin plugin) {
        this.plugin = plugin;
        this.teams = new HashMap<>();
        this.playerToTeam = new HashMap<>();
        this.pendingInvites = new HashMap<>();
        this.crystalPlacers = new HashMap<>();
        this.tntPlacers = new HashMap<>();
        // A missing file is created empty, so the load below gives a config with no teams section
        // and loadTeams returns early.
        this.teamsFile = new File(plugin.getDataFolder(), "teams.yml");
        if (!teamsFile.exists()) {
            try {
                plugin.getDataFolder().mkdirs();
                teamsFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe("Could not create teams.yml!");
                e.printStackTrace();
            }
        }
        this.teamsConfig = YamlConfiguration.loadConfiguration(teamsFile);
    }
    
    public void loadTeams() {
        ConfigurationSection teamsSection = teamsConfig.getConfigurationSection("teams");
        if (teamsSection == null) return;
        for (String teamId : teamsSection.getKeys(false)) {
            ConfigurationSection teamSection = teamsSection.getConfigurationSection(teamId);
            if (teamSection == null) continue;
            String name = teamSection.getString("name");
            // Each entry needs a color naming a ChatColor constant and an owner that parses as a
            // UUID; otherwise the exception leaves loadTeams, and later entries are not loaded.
            ChatColor color = ChatColor.valueOf(teamSection.getString("color"));
            UUID owner = UUID.fromString(teamSection.getString("owner"));
            List<String> members = teamSection.getStringList("members");
            TeamData team = new TeamData(teamId, name, color, owner);
            // The constructor seeded the owner as a member; clearing makes the stored members list
            // the only source, so an owner missing from it is neither a member nor in
            // playerToTeam.
            team.getMemberUUIDs().clear();
            for (String memberStr : members) {
                UUID memberUUID = UUID.fromString(memberStr);
                team.addMember(memberUUID);
                playerToTeam.put(memberUUID, teamId);
            }
            teams.put(teamId, team);
            registerScoreboardTeam(team);
        }
        // Only players online now get scoreboard entries, though the maps hold offline members
        // too.
        for (Player player : Bukkit.getOnlinePlayers()) {
            String teamId = playerToTeam.get(player.getUniqueId());
            if (teamId != null) {
                TeamData team = teams.get(teamId);
                if (team != null) {
                    addPlayerToScoreboardTeam(player, team);
                }
            }
        }
        plugin.getLogger().info("Loaded " + teams.size() + " teams with " + playerToTeam.size() + " total members.");
    }
    
    public void saveTeams() {
        // Clearing the section first drops teams no longer in memory before each team is written
        // back under teams.<id>.
        teamsConfig.set("teams", null);
        for (TeamData team : teams.values()) {
            String path = "teams." + team.getTeamId();
            teamsConfig.set(path + ".name", team.getTeamName());
            teamsConfig.set(path + ".color", team.getTeamColor().name());
            teamsConfig.set(path + ".owner", team.getOwnerUUID().toString());
            List<String> memberStrings = new ArrayList<>();
            for (UUID uuid : team.getMemberUUIDs()) {
                memberStrings.add(uuid.toString());
            }
            teamsConfig.set(path + ".members", memberStrings);
        }
        try {
            teamsConfig.save(teamsFile);
            plugin.getLogger().info("Saved " + teams.size() + " teams to disk.");
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save teams.yml!");
            e.printStackTrace();
        }
    }
    
    public TeamData createTeam(String name, ChatColor color, UUID owner) {
        // Null covers both refusals: the owner already has a team, or the name matches an existing
        // one ignoring case, so "Foxes" blocks "foxes".
        if (playerToTeam.containsKey(owner)) {
            return null;
        }
        for (TeamData team : teams.values()) {
            if (team.getTeamName().equalsIgnoreCase(name)) {
                return null;
            }
        }
        // A random UUID string is the id; only its first 16 characters name the scoreboard team.
        String teamId = UUID.randomUUID().toString();
        TeamData team = new TeamData(teamId, name, color, owner);
        teams.put(teamId, team);
        playerToTeam.put(owner, teamId);
        registerScoreboardTeam(team);
        Player ownerPlayer = Bukkit.getPlayer(owner);
        if (ownerPlayer != null && ownerPlayer.isOnline()) {
            addPlayerToScoreboardTeam(ownerPlayer, team);
        }
        saveTeams();
        return team;
    }
    
    public void invitePlayer(UUID inviter, UUID invitee) {
        String teamId = playerToTeam.get(inviter);
        // An inviter without a team changes nothing; whether the invitee already has a team is
        // checked only when accepting.
        if (teamId != null) {
            pendingInvites.put(invitee, teamId);
        }
    }
    
    public TeamData acceptInvite(UUID player) {
        // The invite is removed before any check, so it is used up even when accepting fails.
        String teamId = pendingInvites.remove(player);
        if (teamId == null) {
            return null;
        }
        // A player already in a team cannot join a second one, and their invite is gone by now.
        if (playerToTeam.containsKey(player)) {
            return null;
        }
        TeamData team = teams.get(teamId);
        // Null if the invited team id no longer resolves to a team.
        if (team == null) {
            return null;
        }
        team.addMember(player);
        playerToTeam.put(player, teamId);
        Player playerObj = Bukkit.getPlayer(player);
        if (playerObj != null && playerObj.isOnline()) {
            addPlayerToScoreboardTeam(playerObj, team);
        }
        saveTeams();
        return team;
    }
    
    public TeamData getPlayerTeam(UUID uuid) {
        String teamId = playerToTeam.get(uuid);
        return teamId != null ? teams.get(teamId) : null;
    }
    
    public boolean hasTeam(UUID uuid) {
        return playerToTeam.containsKey(uuid);
    }
    
    public boolean hasPendingInvite(UUID uuid) {
        return pendingInvites.containsKey(uuid);
    }
    
    public String getPendingTeamName(UUID uuid) {
        String teamId = pendingInvites.get(uuid);
        if (teamId != null) {
            TeamData team = teams.get(teamId);
            return team != null ? team.getTeamName() : null;
        }
        return null;
    }
    
    public boolean areTeammates(UUID player1, UUID player2) {
        String team1 = playerToTeam.get(player1);
        String team2 = playerToTeam.get(player2);
        // Two players without a team are never teammates, since team1 must be non-null.
        return team1 != null && team1.equals(team2);
    }
    
    public void trackCrystalPlacer(UUID crystalEntityId, UUID placer) {
        crystalPlacers.put(crystalEntityId, placer);
    }
    
    /**
     * Null for a crystal that was never tracked or was already removed.
     */
    public UUID getCrystalPlacer(UUID crystalEntityId) {
        return crystalPlacers.get(crystalEntityId);
    }
    
    public void removeCrystalTracker(UUID crystalEntityId) {
        crystalPlacers.remove(crystalEntityId);
    }
    
    public void trackTNTPlacer(UUID tntEntityId, UUID placer) {
        tntPlacers.put(tntEntityId, placer);
    }
    
    public UUID getTNTPlacer(UUID tntEntityId) {
        return tntPlacers.get(tntEntityId);
    }
    
    public void removeTNTTracker(UUID tntEntityId) {
        tntPlacers.remove(tntEntityId);
    }
    
    // Scoreboard team names are limited to 16 characters, so the team id is truncated.
    private void registerScoreboardTeam(TeamData team) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        // For a 36-character generated id this keeps 8 hex digits, a hyphen, 4 hex digits, a
        // hyphen and 2 hex digits.
        String scoreboardTeamName = team.getTeamId().substring(0, Math.min(16, team.getTeamId().length()));
        Team scoreboardTeam = scoreboard.getTeam(scoreboardTeamName);
        // An existing scoreboard team with that name is reused, and its prefix and color are set
        // again.
        if (scoreboardTeam == null) {
            scoreboardTeam = scoreboard.registerNewTeam(scoreboardTeamName);
        }
        scoreboardTeam.setPrefix(team.getFormattedPrefix());
        scoreboardTeam.setColor(team.getTeamColor());
    }
    
    private void addPlayerToScoreboardTeam(Player player, TeamData team) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        String scoreboardTeamName = team.getTeamId().substring(0, Math.min(16, team.getTeamId().length()));
        Team scoreboardTeam = scoreboard.getTeam(scoreboardTeamName);
        // If the scoreboard team was never registered, the player is not added; entries are keyed
        // by player name, not UUID.
        if (scoreboardTeam != null) {
            scoreboardTeam.addEntry(player.getName());
        }
    }
    
    public ChatColor parseColor(String colorString) {
        try {
            // A "#RRGGBB" finds the colour of exactly that value, so #FF5555 finds RED; any other
            // hex gives null.
            if (colorString.matches("#[0-9a-fA-F]{6}")) {
                Color rgb = Color.decode(colorString);
                for (ChatColor color : ChatColor.values()) {
                    // isColor limits the search to color codes, leaving formatting codes such as
                    // BOLD out.
                    if (color.isColor() && color.asBungee().getColor().equals(rgb)) {
                        return color;
                    }
                }
                return null;
            }
            // Other input is read as a ChatColor constant name in any case, so "dark_red" gives
            // DARK_RED; an unknown name throws IllegalArgumentException, which becomes null below.
            return ChatColor.valueOf(colorString.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
