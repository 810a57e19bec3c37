// Stand-in for the Bukkit API: the command list about to be sent to a player, which listeners may change.
package org.bukkit.event.player;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerCommandSendEvent extends Event {

    private final Player player;
    private final Collection<String> commands;

    public PlayerCommandSendEvent(Player player, Collection<String> commands) {
        this.player = player;
        this.commands = commands;
    }

    public Player getPlayer() {
        return player;
    }

    public Collection<String> getCommands() {
        return commands;
    }
}
