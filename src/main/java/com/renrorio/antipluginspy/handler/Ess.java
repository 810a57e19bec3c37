/*
 * Checks at startup whether a plugin registered as Essentials is present on the server and reports
 * the outcome on the console with the plugin prefix. The class is held as a single shared
 * instance, and setup returns whether the lookup found the plugin.
 */
package com.renrorio.antipluginspy.handler;

import com.earth2me.essentials.Essentials;
import com.renrorio.antipluginspy.main.Api;
import com.renrorio.antipluginspy.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Ess {

    static Ess instance = new Ess();

    public static Ess getInstance() {
        return instance;
    }

    public static Essentials essentials = null;

    public boolean setup() {
        if (Main.plugin.getServer().getPluginManager().getPlugin("Essentials") == null) {
            Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + ChatColor.RED + "Plugin Essentials Hook Disabled");
            return false;
        }
        Essentials essentials = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + ChatColor.GREEN + "Plugin Essentials Hook Enabled");
        if (essentials != null) {
            return true;
        }
        return false;
    }

}
