/*
 * Wraps bStats' Bukkit metrics so the plugin creates the metrics, adds charts and shuts them down
 * through one class. Each call goes straight to the wrapped instance, and SimplePie only narrows
 * which chart type addCustomChart accepts.
 */
package torretro.de.krisp.krispyroleplay.bstats;

import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hands the plugin's metrics on to bStats, which the build shades into this package.
 */
public class Metrics {

    private final org.bstats.bukkit.Metrics metrics;

    public Metrics(JavaPlugin plugin, int serviceId) {
        metrics = new org.bstats.bukkit.Metrics(plugin, serviceId);
    }

    public void addCustomChart(SimplePie chart) {
        metrics.addCustomChart(chart);
    }

    public void shutdown() {
        metrics.shutdown();
    }

    public static class SimplePie extends org.bstats.charts.SimplePie {

        public SimplePie(String chartId, Callable<String> callable) {
            super(chartId, callable);
        }
    }
}
