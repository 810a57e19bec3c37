/*
 * Cancels every tab completion event passed to setup, and optionally logs the typed buffer and
 * notifies the player, each depending on its own config switch.
 */
package com.renrorio.antipluginspy.system;

import com.renrorio.antipluginspy.main.Api;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.server.TabCompleteEvent;

public class TabSpy {

    static TabSpy instance = new TabSpy();

    public static TabSpy getInstance() {
        return instance;
    }

    public void setup(TabCompleteEvent event) {

        // The cast requires the sender to be a player, and any other sender throws
        // ClassCastException here.
        Player player = (Player) event.getSender();
        String lang = Api.getLang("TabBlock").replace("%player%", player.getName()).replace("%servername%", Bukkit.getServerName());
        if (Api.file.getConfig().getString("Log.Tab").equals("true")) {
            Api.file.getlog().set(Api.logkey("<TAB>"), player.getName() + "-->" + event.getBuffer());
            Api.file.savelog();
        }
        // Cancellation does not depend on Tab.Notify, because that switch only controls the
        // message.
        event.setCancelled(true);
        if (Api.file.getConfig().getString("Tab.Notify").equals("true")) {
            player.sendMessage(lang);
        }
    }
}
