/*
 * Bukkit entry point: on enable it stores itself in the static plugin field, prints startup lines,
 * loads the files through Api.file, checks for the Essentials hook, binds the antipluginspy
 * command and registers the listeners. When the config's UpdateChecker value is the string true,
 * an update check runs off the main thread one second after enabling and reports its result to the
 * console.
 */
package com.renrorio.antipluginspy.main;

import com.renrorio.antipluginspy.command.Cmd;
import com.renrorio.antipluginspy.event.PlayerCommandPreprocess;
import com.renrorio.antipluginspy.event.PlayerCommandSend;
import com.renrorio.antipluginspy.event.PlayerJoin;
import com.renrorio.antipluginspy.event.TabComplete;
import com.renrorio.antipluginspy.handler.Ess;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static Main plugin;

    @Override
    public void onEnable() {

        // Set first because Api.getserverversion and Ess.setup reach the server through this
        // static field.
        plugin = this;

        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEnabling"));
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eEnabled"));
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eServer Version: " + Bukkit.getBukkitVersion()));
        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + Api.color("&eMainAuthor: ExampleDev"));

        // Must run before the UpdateChecker lookup below, which reads the loaded config.
        Api.file.setup(this);
        Ess.getInstance().setup();
        registerCommands();
        registerEvents();

        if (Api.file.getConfig().getString("UpdateChecker").equals("true")) {
            // A delay of 20 ticks is about one second at the normal tick rate, and the async task
            // keeps the check off the server thread.
            plugin.getServer().getScheduler().runTaskLaterAsynchronously(plugin, () -> {
                Updater updater = new Updater(plugin, 57786);
                try {
                    if (updater.checkForUpdates()) {
                        Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + "\u00a7aNew update available. Download at https://www.spigotmc.org/resources/antipluginspy.57786/");
                    }
                } catch (Exception e) {
                    Bukkit.getConsoleSender().sendMessage(Api.PluginPrefix() + "\u00a7cCould not check for update!");
                    e.printStackTrace();
                }
            }, 20L);
        }

    }

    private void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new PlayerJoin(), this);
        pm.registerEvents(new PlayerCommandPreprocess(), this);
        pm.registerEvents(new TabComplete(), this);

        // The command-send listener is only registered on the two 1.13 server builds named here.
        if (Api.getserverversion().equalsIgnoreCase("v1_13_R1") || Api.getserverversion().equalsIgnoreCase("v1_13_R2")) {
            pm.registerEvents(new PlayerCommandSend(), this);
        }
    }

    private void registerCommands() {
        getCommand("antipluginspy").setExecutor(new Cmd());
    }

}
