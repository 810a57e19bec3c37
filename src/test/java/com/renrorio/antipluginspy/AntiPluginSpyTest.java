/*
 * Runs the plug-in built in target/classes inside an in-process CraftServer and checks it as a
 * user would. Actions such as join, chat, tab and console go in through run, and the console and
 * player messages come back as text. Each test starts its own server with start, and the
 * after-each hook stops the last one, so a test that starts twice must stop the first server
 * itself. All output collects in one buffer that take empties, so each assertion sees only what
 * was printed since the previous take.
 */
package com.renrorio.antipluginspy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plug-in from target/classes in the stand-in server, as a person on the server would use it. */
class AntiPluginSpyTest {

    /**
     * The plug-in's data folder: CraftServer puts it beside the loaded folder, target/classes,
     * under the plug-in's name.
     */
    static final File DATA = new File("target/AntiPluginSpy");
    /**
     * The exact line a refused player gets; some tests compare the whole output against repeats of
     * it.
     */
    static final String DENIED = "[to Steve] AntiPluginSpy >> You do not have permission to do that.\n";

    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    CraftServer server;

    @BeforeEach
    void clean() {
        // Nothing listens on port 1, so every update check fails at once unless a test says otherwise.
        System.setProperty("antipluginspy.updateUrl", "http://127.0.0.1:1/");
        // listFiles gives null while the folder does not exist yet, as before the first start, and
        // the loop's null check covers that; only files directly inside are deleted, so every
        // start writes them fresh.
        File[] files = DATA.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    @AfterEach
    void stop() throws InterruptedException {
        // Stopping waits for scheduled tasks such as the update check, so their output has reached
        // the buffer by the time a test reads it.
        server.stop();
    }

    /** Starts a server with the given plug-ins, then this one; returns what the console printed. */
    String start(File... before) throws Exception {
        server = new CraftServer(new PrintStream(out, true));
        // This plug-in goes last, so it is loaded and enabled after any plug-ins passed in.
        File[] plugins = new File[before.length + 1];
        System.arraycopy(before, 0, plugins, 0, before.length);
        plugins[before.length] = new File("target/classes");
        server.start(plugins);
        // Returns only the start-up output, such as the Enabled line, and clears the buffer for
        // the first action.
        return take();
    }

    /** Carries out the actions and returns what they printed. */
    String run(String... actions) {
        for (String action : actions) {
            server.handle(action);
        }
        return take();
    }

    /** What was printed since the last call, without colour codes. */
    String take() {
        // A section sign plus the character after it is a colour code, so removing both lets
        // messages compare as plain text.
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
        out.reset();
        return text;
    }

    String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, file).toPath()), StandardCharsets.UTF_8);
    }

    /** Edits a file in the data folder as a user does, then reloads. */
    void edit(String file, String from, String to) throws IOException {
        Path path = new File(DATA, file).toPath();
        // Every occurrence is replaced; if from is absent the file stays as it was and the test
        // goes on with the old setting.
        Files.write(path, read(file).replace(from, to).getBytes(StandardCharsets.UTF_8));
        run("console aps reload");
    }

    @Test
    void startWritesFilesAndRegistersCommand() throws Exception {
        assertTrue(start().contains("AntiPluginSpy>>> Enabled\n"));
        assertTrue(read("config.yml").contains("UpdateChecker: true") && read("lang.yml").contains("Messages:"));
        assertTrue(new File(DATA, "log.yml").isFile());
        // Steve holds only antipluginspy.help, which is enough for the help list but, as another
        // test shows, not for reload.
        run("join Steve antipluginspy.help");
        assertTrue(run("chat Steve /aps").contains("[to Steve] /aps info --> Get plugin information\n"));
        assertTrue(run("chat Steve /antipluginspy").contains("[to Steve] /aps reload --> Reload plugin\n"));
    }

    @Test
    void helpNeedsPermissionFromPlayers() throws Exception {
        start();
        // The console needs no permission, so it gets the help list.
        assertTrue(run("console aps help").startsWith("x=x=x=x=xAntiPluginSpyx=x=x=x=x\n/aps reload --> Reload plugin\n"));
        run("join Steve");
        // Bare /aps, help and an unknown subcommand each give exactly one refusal to a player
        // without permissions.
        assertEquals(DENIED + DENIED + DENIED, run("chat Steve /aps", "chat Steve /aps help", "chat Steve /aps other"));
    }

    @Test
    void reloadReadsFilesFromDiskAndNeedsAdmin() throws Exception {
        start();
        // Changes the file on disk without reloading, so the reply proves that reload read the
        // file again.
        Files.write(new File(DATA, "lang.yml").toPath(), read("lang.yml").replace("Plugin reloaded.", "Read again.").getBytes(StandardCharsets.UTF_8));
        assertEquals("AntiPluginSpy >> Read again.\n", run("console aps reload"));
        run("join Steve antipluginspy.help");
        assertEquals(DENIED, run("chat Steve /aps reload"));
    }

    @Test
    void infoShowsPluginNameAndVersion() throws Exception {
        start();
        String info = run("console aps info");
        assertTrue(info.contains("Plugin Name: AntiPluginSpy\nPlugin Version: 1.0\n"), info);
    }

    @Test
    void blocksCommandsUnlessBypassed() throws Exception {
        start();
        // Steve holds nothing, Alex may bypass, and Notch holds nothing either; the later edit to
        // Type shows how each one fares.
        run("join Steve", "join Alex antipluginspy.bypass", "join Notch");
        assertEquals("[to Steve] AntiPluginSpy >> Sorry Steve, the plugins of Stand-in Server are hidden.\n[Steve] /pl cancelled\n", run("chat Steve /pl"));
        assertTrue(run("chat Steve /about").endsWith("[Steve] /about cancelled\n"));
        // /PLugins is cancelled too, so the matching ignores case.
        assertTrue(run("chat Steve /PLugins").endsWith("[Steve] /PLugins cancelled\n"));
        assertEquals("[Alex] server ran /plugins\n", run("chat Alex /plugins"));
        assertTrue(run("chat Notch /version").endsWith("[Notch] /version cancelled\n"));
        edit("config.yml", "Type: perm", "Type: whitelist");
        assertEquals("[Notch] server ran /version\n", run("chat Notch /version"));
        // Under the whitelist type, Alex's bypass permission no longer lets /? through.
        assertTrue(run("chat Alex /?").endsWith("[Alex] /? cancelled\n"));
        edit("config.yml", "Type: whitelist", "Type: none");
        edit("config.yml", "FakePlugin: false", "FakePlugin: true");
        // With Type none and FakePlugin on, /pl is still cancelled but is answered with an empty
        // plug-in list.
        assertEquals("[to Alex] AntiPluginSpy >> Plugins (0): \n[Alex] /pl cancelled\n", run("chat Alex /pl"));
        // /spawn is not one of the watched commands, so it runs.
        assertEquals("[Alex] server ran /spawn\n", run("chat Alex /spawn"));
    }

    @Test
    void colonCommandsAreBlocked() throws Exception {
        start();
        run("join Steve");
        // The colon form is refused before the server would strip the prefix and run the command.
        assertEquals("[to Steve] AntiPluginSpy >> Commands with a colon are blocked.\n[Steve] /essentials:spawn cancelled\n", run("chat Steve /essentials:spawn"));
        edit("config.yml", "ColonCMDBlock: true", "ColonCMDBlock: false");
        assertEquals("[Steve] server ran /essentials:spawn\n", run("chat Steve /essentials:spawn"));
    }

    @Test
    void essentialsHookDecidesHelp() throws Exception {
        // No Essentials is loaded here, so the hook is off and /help is blocked.
        assertTrue(start().contains("AntiPluginSpy>>> Plugin Essentials Hook Disabled\n"));
        run("join Steve");
        assertTrue(run("chat Steve /help").endsWith("[Steve] /help cancelled\n"));
        // Stops the first server by hand before starting another; both use the same data folder.
        server.stop();
        // The second server loads the Essentials folder before this plug-in, so the hook is on and
        // /help runs.
        assertTrue(start(new File("stubs/essentials")).contains("AntiPluginSpy>>> Plugin Essentials Hook Enabled\n"));
        run("join Steve");
        assertEquals("[Steve] server ran /help\n", run("chat Steve /help"));
    }

    @Test
    void commandsAreLogged() throws Exception {
        start();
        run("join Steve", "chat Steve /pl");
        // The pattern checks for a COMMAND tag, a bracketed day-month-year time stamp, and the
        // name and command joined by an arrow.
        assertTrue(read("log.yml").matches("(?s).*<COMMAND>\\[\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d]: Steve-->/pl\n.*"));
    }

    @Test
    void tabCompletionIsBlocked() throws Exception {
        start();
        run("join Steve");
        // A lone slash is cancelled and reported, while /sp is completed, so only some buffers are
        // blocked.
        assertEquals("[to Steve] AntiPluginSpy >> Sorry Steve, tab completion is blocked on Stand-in Server.\n[tab Steve] / cancelled\n", run("tab Steve /"));
        assertEquals("[tab Steve] /sp completed\n", run("tab Steve /sp"));
        edit("config.yml", "Notify: true", "Notify: false");
        // With Notify off, the three buffers are still cancelled but Steve gets no message; the
        // last one is still logged under TAB.
        assertEquals("[tab Steve] /pl cancelled\n[tab Steve] /Version cancelled\n[tab Steve] /about cancelled\n", run("tab Steve /pl", "tab Steve /Version", "tab Steve /about"));
        assertTrue(read("log.yml").matches("(?s).*<TAB>\\[[^\n]*: Steve-->/about\n.*"));
    }

    @Test
    void commandListIsEmptiedWhileCommandCompleteIsOn() throws Exception {
        start();
        // With CommandComplete on, the command list sent on join is emptied.
        assertEquals("[commands to Steve] []\n", run("join Steve"));
        edit("config.yml", "CommandComplete: true", "CommandComplete: false");
        // Once it is off, the list holds the registered commands and aliases, followed by the five
        // names the server adds.
        assertEquals("[commands to Alex] [antipluginspy, aps, help, ?, pl, plugins, version]\n", run("join Alex"));
    }

    @Test
    void updateCheckTellsOperators() throws Exception {
        // A one-element array, so the handler can give a different reply to each server.
        String[] latest = {"2.0"};
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = latest[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            // The plug-in appends its resource id to this address; the handler ignores the path
            // and always answers with latest[0].
            System.setProperty("antipluginspy.updateUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/?resource=");
            start();
            run("join Admin op");
            // Stopping waits for the scheduled check, so its message to Admin is already in the
            // buffer when take reads it.
            server.stop();
            assertTrue(take().contains("[to Admin] AntiPluginSpy>>> New updates available."));
            // Matches the running version 1.0, so the second run must print no update message.
            latest[0] = "1.0";
            start();
            run("join Admin op");
            server.stop();
            assertFalse(take().contains("update"));
        } finally {
            http.stop(0);
        }
        // Back to the unreachable port, so the check fails; holding antipluginspy.admin without op
        // is enough to be told of the failure.
        System.setProperty("antipluginspy.updateUrl", "http://127.0.0.1:1/");
        start();
        run("join Admin antipluginspy.admin");
        server.stop();
        assertTrue(take().contains("[to Admin] Could not check for update!\n"));
    }
}
