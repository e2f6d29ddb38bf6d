// Stand-in of Paper's API (org.bukkit.Server): the state of the stand-in server that the API hands out.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * A class here, where Paper's Server is an interface; runTask queues the task behind the main
 * thread's current work on a single-thread executor rather than running it on the next tick.
 */
public class Server {

    /** Every line the server printed, in order; the tests read it. */
    public final List<String> output = Collections.synchronizedList(new ArrayList<>());
    /**
     * Named "console" here, where Bukkit's console sender is named "CONSOLE".
     */
    public final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "console";
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };
    protected final File pluginsFolder;
    protected final Map<String, Player> players = new LinkedHashMap<>();
    protected final Map<String, PluginCommand> commands = new HashMap<>();
    /** The server's main thread: console lines and scheduled tasks run here one after another. */
    protected final ExecutorService mainThread = Executors.newSingleThreadExecutor();
    private final List<World> worlds = List.of(new World());
    private final PluginManager pluginManager = new PluginManager();
    /** The threads of asynchronous tasks, and the tasks not yet waited for. */
    protected final ExecutorService asyncThreads = Executors.newCachedThreadPool();
    protected final List<Future<?>> asyncTasks = Collections.synchronizedList(new ArrayList<>());
    private final BukkitScheduler scheduler = new BukkitScheduler() {
        @Override
        public BukkitTask runTask(Plugin plugin, Runnable task) {
            mainThread.execute(task);
            return new BukkitTask() { };
        }

        @Override
        public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
            asyncTasks.add(asyncThreads.submit(task));
            return new BukkitTask() { };
        }
    };

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Matches the lowercased name only; Bukkit also finds aliases and plugin-prefixed names.
     */
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public void broadcast(Component message) {
        getOnlinePlayers().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
    }

    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }
}
