// Stand-in for the Bukkit API: runs a plug-in's task later, off the main thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task on another thread after the given number of ticks, 50 ms each. */
    void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay);
}
