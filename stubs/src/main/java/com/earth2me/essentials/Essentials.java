// Stand-in for the Essentials plug-in: an empty plug-in that the stand-in server can load under the name Essentials.
package com.earth2me.essentials;

import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
}
