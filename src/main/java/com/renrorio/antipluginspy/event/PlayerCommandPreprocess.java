/*
 * Screens each command a player sends before the server runs it, using the first token of the
 * message. With ColonCMDBlock on, any token containing a colon is cancelled at once with a lang
 * message, and no further check runs. Otherwise the token is checked against the help hook, the
 * plugin-list commands, other server-info commands and the configured CommandBlacklist. Each match
 * goes to PluginSpy.setup, with the type "Plugin" for the plugin-list group and "Other" for the
 * rest, unless the Bypass settings exempt the player.
 */
package com.renrorio.antipluginspy.event;

import com.renrorio.antipluginspy.system.PluginSpy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreprocess implements Listener {

    @EventHandler
    public void onCommand( PlayerCommandPreprocessEvent event ) {
        // The full line as the player typed it, starting with the slash.
        String msg = event.getMessage();
        // Takes the first space-separated token, slash included; for example, "/pl extra" gives
        // "/pl". It is lower-cased, as the server runs commands typed in any case.
        String arg = msg.split(" ")[0].toLowerCase(java.util.Locale.ENGLISH);
        Player player = event.getPlayer();
        // ColonCMDBlock is compared ignoring case. With it on, "/bukkit:pl" is cancelled here and
        // never reaches the plugin-list group below.
        if (arg.contains(":") && com.renrorio.antipluginspy.main.Api.file.getConfig().getString("ColonCMDBlock").equalsIgnoreCase("true")) {
            event.setCancelled(true);
            player.sendMessage(com.renrorio.antipluginspy.main.Api.getLang("ColonCMDBlock"));
            return;
        }
        // The hook key must equal "true" exactly, in lower case, and the named plugin must not be
        // loaded; only then is /help handled here.
        if (arg.equals("/help") &&
                com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Hook.Essentials").equals("true") &&
                !com.renrorio.antipluginspy.main.Api.isPluginLoaded("Essentials")) {
            // Bypass.Type picks who is exempt. "none" exempts nobody, "perm" exempts holders of
            // Bypass.Permission, and any other value exempts players named in Bypass.Whitelist.
            // Every group below repeats this choice.
            if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("none")) {
                PluginSpy.getInstance().setup(event, "Other");
            } else if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("perm")) {
                String perm = com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Permission");
                if (!player.hasPermission(perm)) {
                    PluginSpy.getInstance().setup(event, "Other");
                }
            } else {
                // List.contains compares with equals, so the whitelist match on the player name is
                // case-sensitive.
                if (!com.renrorio.antipluginspy.main.Api.file.getConfig().getStringList("Bypass.Whitelist").contains(player.getName())) {
                    PluginSpy.getInstance().setup(event, "Other");
                }
            }
        }
        // Plain and namespaced forms are both listed; only this group passes "Plugin" to setup.
        if (arg.equals("/pl") || arg.equals("/plugins") ||
                arg.equals("/bukkit:plugins") || arg.equals("/bukkit:pl")) {
            if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("none")) {
                PluginSpy.getInstance().setup(event, "Plugin");
            } else if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("perm")) {
                String perm = com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Permission");
                if (!player.hasPermission(perm)) {
                    PluginSpy.getInstance().setup(event, "Plugin");
                }
            } else {
                if (!com.renrorio.antipluginspy.main.Api.file.getConfig().getStringList("Bypass.Whitelist").contains(player.getName())) {
                    PluginSpy.getInstance().setup(event, "Plugin");
                }
            }
        }
        // Other server-info commands, each passed to setup as "Other".
        if (arg.equals("/?") || arg.equals("/bukkit:help") || arg.equals("/bukkit:?") || arg.equals("/version") ||
                arg.equals("/bukkit:version") || arg.equals("/canihasbukkit")) {
            if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("none")) {
                PluginSpy.getInstance().setup(event, "Other");
            } else if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("perm")) {
                String perm = com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Permission");
                if (!player.hasPermission(perm)) {
                    PluginSpy.getInstance().setup(event, "Other");
                }
            } else {
                if (!com.renrorio.antipluginspy.main.Api.file.getConfig().getStringList("Bypass.Whitelist").contains(player.getName())) {
                    PluginSpy.getInstance().setup(event, "Other");
                }
            }
        }
        // CommandBlacklist entries must be lower case and include the leading slash to match the
        // first token.
        if (com.renrorio.antipluginspy.main.Api.file.getConfig().getStringList("AntiPluginSpy.CommandBlacklist").contains(arg)){
            // The checks are separate ifs, so a token that is in a built-in group and also in the
            // blacklist reaches setup once for each.
            if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("none")) {
                PluginSpy.getInstance().setup(event, "Other");
            } else if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("perm")) {
                String perm = com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Permission");
                if (!player.hasPermission(perm)) {
                    PluginSpy.getInstance().setup(event, "Other");
                }
            } else {
                if (!com.renrorio.antipluginspy.main.Api.file.getConfig().getStringList("Bypass.Whitelist").contains(player.getName())) {
                    PluginSpy.getInstance().setup(event, "Other");
                }
            }
        }



    }




}
