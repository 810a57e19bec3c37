package com.renrorio.antipluginspy.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.Plugin;

public class Updater {

    private final Plugin plugin;
    private final int resourceId;

    public Updater(Plugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Fetches the latest published version of the resource as plain text and returns true when it differs
     * from the running version. The system property antipluginspy.updateUrl, when set, replaces the address
     * before the id. Any failure throws.
     */
    public boolean checkForUpdates() throws Exception {
        String address = System.getProperty("antipluginspy.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(address + resourceId).openStream(), StandardCharsets.UTF_8))) {
            return !plugin.getDescription().getVersion().equals(in.readLine());
        }
    }

}
