// Console stand-in server, written for this project; not a Minecraft server. It loads the plug-in
// through plugin.yml, as a server would, and plays players' actions from lines of text.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPlaceEvent;
import org.bukkit.event.entity.EntityRemoveEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class ConsoleServer implements Server {
    private static final String USAGE = "Lines: join NAME X Y Z | NAME /COMMAND ARGS... | chat NAME TEXT... | hit ATTACKER VICTIM"
        + " | shoot SHOOTER VICTIM | tnt X Y Z SOURCE|- VICTIM | crystal X Y Z PLACER|- VICTIM | list | reload | stop";

    private final File folder;
    private final PrintStream out;
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    /** Online players by lower-case name, in the order they joined. */
    private final Map<String, Player> players = new LinkedHashMap<>();
    /** Tasks for the next tick, which comes after each line. */
    private final List<Runnable> tasks = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[console] " + message);
        }

        @Override
        public String getName() {
            return "console";
        }
    };
    private YamlConfiguration description;
    private JavaPlugin plugin;

    public ConsoleServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    /** The server folder is the first argument, "server" by default. */
    public static void main(String[] args) throws IOException {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ConsoleServer server = new ConsoleServer(new File(args.length > 0 ? args[0] : "server"), out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        while (line != null && server.handle(line)) {
            line = in.readLine();
        }
        if (line == null) {
            server.handle("stop");
        }
    }

    /** Reads plugin.yml from the classpath and enables the main class it names. */
    public void start() {
        Bukkit.setServer(this);
        try (InputStream in = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        enablePlugin();
        out.println("Server started; " + USAGE);
    }

    private void enablePlugin() {
        try {
            plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load " + description.getString("main"), e);
        }
        plugin.init(new File(folder, "plugins/" + description.getString("name")), description);
        pluginManager.enablePlugin(plugin);
    }

    /** Plays one line; false after stop. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> {
                    // No join event is fired, and a repeated name replaces the earlier player
                    // without any quit event, unlike a server.
                    players.put(words[1].toLowerCase(), new OnlinePlayer(words[1], location(words, 2)));
                    out.println(words[1] + " joined");
                }
                case "chat" -> chat(player(words[1]), line.trim().split("\\s+", 3)[2]);
                case "hit" -> damage(player(words[1]), player(words[2]));
                case "shoot" -> damage(new Arrow(player(words[1])), player(words[2]));
                case "tnt" -> {
                    Tnt tnt = new Tnt(location(words, 1), words[4].equals("-") ? null : player(words[4]));
                    pluginManager.callEvent(new EntitySpawnEvent(tnt));
                    damage(tnt, player(words[5]));
                    pluginManager.callEvent(new EntityRemoveEvent(tnt, EntityRemoveEvent.Cause.EXPLODE));
                }
                case "crystal" -> {
                    Crystal crystal = new Crystal(location(words, 1));
                    if (!words[4].equals("-")) {
                        pluginManager.callEvent(new EntityPlaceEvent(crystal, player(words[4])));
                    }
                    pluginManager.callEvent(new EntitySpawnEvent(crystal));
                    // A struck crystal leaves the world before its blast deals damage.
                    pluginManager.callEvent(new EntityRemoveEvent(crystal, EntityRemoveEvent.Cause.EXPLODE));
                    damage(crystal, player(words[5]));
                }
                case "list" -> list();
                case "reload" -> {
                    // A new instance of the main class is made but the loaded classes are reused,
                    // so static fields keep their values, unlike a server's reload, which loads
                    // the plug-in again.
                    pluginManager.disablePlugin(plugin);
                    enablePlugin();
                    out.println("Reloaded");
                }
                case "stop" -> {
                    pluginManager.disablePlugin(plugin);
                    out.println("Stopped");
                    return false;
                }
                default -> command(words);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Can't read \"" + line + "\". " + USAGE);
        }
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        return true;
    }

    private void command(String[] words) {
        if (!words[1].startsWith("/")) {
            throw new IllegalArgumentException("not a command");
        }
        CommandSender sender = words[0].equalsIgnoreCase("console") ? console : player(words[0]);
        String label = words[1].substring(1);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
        }
    }

    private void chat(Player player, String message) {
        // The event is called on this thread, not asynchronously as on a server, and the line is
        // printed here instead of being sent to recipients.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        out.println(String.format(event.getFormat(), player.getName(), event.getMessage()));
    }

    private void damage(Entity damager, Player victim) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim);
        pluginManager.callEvent(event);
        out.println("Damage to " + victim.getName() + (event.isCancelled() ? " cancelled" : " dealt"));
    }

    /** Each online player's name after their scoreboard team's prefix, in the team's colour. */
    private void list() {
        for (Player player : players.values()) {
            Team team = scoreboardManager.getMainScoreboard().getEntryTeam(player.getName());
            out.println(team == null ? player.getName() : team.getPrefix() + team.getColor() + player.getName());
        }
    }

    private Location location(String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
            Double.parseDouble(words[from + 2]));
    }

    /** The online player of exactly that name, ignoring case. */
    private Player player(String name) {
        Player player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The exact name ignoring case, else an online name that starts with it. */
    @Override
    public Player getPlayer(String name) {
        Player exact = players.get(name.toLowerCase());
        if (exact != null) {
            return exact;
        }
        // Among prefix matches a server picks the name closest in length; this returns the first
        // in join order.
        for (Player player : players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        // The owning plug-in is ignored, so a disabled plug-in can still queue tasks, which a
        // server refuses.
        return (owner, task) -> {
            tasks.add(task);
            return new BukkitTask() {
            };
        };
    }

    /** A player keeps one id across restarts, as on a server in offline mode. */
    private class OnlinePlayer extends Thing implements Player {
        private final String name;

        OnlinePlayer(String name, Location location) {
            super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isOnline() {
            return getPlayer(getUniqueId()) == this;
        }
    }

    private static class Thing implements Entity {
        private final UUID id;
        private final Location location;

        Thing(UUID id, Location location) {
            this.id = id;
            this.location = location;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public World getWorld() {
            return location.getWorld();
        }

        @Override
        public Location getLocation() {
            return location;
        }
    }

    private static class Arrow extends Thing implements Projectile {
        private final Player shooter;

        Arrow(Player shooter) {
            super(UUID.randomUUID(), shooter.getLocation());
            this.shooter = shooter;
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }
    }

    private static class Tnt extends Thing implements TNTPrimed {
        private final Entity source;

        Tnt(Location location, Entity source) {
            super(UUID.randomUUID(), location);
            this.source = source;
        }

        @Override
        public Entity getSource() {
            return source;
        }
    }

    private static class Crystal extends Thing implements EnderCrystal {
        Crystal(Location location) {
            super(UUID.randomUUID(), location);
        }
    }
}
