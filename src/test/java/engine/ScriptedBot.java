package engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * A bot for the tests: connects to the engine on localhost and answers each GETACTION with the
 * next of its answers, and CHECK once they run out.
 */
class ScriptedBot extends Thread {
    private final int port;
    private final Deque<String> answers;

    ScriptedBot(int port, String... answers) {
        this.port = port;
        this.answers = new ArrayDeque<>(Arrays.asList(answers));
        setDaemon(true);
    }

    @Override
    public void run() {
        try (Socket socket = new Socket("localhost", port);
                BufferedReader fromEngine = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                PrintWriter toEngine = new PrintWriter(socket.getOutputStream(), true)) {
            for (String packet; (packet = fromEngine.readLine()) != null; )
                if (packet.startsWith("GETACTION"))
                    toEngine.println(answers.isEmpty() ? "CHECK" : answers.poll());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
