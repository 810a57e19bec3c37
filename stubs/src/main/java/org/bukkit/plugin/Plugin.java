// Stand-in for the Bukkit API: a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    File getDataFolder();

    PluginDescriptionFile getDescription();

    /** Copies the resource from the plug-in's jar into its data folder; an existing file is kept unless replace is set. */
    void saveResource(String resourcePath, boolean replace);
}
