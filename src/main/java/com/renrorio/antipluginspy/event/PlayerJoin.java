/*
 * When UpdateChecker is exactly "true" and the joining player is an operator or holds
 * antipluginspy.admin, runs an update check off the main thread and tells that player if an update
 * is found. Any exception from the check is caught and reported to the player as a plain message.
 */
package com.renrorio.antipluginspy.event;

import com.renrorio.antipluginspy.main.Main;
import com.renrorio.antipluginspy.main.Updater;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("UpdateChecker").equals("true") && (player.hasPermission("antipluginspy.admin") || player.isOp())){
            // The task waits 20 ticks, about one second at the normal tick rate, and builds its
            // own Updater, so each join runs a separate check.
            Main.plugin.getServer().getScheduler().runTaskLaterAsynchronously(Main.plugin, () -> {
                Updater updater = new Updater(Main.plugin, 57786);
                try {
                    if (updater.checkForUpdates()) {
                        player.sendMessage(com.renrorio.antipluginspy.main.Api.PluginPrefix() + com.renrorio.antipluginspy.main.Api.color("&aNew updates available. Download at https://www.spigotmc.org/resources/antipluginspy.57786/"));
                    }
                } catch (Exception ex) {
                    player.sendMessage(com.renrorio.antipluginspy.main.Api.color("Could not check for update!"));
                }
            }, 20L);
        }


    }

}
