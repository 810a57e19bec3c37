// Stand-in for the Bukkit server (a 1.13.2 one): no world, no network, no client. It loads plug-in jars or folders,
// enables them, and turns lines of input (join, chat, tab, console) into the events and commands a real server makes.
package org.bukkit.craftbukkit.v1_13_R2;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerCommandSendEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final ScheduledExecutorService tasks = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public CraftServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads each plug-in jar or folder given, enables them in that order, then runs the actions read from standard input. */
    public static void main(String... plugins) throws Exception {
        CraftServer server = new CraftServer(System.out);
        File[] files = new File[plugins.length];
        for (int i = 0; i < plugins.length; i++) {
            files[i] = new File(plugins[i]);
        }
        server.start(files);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
        server.stop();
    }

    public void start(File... files) throws Exception {
        List<JavaPlugin> loaded = new ArrayList<>();
        for (File file : files) {
            loaded.add(load(file.getAbsoluteFile()));
        }
        for (JavaPlugin plugin : loaded) {
            plugin.onEnable();
        }
    }

    /** Reads the plugin.yml of the jar or folder, loads its main class and registers its commands; its data folder lies beside it. */
    private JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(file.getParentFile(), description.getName()));
        pluginManager.addPlugin(plugin);
        description.getCommands().forEach((name, aliases) -> {
            PluginCommand command = new PluginCommand();
            commands.put(name, command);
            aliases.forEach(alias -> commands.put(alias, command));
        });
        return plugin;
    }

    /** Waits for the tasks already scheduled, then stops. */
    public void stop() throws InterruptedException {
        tasks.shutdown();
        tasks.awaitTermination(1, TimeUnit.MINUTES);
    }

    /** Carries out one action: join, chat, tab or console. */
    public void handle(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] target = rest.split(" ", 2);
        Player player = players.get(target[0]);
        String text = target.length > 1 ? target[1] : "";
        if (words[0].equals("join")) {
            join(rest.split(" "));
        } else if (words[0].equals("console")) {
            if (!dispatch(console, rest)) {
                out.println("Unknown command: " + rest);
            }
        } else if (!words[0].equals("chat") && !words[0].equals("tab")) {
            out.println("Unknown action: " + line);
        } else if (player == null) {
            out.println("No player " + target[0] + " has joined");
        } else if (words[0].equals("tab")) {
            TabCompleteEvent event = new TabCompleteEvent(player, text);
            pluginManager.callEvent(event);
            out.println("[tab " + player.getName() + "] " + text + (event.isCancelled() ? " cancelled" : " completed"));
        } else {
            chat(player, text);
        }
    }

    private void join(String[] words) {
        Player player = new CraftPlayer(words[0], new HashSet<>(Arrays.asList(words).subList(1, words.length)));
        players.put(player.getName(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        List<String> list = new ArrayList<>(commands.keySet());
        // This stub always adds these five names to the list sent on join, whatever the player's
        // permissions; Bukkit instead sends the commands the player may use.
        list.addAll(Arrays.asList("help", "?", "pl", "plugins", "version"));
        PlayerCommandSendEvent event = new PlayerCommandSendEvent(list);
        pluginManager.callEvent(event);
        out.println("[commands to " + player.getName() + "] " + event.getCommands());
    }

    private void chat(Player player, String text) {
        if (!text.startsWith("/")) {
            out.println("<" + player.getName() + "> " + text);
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            out.println("[" + player.getName() + "] " + text + " cancelled");
        } else if (!dispatch(player, text.substring(1))) {
            out.println("[" + player.getName() + "] server ran " + text);
        }
    }

    /** Runs a registered command, found by its first word without any "prefix:"; false when none is registered under it. */
    private boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        // Any prefix before a colon is dropped here, so "x:aps" runs aps; Bukkit instead finds a
        // prefixed command only under its registered fallback prefix.
        String label = args[0].substring(args[0].indexOf(':') + 1).toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null) {
            return false;
        }
        command.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        return true;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        // A task scheduled here runs on one background thread after delay times 50 milliseconds;
        // Bukkit's delayed sync tasks run on the main server thread after that many ticks.
        return (plugin, task, delay) -> tasks.schedule(task, delay * 50, TimeUnit.MILLISECONDS);
    }

    @Override
    public String getBukkitVersion() {
        // This stub returns a fixed version string; Bukkit reports the running server's version.
        return "1.13.2-R0.1-SNAPSHOT";
    }

    @Override
    public String getServerName() {
        return "Stand-in Server";
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** A player who holds the permissions given at join; the word "op" makes an operator. */
    private class CraftPlayer implements Player {

        private final String name;
        private final Set<String> permissions;

        CraftPlayer(String name, Set<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[to " + name + "] " + message);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Here an operator holds every permission; in Bukkit, an operator lacks any permission
            // whose default is false unless it is granted.
            return isOp() || permissions.contains(permission);
        }

        @Override
        public boolean isOp() {
            return permissions.contains("op");
        }
    }
}
