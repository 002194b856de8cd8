/*
 * Holds one team's id, display name, color, owner and member list, with the owner put into the
 * member list on construction. Lombok's @Data supplies the getters, and getMemberUUIDs returns the
 * list itself, which addMember keeps free of duplicates.
 */
package com.meltaria.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Data;

import org.bukkit.ChatColor;

@Data
public class TeamData {
    private final String teamId;
    private final String teamName;
    private final ChatColor teamColor;
    private final UUID ownerUUID;
    private final List<UUID> memberUUIDs;
    
    public TeamData(String teamId, String teamName, ChatColor teamColor, UUID ownerUUID) {
        this.teamId = teamId;
        this.teamName = teamName;
        this.teamColor = teamColor;
        this.ownerUUID = ownerUUID;
        // The list is mutable and starts with just the owner, so a new team has one member.
        this.memberUUIDs = new ArrayList<>();
        this.memberUUIDs.add(ownerUUID);
    }
    
    public void addMember(UUID uuid) {
        if (!memberUUIDs.contains(uuid)) {
            memberUUIDs.add(uuid);
        }
    }
    
    public boolean isMember(UUID uuid) {
        return memberUUIDs.contains(uuid);
    }
    
    public boolean isOwner(UUID uuid) {
        return ownerUUID.equals(uuid);
    }
    
    public String getColorCode() {
        return teamColor.toString();
    }
    
    /**
     * For example, a RED team named Foxes gives the red color code followed by "[Foxes] ".
     */
    public String getFormattedPrefix() {
        return teamColor + "[" + teamName + "] ";
    }
}
