/*
 * Runs the engine as its own java process, on the test run's class path with the temporary folder
 * as working directory, and checks what it prints and the hand history it leaves there. Each test
 * calls start, which stores the process in the shared field, then either finish, which drains the
 * output and requires a clean exit, or reads lines itself first. stop kills whatever process
 * remains after each test.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs, each started as its user starts it: a java process in a folder of its own.
 */
public class MatchTest {
    /**
     * TemporaryFolder gives each test a fresh root, so one test's history file can't satisfy
     * another's checks.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Process process;

    @After
    public void stop() {
        // Null when a test failed before start; otherwise this ends a process that a failed
        // assertion left running.
        if (process != null)
            process.destroyForcibly();
    }

    private BufferedReader start(String mainClass, String... args) throws Exception {
        // The same java binary as the test run, with the class path taken from where Main was
        // loaded.
        List<String> command = new ArrayList<String>(Arrays.asList(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
                mainClass));
        command.addAll(Arrays.asList(args));
        // The folder as working directory is where the history file lands; merging stderr lets one
        // reader drain both streams.
        process = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
        return new BufferedReader(new InputStreamReader(process.getInputStream()));
    }

    /** Reads the output to its end and checks that the process exits by itself. */
    private String finish(BufferedReader output) throws Exception {
        StringBuilder printed = new StringBuilder();
        // Reading to the end before waiting keeps the child from blocking on a full, unread pipe.
        for (String line; (line = output.readLine()) != null; )
            printed.append(line).append('\n');
        // waitFor gives false if the process still runs after 60 seconds.
        assertTrue("the match did not end", process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
        return printed.toString();
    }

    private String history(String players) throws IOException {
        return Files.readString(folder.getRoot().toPath().resolve("Match #1 - " + players + ".txt"));
    }

    @Test(timeout = 90000)
    public void threeTestBotsPlayTheWholeMatch() throws Exception {
        String printed = finish(start("engine.Main", "-testbots", "3", "-hands", "20", "-bb", "4"));
        assertTrue(printed.contains("testbot NEWGAME 1 testbot testbot 20 400 4 2"));
        // With -bb 4 the blinds post 2 and 4, and the smallest raise offered is to 8.
        assertTrue(printed.contains("testbot GETACTION 6 0 2 POST:testbot:2,POST:testbot:4 3 FOLD,CALL,RAISE:8"));
        assertTrue(printed.contains("testbot HANDOVER"));
        String log = history("testbot vs. testbot vs. testbot");
        // Each header after a newline adds one piece to the split, hence the minus one: 20 hands
        // give 21 pieces.
        assertEquals(20, log.split("\nHand #").length - 1);
        assertTrue(log.contains("\nHand #20\n"));
        assertTrue(log.contains("testbot posts the blind of 4"));
    }

    @Test(timeout = 90000)
    public void botFromAFolderIsBuiltStartedAndNamed() throws Exception {
        Path bot = folder.newFolder("folderbot").toPath();
        // The tests run in target/, beside src/.
        try (Stream<Path> files = Files.list(Path.of("..", "src", "test", "bot"))) {
            // The cast lets the stream's iterator drive a for-each loop.
            for (Path file : (Iterable<Path>) files::iterator)
                Files.copy(file, bot.resolve(file.getFileName()));
        }
        // The folder path is a player argument, seated before two testbots.
        finish(start("engine.Main", "-players", bot.toString(), "testbot", "testbot", "-hands", "3"));
        String log = history("folderbot vs. testbot vs. testbot");
        assertTrue(log.contains("\nHand #3\n"));
        // The bot answers CALL, which stands as a check where there is nothing to call.
        assertTrue(log.contains("folderbot calls") || log.contains("folderbot checks"));
    }

    @Test(timeout = 90000)
    public void botStartedByHandIsAwaitedAndPlays() throws Exception {
        BufferedReader output = start("engine.Main", "-testbots", "2", "-hands", "3");
        Pattern prompt = Pattern.compile("Please start up a player now and have it connect to localhost:(\\d+)");
        Matcher port;
        // Skips lines until the prompt, which holds the port of the empty seat.
        do {
            port = prompt.matcher(output.readLine());
        } while (!port.matches());
        new ScriptedBot(Integer.parseInt(port.group(1)), "CALL", "CALL", "CALL").start();
        finish(output);
        // A player that connects by itself is named bot plus its port.
        String log = history("bot" + port.group(1) + " vs. testbot vs. testbot");
        assertTrue(log.contains("\nHand #3\n"));
        assertTrue(log.contains("Dealt to bot" + port.group(1)));
    }

    @Test(timeout = 90000)
    public void typedGetActionIsAnsweredWithALegalAction() throws Exception {
        BufferedReader output = start("engine.Player");
        PrintWriter typed = new PrintWriter(process.getOutputStream(), true);
        // The legal actions are the last field but one, so a random pick must be FOLD, CALL or
        // RAISE:4.
        typed.println("GETACTION 3 0 2 POST:a:1,POST:b:2 3 FOLD,CALL,RAISE:4 1000.0");
        String line;
        while (!(line = output.readLine()).startsWith("response: ")) {
        }
        assertTrue(line, List.of("response: FOLD", "response: CALL", "response: RAISE:4").contains(line));
    }
}
