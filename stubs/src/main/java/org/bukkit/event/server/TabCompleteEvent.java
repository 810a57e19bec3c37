// Stand-in for the Bukkit API: a sender asks to complete the buffer typed so far; cancelling it gives no completion.
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;

public class TabCompleteEvent extends Event {

    private final CommandSender sender;
    private final String buffer;
    private boolean cancelled;

    public TabCompleteEvent(CommandSender sender, String buffer) {
        this.sender = sender;
        this.buffer = buffer;
    }

    public CommandSender getSender() {
        return sender;
    }

    public String getBuffer() {
        return buffer;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
