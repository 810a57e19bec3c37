/*
 * Screens tab completion by players against the same command groups as the command listener, using
 * the first token of the typed buffer. Each matching group hands the event to TabSpy.setup,
 * subject to the same Bypass.Type rules, while console completion is ignored. Two extra switches
 * apply here: Tab.AntiSlashSpy handles a buffer of just "/", and Tab.Blacklist turns on the
 * Tab.TabBlacklist list.
 */
package com.renrorio.antipluginspy.event;

import com.renrorio.antipluginspy.system.TabSpy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.TabCompleteEvent;

public class TabComplete implements Listener {

    @EventHandler
    public void ontab(TabCompleteEvent event) {
        // Non-player senders such as the console return at once, so the Player cast below always
        // holds.
        if (!(event.getSender() instanceof Player)) {
            return;
        }
        // Takes the first space-separated token of the buffer, slash included, lower-cased. A buffer
        // of just "/" yields "/", and one of only spaces yields "".
        String arg = event.getBuffer().split(" ", -1)[0].toLowerCase(java.util.Locale.ENGLISH);
        Player player = (Player) event.getSender();
        // AntiSlashSpy applies to every player, with no Bypass check, and only to a buffer of
        // exactly "/"; "/ " does not match.
        if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Tab.AntiSlashSpy").equals("true")) {
            if (event.getBuffer().equals("/")) {
                TabSpy.getInstance().setup(event);
            }
        }
        // Same hook rule as for commands: the key must be exactly "true" and the named plugin must
        // not be loaded.
        if (arg.equals("/help") &&
                com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Hook.Essentials").equals("true") &&
                !com.renrorio.antipluginspy.main.Api.isPluginLoaded("Essentials")) {
            // Each group repeats the Bypass choice: "none" exempts nobody, "perm" exempts
            // Bypass.Permission holders, and any other type exempts names in the whitelist,
            // matched case-sensitively.
            if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("none")) {
                TabSpy.getInstance().setup(event);
            } else if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("perm")) {
                String perm = com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Permission");
                if (!player.hasPermission(perm)) {
                    TabSpy.getInstance().setup(event);
                }
            } else {
                if (!com.renrorio.antipluginspy.main.Api.file.getConfig().getStringList("Bypass.Whitelist").contains(player.getName())) {
                    TabSpy.getInstance().setup(event);
                }
            }
        }
        // Plugin-list commands, in plain and namespaced forms.
        if (arg.equals("/pl") || arg.equals("/plugins") ||
                arg.equals("/bukkit:plugins") || arg.equals("/bukkit:pl")) {
            if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("none")) {
                TabSpy.getInstance().setup(event);
            } else if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("perm")) {
                String perm = com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Permission");
                if (!player.hasPermission(perm)) {
                    TabSpy.getInstance().setup(event);
                }
            } else {
                if (!com.renrorio.antipluginspy.main.Api.file.getConfig().getStringList("Bypass.Whitelist").contains(player.getName())) {
                    TabSpy.getInstance().setup(event);
                }
            }
        }
        // Other server-info commands, handled like the groups above.
        if (arg.equals("/?") || arg.equals("/bukkit:help") || arg.equals("/bukkit:?") || arg.equals("/version") ||
                arg.equals("/bukkit:version") || arg.equals("/canihasbukkit")) {
            if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("none")) {
                TabSpy.getInstance().setup(event);
            } else if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("perm")) {
                String perm = com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Permission");
                if (!player.hasPermission(perm)) {
                    TabSpy.getInstance().setup(event);
                }
            } else {
                if (!com.renrorio.antipluginspy.main.Api.file.getConfig().getStringList("Bypass.Whitelist").contains(player.getName())) {
                    TabSpy.getInstance().setup(event);
                }
            }
        }

        // Tab.Blacklist switches the Tab.TabBlacklist check on. Entries must match the first token
        // exactly, in lower case, slash included.
        if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Tab.Blacklist").equals("true") &&
                com.renrorio.antipluginspy.main.Api.file.getConfig().getStringList("Tab.TabBlacklist").contains(arg)) {
            // Here setup takes only the event, with no type string, unlike PluginSpy.setup in the
            // command listener.
            if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("none")) {
                TabSpy.getInstance().setup(event);
            } else if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Type").equalsIgnoreCase("perm")) {
                String perm = com.renrorio.antipluginspy.main.Api.file.getConfig().getString("Bypass.Permission");
                if (!player.hasPermission(perm)) {
                    TabSpy.getInstance().setup(event);
                }
            } else {
                if (!com.renrorio.antipluginspy.main.Api.file.getConfig().getStringList("Bypass.Whitelist").contains(player.getName())) {
                    TabSpy.getInstance().setup(event);
                }
            }
        }

    }

}
