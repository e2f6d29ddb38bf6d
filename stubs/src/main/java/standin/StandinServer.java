// Stand-in of the Paper server: loads the plugins in plugins/, then reads console lines from standard input
// (the grammar is in the README) and prints what players and the console receive.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.skinsrestorer.api.SkinsRestorer;
import net.skinsrestorer.api.SkinsRestorerProvider;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs every console line, chat included, on one main-thread executor; unlike Paper, plugins are
 * enabled in the order listFiles gives the jars, with no dependency sorting.
 */
public class StandinServer extends Server {

    private final List<String> ops = new ArrayList<>();

    private StandinServer(File folder) {
        super(new File(folder, "plugins"));
    }

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        List<ClassLoader> loaders = new ArrayList<>();
        for (File jar : jars == null ? new File[0] : jars) {
            loaders.add(new URLClassLoader(new URL[]{jar.toURI().toURL()}, StandinServer.class.getClassLoader()));
        }
        StandinServer server = start(new File("."), Arrays.asList(args).contains("--skinsrestorer"), loaders);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.equals("stop"); line = console.readLine()) {
            server.run(line);
        }
        server.stop();
        System.exit(0);
    }

    /** Starts a server in the folder with the plugin that each class loader holds, enabled in order. */
    public static StandinServer start(File folder, boolean skinsRestorer, List<ClassLoader> loaders) throws Exception {
        StandinServer server = new StandinServer(folder);
        Bukkit.setServer(server);
        SkinsRestorerProvider.setApi(skinsRestorer ? new SkinsRestorer() : null);
        if (skinsRestorer) {
            JavaPlugin.loading = new PluginDescriptionFile("SkinsRestorer", "15.0.0");
            server.getPluginManager().addPlugin(new JavaPlugin() { });
        }
        for (ClassLoader loader : loaders) {
            server.mainThread.submit(() -> server.load(loader)).get();
        }
        server.print("Done");
        return server;
    }

    @SuppressWarnings("unchecked")
    private Void load(ClassLoader loader) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        // Only name, version, main and each command's usage are read from plugin.yml; aliases,
        // permissions and dependencies are ignored.
        JavaPlugin.loading = new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        ((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).forEach((name, properties) ->
                commands.put(name.toLowerCase(), new PluginCommand(properties == null ? "" : String.valueOf(properties.getOrDefault("usage", "")))));
        getPluginManager().addPlugin(plugin);
        plugin.setEnabled(true);
        return null;
    }

    /**
     * Runs one console line on the main thread, then waits for the asynchronous tasks it started, so that what they
     * print comes before the next line; an error in either is printed and the server goes on.
     */
    public void run(String line) throws Exception {
        mainThread.submit(() -> {
            try {
                handle(line.split(" ", 3));
            } catch (Exception e) {
                print("[SEVERE] " + line + ": " + e);
                e.printStackTrace();
            }
            return null;
        }).get();
        while (!asyncTasks.isEmpty()) {
            try {
                asyncTasks.remove(0).get();
            } catch (ExecutionException e) {
                print("[SEVERE] " + line + ": " + e.getCause());
                e.getCause().printStackTrace();
            }
        }
    }

    private void handle(String[] words) throws Exception {
        switch (words[0]) {
            case "join" -> {
                Player player = new Player(words[1]);
                player.setOp(ops.contains(words[1]));
                // A name already online is replaced without a quit event, where Paper kicks the
                // older connection.
                players.put(words[1], player);
                PlayerJoinEvent event = new PlayerJoinEvent(player, Component.text(words[1] + " joined the game", NamedTextColor.YELLOW));
                getPluginManager().callEvent(event);
                if (event.joinMessage() != null) {
                    broadcast(event.joinMessage());
                }
            }
            case "quit" -> {
                PlayerQuitEvent event = new PlayerQuitEvent(player(words[1]), Component.text(words[1] + " left the game", NamedTextColor.YELLOW));
                getPluginManager().callEvent(event);
                players.remove(words[1]);
                if (event.quitMessage() != null) {
                    broadcast(event.quitMessage());
                }
            }
            case "op" -> {
                // Ops live only in this list, not in ops.json.
                ops.add(words[1]);
                if (players.containsKey(words[1])) {
                    players.get(words[1]).setOp(true);
                }
                console.sendMessage("Made " + words[1] + " a server operator");
            }
            case "chat" -> {
                // Fired on the main thread here, where Paper fires this event for player chat off
                // the main thread.
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player(words[1]), words[2]);
                getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    broadcast(Component.text("<" + words[1] + "> " + words[2]));
                }
            }
            case "cmd" -> command(player(words[1]), words[2], false);
            case "tab" -> command(player(words[1]), words[2], true);
            case "click" -> {
                // A right click fires the event once for each hand, as on a real server.
                for (EquipmentSlot hand : EquipmentSlot.values()) {
                    getPluginManager().callEvent(new PlayerInteractEntityEvent(player(words[1]), player(words[2]), hand));
                }
            }
            case "time" -> {
                getWorlds().get(0).setTime(Long.parseLong(words[1]));
                console.sendMessage("Set the time to " + words[1]);
            }
            default -> command(console, String.join(" ", words), false);
        }
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return players.get(name);
    }

    /** Runs a command line, or with tab prints the suggestions for its last word. */
    private void command(CommandSender sender, String line, boolean tab) {
        String[] words = line.split(" ", tab ? -1 : 0);
        PluginCommand command = getPluginCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (tab) {
            sender.sendMessage("tab: " + String.join(", ", command.tabComplete(sender, words[0], args)));
        } else {
            command.execute(sender, words[0], args);
        }
    }

    /** Disables the plugins through onDisable, as the console's stop does. */
    public void stop() throws Exception {
        // Disables the plugins in load order, where Bukkit disables them in reverse.
        mainThread.submit(() -> {
            for (Plugin plugin : getPluginManager().getPlugins()) {
                ((JavaPlugin) plugin).setEnabled(false);
            }
            return null;
        }).get();
        mainThread.shutdown();
        asyncThreads.shutdown();
    }
}
