/*
 * Holds one shared set of the plug-in's three YAML files (config, lang and log) and their loaded
 * contents. setup must run first, because it sets the file paths that every reload and savelog
 * use; before that the file fields and the getters' results are null. Each reload builds a new
 * object, so a reference taken earlier from a getter keeps the old values.
 */
package com.renrorio.antipluginspy.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class FileCentre {

    /**
     * Created when the class loads, and getInstance always returns this same object, so all
     * callers share the fields below.
     */
    static FileCentre instance = new FileCentre();

    public static FileCentre getInstance() {
        return instance;
    }

    private File configFile;
    private File langFile;
    private File logFile;
    private YamlConfiguration config;
    private YamlConfiguration lang;
    private YamlConfiguration log;

    /**
     * Writes config.yml and lang.yml from the jar into the data folder where they are absent, creates an
     * empty log.yml where it is absent, and loads all three. A user's files are never overwritten.
     */
    public void setup(Plugin plugin) {
        plugin.getDataFolder().mkdirs();
        configFile = new File(plugin.getDataFolder(), "config.yml");
        langFile = new File(plugin.getDataFolder(), "lang.yml");
        logFile = new File(plugin.getDataFolder(), "log.yml");
        if (!configFile.exists()) {
            plugin.saveResource("config.yml", false);
        }
        if (!langFile.exists()) {
            plugin.saveResource("lang.yml", false);
        }
        try {
            // createNewFile makes log.yml only where it is absent and leaves an existing log
            // untouched; on failure the trace is printed and setup still goes on to load it.
            logFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        reloadConfig();
        reloadLang();
        reloadlog();
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public YamlConfiguration getLang() {
        return lang;
    }

    public YamlConfiguration getlog() {
        return log;
    }

    public void savelog() {
        try {
            // Writes the whole in-memory log over the file, so any edits made to log.yml on disk
            // since the last reloadlog are lost.
            log.save(logFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public void reloadLang() {
        lang = YamlConfiguration.loadConfiguration(langFile);
    }

    public void reloadlog() {
        log = YamlConfiguration.loadConfiguration(logFile);
    }

}
