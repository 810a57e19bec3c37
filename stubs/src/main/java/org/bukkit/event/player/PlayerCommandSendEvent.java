// Stand-in for the Bukkit API: the command list about to be sent to a player, which listeners may change.
package org.bukkit.event.player;

import java.util.Collection;

import org.bukkit.event.Event;

public class PlayerCommandSendEvent extends Event {

    private final Collection<String> commands;

    public PlayerCommandSendEvent(Collection<String> commands) {
        this.commands = commands;
    }

    public Collection<String> getCommands() {
        return commands;
    }
}
