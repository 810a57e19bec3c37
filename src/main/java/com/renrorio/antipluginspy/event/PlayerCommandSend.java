/*
 * Empties the command list the server sends a player for completion whenever CommandComplete
 * equals "true" exactly.
 */
package com.renrorio.antipluginspy.event;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandSendEvent;

public class PlayerCommandSend implements Listener {

    @EventHandler
    public void onCMDsend(PlayerCommandSendEvent event) {
        if (com.renrorio.antipluginspy.main.Api.file.getConfig().getString("CommandComplete").equals("true")) {
            event.getCommands().clear();
        }

    }

}
