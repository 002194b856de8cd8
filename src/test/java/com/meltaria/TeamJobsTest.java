/*
 * Exercises the team plug-in end to end through ConsoleServer: each test plays the text lines that
 * players and the console would type, then checks what the server prints. Before every test a new
 * server starts in a fresh JUnit temporary folder, and run clears the captured output first, so
 * each check sees only the lines just played. The tests cover creating teams, invitations,
 * friendly-fire cancellation, chat prefixes and teams kept across stop, start and reload.
 */
package com.meltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/** Drives the console stand-in server line by line, as a user runs the plug-in. */
class TeamJobsTest {
    /**
     * JUnit makes a new empty folder for each test, so teams.yml and config.yml never carry over
     * between tests.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleServer server;

    @BeforeEach
    void start() {
        server = new ConsoleServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.start();
    }

    /** Plays the lines and returns what they printed. */
    private String run(String... lines) {
        // Clearing first drops the start banner and earlier lines, so the result holds only this
        // call's output.
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    private void assertPrints(String expected, String... lines) {
        String printed = run(lines);
        assertTrue(printed.contains(expected), () -> "expected " + expected + " in:\n" + printed);
    }

    /** Red1 owns Legends (RED) with Red2; Blue1 owns Others (BLUE); Loner has no team. */
    private void teams() {
        run("join Red1 0 64 0", "join Red2 2 64 0", "join Blue1 6 64 0", "join Loner 9 64 0",
            "Red1 /team create Legends RED", "Red1 /team invite Red2", "Red2 /team accept", "Blue1 /team create Others BLUE");
    }

    @Test
    void startRefusesConsoleAndHelpsPlayers() {
        assertPrints("[console] §8[§6MeltaRia§8] §cOnly players can use this command!", "console /team");
        assertPrints("[Red1] §e/team create <name> <color>", "join Red1 0 64 0", "Red1 /team");
        assertPrints("[Red1] §e/team invite <player>", "Red1 /team leave");
        assertTrue(new File(folder, "plugins/MeltaRia/config.yml").isFile());
        assertTrue(new File(folder, "plugins/MeltaRia/teams.yml").isFile());
    }

    @Test
    void createMakesTeamInItsColour() {
        assertPrints("[Red1] §8[§6MeltaRia§8] §aTeam created!", "join Red1 0 64 0", "Red1 /team create Legends red");
        // The list line is the prefix §c[Legends], then the colour code §c, then the name, so
        // lower-case red was taken as RED.
        assertEquals("§c[Legends] §cRed1\n", run("list"));
    }

    @Test
    void invitedPlayerAcceptsAndBecomesTeammate() {
        run("join Red1 0 64 0", "join Red2 2 64 0", "Red1 /team create Legends RED");
        String invited = run("Red1 /team invite Red2");
        assertTrue(invited.contains("[Red1] §8[§6MeltaRia§8] §aInvitation sent to §eRed2"), invited);
        assertTrue(invited.contains("[Red2] §8[§6MeltaRia§8] §aYou have been invited to join §eLegends"), invited);
        // Until Red2 accepts, the invitation alone makes no teammates, so the hit is dealt.
        assertEquals("Damage to Red2 dealt\n", run("hit Red1 Red2"));
        assertPrints("[Red2] §8[§6MeltaRia§8] §aYou joined the team §eLegends", "Red2 /team accept");
        assertEquals("Damage to Red2 cancelled\n", run("hit Red1 Red2"));
    }

    @Test
    void teammatesDealNoDamage() {
        teams();
        // Four cancelled then two dealt: Red1's arrow, Red1's lit TNT, sourceless TNT at x -1
        // beside Red1 and Red1's crystal spare the teammate; Blue1's punch and sourceless TNT at x
        // 30 do not.
        assertEquals("Damage to Red2 cancelled\n".repeat(4) + "Damage to Red2 dealt\n".repeat(2),
            run("shoot Red1 Red2", "tnt 2 64 0 Red1 Red2", "tnt -1 64 0 - Red2", "crystal 1 64 0 Red1 Red2",
                "hit Blue1 Red2", "tnt 30 64 0 - Red2"));
    }

    @Test
    void chatCarriesTeamPrefix() {
        teams();
        assertEquals("§c[Legends] <Red1> hello\n<Loner> hi there\n",
            run("chat Red1 hello", "chat Loner hi there"));
    }

    @Test
    void teamsSurviveRestartAndReload() {
        teams();
        run("stop");
        // A new server on the same folder must read the teams back from disk; the players join
        // again because none are online yet.
        start();
        run("join Red1 0 64 0", "join Red2 2 64 0", "join Blue1 6 64 0", "join Loner 9 64 0");
        assertEquals("§c[Legends] <Red2> hi\n§9[Others] <Blue1> hi\n", run("chat Red2 hi", "chat Blue1 hi"));
        assertPrints("Invitation sent to §eLoner", "Red1 /team invite Loner");
        assertPrints("You are already in a team!", "Red2 /team create Rebels GREEN");
        run("reload");
        // Reload keeps the teams; the list follows join order and Loner, with no team, is printed
        // bare.
        assertEquals("§c[Legends] §cRed1\n§c[Legends] §cRed2\n§9[Others] §9Blue1\nLoner\n", run("list"));
    }

    @Test
    void createRefusals() {
        run("join Red1 0 64 0", "join Blue1 6 64 0");
        assertPrints("Usage: /team create <name> <color>", "Red1 /team create Legends");
        // SeventeenLetters1 has 17 characters, one over the limit; SixteenLetters16 below has
        // exactly 16 and passes.
        assertPrints("Team name too long! Maximum 16 characters.", "Red1 /team create SeventeenLetters1 RED");
        assertPrints("Invalid color!", "Red1 /team create Legends PINK");
        assertPrints("Invalid color!", "Red1 /team create Legends #123456");
        // The hex #FF5555 is accepted and lists with §c, while #123456 is refused.
        assertPrints("Team created!", "Red1 /team create SixteenLetters16 #FF5555");
        assertEquals("§c[SixteenLetters16] §cRed1\nBlue1\n", run("list"));
        assertPrints("A team with that name already exists!", "Blue1 /team create sixteenletters16 BLUE");
        assertPrints("You are already in a team!", "Red1 /team create Others BLUE");
    }

    @Test
    void inviteRefusals() {
        teams();
        assertPrints("Usage: /team invite <player>", "Red1 /team invite");
        assertPrints("You are not in a team!", "Loner /team invite Red1");
        assertPrints("Only the team owner can invite players!", "Red2 /team invite Loner");
        assertPrints("Player not found!", "Red1 /team invite Ghost");
        assertPrints("That player is already in a team!", "Red1 /team invite Blue1");
    }

    @Test
    void acceptRefusalsAndNewerInviteWins() {
        teams();
        assertPrints("You are already in a team!", "Red2 /team accept");
        assertPrints("You have no pending team invitation.", "Loner /team accept");
        // Loner holds invitations from both owners; accepting joins the later one, Others.
        assertPrints("You joined the team §eOthers", "Red1 /team invite Loner", "Blue1 /team invite Loner",
            "Loner /team accept");
    }

    @Test
    void crystalPlacerKeptOverNearerPlayer() {
        teams();
        // Both crystals sit at x 5, nearer Blue1 at 6 than Red1 at 0; with Red1 as placer the
        // blast is cancelled, with no placer it is dealt.
        assertEquals("Damage to Red2 cancelled\nDamage to Red2 dealt\n",
            run("crystal 5 64 0 Red1 Red2", "crystal 5 64 0 - Red2"));
    }
}
