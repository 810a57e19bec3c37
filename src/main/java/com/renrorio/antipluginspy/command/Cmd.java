/*
 * Handles the plugin's /antipluginspy (or /aps) command by choosing a reply from the first
 * argument. No argument, "help" or any unknown word prints a five-line help block, "reload"
 * reloads the config, lang and log files through Api.file, and "info" prints server and plugin
 * details. Console senders skip every permission check. Players need antipluginspy.help for help
 * and antipluginspy.admin for reload and info, and otherwise get the NoPermission lang message.
 * Text goes through the static helpers on Api, and plugin details come from Main.plugin.
 */
package com.renrorio.antipluginspy.command;

import com.renrorio.antipluginspy.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Keeps no fields, so each call works only from its sender, label and arguments.
 */
public class Cmd implements CommandExecutor {

    /**
     * Returns true on every path inside the label check, refusals included, so Bukkit adds no
     * usage text there; only a label other than the two accepted names returns false.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The label the sender typed is compared ignoring case, so "/APS" passes as well as
        // "/aps".
        if (label.equalsIgnoreCase("antipluginspy") || label.equalsIgnoreCase("aps")) {

            // Fetched once per call, so all lines of one help block share the same color, while
            // two separate calls may differ.
            String randomColor = com.renrorio.antipluginspy.main.Api.getRandomColor();

            // With no arguments the sender sees help, the same block shown for "help" and for an
            // unknown subcommand.
            if (args.length == 0){
                // Console and other non-player senders get help with no permission check.
                if (!(sender instanceof Player)) {
                    // The header holds %color% twice, and String.replace swaps every occurrence,
                    // so both x=x runs get the same color, with the &a name between them;
                    // Api.color then receives the whole string.
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%", randomColor)));
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps reload --> Reload plugin".replace("%color%",randomColor)));
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps info --> Get plugin information".replace("%color%",randomColor)));
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps help --> Display plugin help".replace("%color%",randomColor)));
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%",randomColor)));
                    return true;
                }
                // Only players reach this cast, because non-players returned above.
                Player player = (Player) sender;
                // Help needs antipluginspy.help, a different node from the admin one that reload
                // and info check.
                if (player.hasPermission("antipluginspy.help")) {
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%",randomColor)));
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps reload --> Reload plugin".replace("%color%",randomColor)));
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps info --> Get plugin information".replace("%color%",randomColor)));
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps help --> Display plugin help".replace("%color%",randomColor)));
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%",randomColor)));
                    return true;
                } else {
                    // A refusal still returns true, so the sender sees only the lang message.
                    sender.sendMessage(com.renrorio.antipluginspy.main.Api.getLang("NoPermission"));
                    return true;
                }

            }

            // Reached only with at least one argument, since the empty case returned above; every
            // branch below returns.
            if (args.length >= 1) {
                // Subcommands are matched on the first argument only and ignoring case; further
                // arguments are ignored, so "/aps HELP 2" is plain help.
                if (args[0].equalsIgnoreCase("help")) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%", randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps reload --> Reload plugin".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps info --> Get plugin information".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps help --> Display plugin help".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%",randomColor)));
                        return true;
                    }
                    Player player = (Player) sender;
                    if (player.hasPermission("antipluginspy.help")) {
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps reload --> Reload plugin".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps info --> Get plugin information".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps help --> Display plugin help".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%",randomColor)));
                        return true;
                    } else {
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.getLang("NoPermission"));
                        return true;
                    }
                }
                // Reload runs at once for the console, and for players only with
                // antipluginspy.admin.
                if (args[0].equalsIgnoreCase("reload")) {
                    if (!(sender instanceof Player)) {
                        // Config, lang and log reload in this order, and the PluginReload text is
                        // fetched through getLang only after all three have run.
                        com.renrorio.antipluginspy.main.Api.file.reloadConfig();
                        com.renrorio.antipluginspy.main.Api.file.reloadLang();
                        com.renrorio.antipluginspy.main.Api.file.reloadlog();
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.getLang("PluginReload"));
                        return true;
                    }
                    Player player = (Player) sender;
                    // Players holding the admin node get the same reload sequence as the console.
                    if (player.hasPermission("antipluginspy.admin")) {
                        com.renrorio.antipluginspy.main.Api.file.reloadConfig();
                        com.renrorio.antipluginspy.main.Api.file.reloadLang();
                        com.renrorio.antipluginspy.main.Api.file.reloadlog();
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.getLang("PluginReload"));
                        return true;
                    }
                    else {
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.getLang("NoPermission"));
                        return true;
                    }
                }
                // Info prints five lines and is gated by antipluginspy.admin, like reload.
                if (args[0].equalsIgnoreCase("info")) {
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("&e======&6Server&Plugin Info&e======"));
                        // Only the label goes through Api.color; the Bukkit version string is
                        // appended afterwards and sent as is.
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("&6Server Version: &b")+ Bukkit.getBukkitVersion());
                        // Name and version are read from Main.plugin's description, so they follow
                        // the plugin's own metadata.
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("&6Plugin Name: &b"+Main.plugin.getDescription().getName()));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("&6Plugin Version: &b"+Main.plugin.getDescription().getVersion()));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("&6Plugin Author: &bSampleAuthor"));
                        return true;
                    }
                    Player player = (Player) sender;
                    if (player.hasPermission("antipluginspy.admin")) {
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("&e======&6Server&Plugin Info&e======"));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("&6Server Version: &b")+ Bukkit.getBukkitVersion());
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("&6Plugin Name: &b"+Main.plugin.getDescription().getName()));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("&6Plugin Version: &b"+Main.plugin.getDescription().getVersion()));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("&6Plugin Author: &bSampleAuthor"));
                        return true;
                    }
                    else {
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.getLang("NoPermission"));
                        return true;
                    }
                }
                else {
                    // This else pairs only with the info check, but help and reload return on
                    // every path, so it runs for any other first argument, such as "/aps foo", and
                    // shows help.
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%", randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps reload --> Reload plugin".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps info --> Get plugin information".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps help --> Display plugin help".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%",randomColor)));
                        return true;
                    }
                    Player player = (Player) sender;
                    // Unknown subcommands use the help permission, the same one the no-argument
                    // case checks.
                    if (player.hasPermission("antipluginspy.help")) {
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps reload --> Reload plugin".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps info --> Get plugin information".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%/aps help --> Display plugin help".replace("%color%",randomColor)));
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.color("%color%x=x=x=x=x&aAntiPluginSpy%color%x=x=x=x=x".replace("%color%",randomColor)));
                        return true;
                    } else {
                        sender.sendMessage(com.renrorio.antipluginspy.main.Api.getLang("NoPermission"));
                        return true;
                    }
                }
            }

        }
        // Reached only when the label is neither accepted name; returning false lets Bukkit send
        // the command's usage message.
        return false;
    }


}
