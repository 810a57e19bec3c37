/*
 * Static helpers shared across the plugin: they translate ampersand color codes, build prefixed
 * messages from the language file, read config values, make unique log keys and read the server
 * implementation version. Message, config and log helpers read through the shared FileCentre
 * instance held in the file field.
 */
package com.renrorio.antipluginspy.main;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class Api {

	public static String color(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	public static String PluginPrefix() {
		return color("&cAnti&ePlugin&aSpy&d>>> ");
	}

	public static String Prefix() {
		return color(file.getLang().getString("Prefix"));
	}

	/**
	 * Combines the configured prefix with the text under Messages.<msg>, so for msg "TabBlock" the
	 * path read is Messages.TabBlock.
	 */
	public static String getLang(String msg) {
		return color(Prefix() + file.getLang().getString("Messages." + msg));
	}

	public static FileCentre file = FileCentre.getInstance();

	public static String systemtime() {
		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		return format.format(now);
	}

	public static String logkey(String tag) {
		// The time has second resolution, so a further entry logged in the same second gets a
		// numbered key and replaces none.
		String time = tag + "[" + systemtime() + "]";
		String key = time;
		for (int i = 2; file.getlog().getString(key) != null; i++) {
			key = time + " #" + i;
		}
		return key;
	}

	/**
	 * Returns null when the path is absent, as getString does for missing keys.
	 */
	public static String config(String path) {
		return file.getConfig().getString(path);
	}

	public static Boolean isPluginLoaded(String name) {
		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin(name);
		if (plugin != null) {
			return true;
		}
		return false;
	}

	public static String getRandomColor() {

		Random ran = new Random();
		// nextInt(6) yields 0 to 5, so each call picks one of the first six codes below with equal
		// chance.
		int result = ran.nextInt(6);

		if (result == 0) {
			return "&c";
		}
		if (result == 1) {
			return "&6";
		}
		if (result == 2) {
			return "&e";
		}
		if (result == 3) {
			return "&a";
		}
		if (result == 4) {
			return "&b";
		}
		if (result == 5) {
			return "&d";
		}
		if (result == 6) {
			return "&5";
		}
		return null;

	}

	public static String getserverversion() {
		// last segment of the server implementation package, e.g. "v1_13_R2"
		String nmsVersion = Main.plugin.getServer().getClass().getPackage().getName();
		nmsVersion = nmsVersion.substring(nmsVersion.lastIndexOf('.') + 1);

		return nmsVersion;
	}

}
