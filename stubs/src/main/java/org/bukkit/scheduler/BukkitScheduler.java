// Stand-in of Paper's API (org.bukkit.scheduler.BukkitScheduler).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task on the server's main thread. */
    BukkitTask runTask(Plugin plugin, Runnable task);

    /** Runs the task on a thread of its own. */
    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
}
