/*
 * Reacts to a player command event passed in with a type string. It optionally logs the command to
 * the log file, then for "Plugin" or "Other" replies with a language message and cancels the
 * event.
 */
package com.renrorio.antipluginspy.system;

import com.renrorio.antipluginspy.main.Api;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PluginSpy {

    static PluginSpy instance = new PluginSpy();

    public static PluginSpy getInstance() {
        return instance;
    }

    public void setup(PlayerCommandPreprocessEvent event, String type) {
        Player player = event.getPlayer();

        String lang = Api.getLang("CommandBlock").replace("%player%", player.getName()).replace("%servername%", Bukkit.getServerName());
        String fakeLang = Api.getLang("FakePlugin").replace("%player%", player.getName()).replace("%servername%", Bukkit.getServerName());

        // Logging happens before the type check, so a command is logged even when its type matches
        // neither case and the event goes through uncancelled.
        if (Api.file.getConfig().getString("Log.Command").equals("true")) {
            Api.file.getlog().set(Api.logkey("<COMMAND>"), player.getName() + "-->" + event.getMessage());
            Api.file.savelog();
        }

        if (type.equals("Plugin")) {
            // With FakePlugin set to true the player sees the FakePlugin message instead of the
            // CommandBlock one, and both paths cancel.
            if (Api.file.getConfig().getString("FakePlugin").equals("true")) {
                player.sendMessage(fakeLang);
                event.setCancelled(true);
            } else {
                player.sendMessage(lang);
                event.setCancelled(true);
            }
            return;
        }

        if (type.equals("Other")) {
            player.sendMessage(lang);
            event.setCancelled(true);
            return;
        }

    }
}
