/*
 * Sets up the plugin when the server enables it. It saves the default config, runs the update
 * check and starts bStats metrics with a chart that reports whether SkinsRestorer is loaded. It
 * then registers the event listeners and the command handlers. The ignore-skinsrestorer config
 * flag and whether SkinsRestorer is loaded decide which of the two join listeners is registered,
 * and exactly one of them is. The public static INSTANCE and skinsRestorerAPI fields are filled
 * here so other classes can read them.
 */
package torretro.de.krisp.krispyroleplay;

import java.util.logging.Logger;

import net.skinsrestorer.api.SkinsRestorer;
import net.skinsrestorer.api.SkinsRestorerProvider;

import org.bukkit.plugin.java.JavaPlugin;

import torretro.de.krisp.krispyroleplay.bstats.Metrics;
import torretro.de.krisp.krispyroleplay.commands.ClockCommand;
import torretro.de.krisp.krispyroleplay.commands.IdCommand;
import torretro.de.krisp.krispyroleplay.commands.KrispyRoleplayCommand;
import torretro.de.krisp.krispyroleplay.listeners.AsyncPlayerChatListener;
import torretro.de.krisp.krispyroleplay.listeners.EntityClickListener;
import torretro.de.krisp.krispyroleplay.listeners.JoinListener;
import torretro.de.krisp.krispyroleplay.listeners.JoinListenerSkinsRestorer;
import torretro.de.krisp.krispyroleplay.listeners.LeaveListener;
import torretro.de.krisp.krispyroleplay.utils.UpdateChecker;

public final class KrispyRoleplay extends JavaPlugin {


    /**
     * Null until onEnable runs. After that it holds the enabled plugin.
     */
    public static KrispyRoleplay INSTANCE;
    /**
     * Stays null when the config ignores SkinsRestorer, when SkinsRestorer is not loaded, or when
     * the provider returns null, so readers must handle null.
     */
    public static SkinsRestorer skinsRestorerAPI;

    public static final String VERSION = "1.4.3";
    Logger logger = getLogger();
    Metrics metrics;

    @Override
    public void onEnable() {
        // Assigned before every other step, so everything that runs later in this method can
        // already use the static instance.
        INSTANCE = this;

        //Config things
        getConfig().options().copyDefaults();
        saveDefaultConfig();



        //Check for Update
        UpdateChecker.checkForUpdates();

        //bStats Initialization
        int pluginId = 19203;
        // Kept in a field because onDisable calls shutdown on it.
        metrics = new Metrics(this, pluginId);
        // bStats evaluates the lambda rather than this method, so the pie value reflects whether a
        // plugin named SkinsRestorer is loaded at that moment.
        metrics.addCustomChart(new Metrics.SimplePie("skinsrestorer_installed", () -> {
            // If SkinsRestorer is installed this string is "true", otherwise "false".
            return (getServer().getPluginManager().getPlugin("SkinsRestorer") != null) ? "true" : "false";
        }));

        if (!this.getDataFolder().exists()) {
            this.getDataFolder().mkdir();
        }

        //SkinsRestorer Integration
        if (!getConfig().getBoolean("ignore-skinsrestorer")) {
            // The lookup is by plugin name, so the API is only requested when SkinsRestorer is
            // loaded.
            if (getServer().getPluginManager().getPlugin("SkinsRestorer") != null) {

                skinsRestorerAPI = SkinsRestorerProvider.get();
                // A null provider is reported to the admin as an outdated SkinsRestorer.
                if (skinsRestorerAPI == null) {
                    logger.warning("");
                    logger.warning("");
                    logger.warning("WARNING!! You dont have the newest version of SkinsRestorer installed. Make sure you get at least 15.0.0!");
                    logger.warning("Download it here : https://skinsrestorer.net/");
                    logger.warning("");
                    logger.warning("");
                }

                getServer().getPluginManager().registerEvents(new JoinListenerSkinsRestorer(), this);
            } else {
                logger.warning("This plugin recommends the use of SkinsRestorer!");
                logger.warning("Download it here : https://skinsrestorer.net/");

                getServer().getPluginManager().registerEvents(new JoinListener(), this);
            }
        }else {
            // When ignore-skinsrestorer is true, the plain join listener is used even if
            // SkinsRestorer is installed.
            getServer().getPluginManager().registerEvents(new JoinListener(), this);
        }

        //Listener Initialization
        getServer().getPluginManager().registerEvents(new AsyncPlayerChatListener(), this);
        getServer().getPluginManager().registerEvents(new LeaveListener(), this);
        getServer().getPluginManager().registerEvents(new EntityClickListener(), this);


        //Command Initialization

        getCommand("ID").setExecutor(new IdCommand());
        // Bukkit's getCommand returns null for names missing from plugin.yml, so ID, Clock and
        // KrispyRoleplay must all be declared there.
        getCommand("ID").setTabCompleter(new IdCommand());

        getCommand("Clock").setExecutor(new ClockCommand());

        getCommand("KrispyRoleplay").setExecutor(new KrispyRoleplayCommand());
        getCommand("KrispyRoleplay").setTabCompleter(new KrispyRoleplayCommand());



    }

    @Override
    public void onDisable() {
        metrics.shutdown();
        // Plugin shutdown logic
    }
}
