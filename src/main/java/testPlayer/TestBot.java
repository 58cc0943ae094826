package testPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Random;

/**
 * An in-process bot: connects to the engine on localhost and answers each GETACTION with one
 * of the legal actions it lists, picked at random. Other packets get no answer.
 */
public class TestBot implements Runnable {
	private int port;
	private Random random = new Random();

	public TestBot(int port) {
		this.port = port;
	}

	@Override
	public void run() {
		try (Socket socket = new Socket("localhost", port);
				BufferedReader fromEngine = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				PrintWriter toEngine = new PrintWriter(socket.getOutputStream(), true)) {
			String packet;
			// Runs until the engine closes the connection.
			while ((packet = fromEngine.readLine()) != null) {
				if (!packet.startsWith("GETACTION"))
					continue;
				// The legal actions are the last field but one, before the time bank.
				String[] fields = packet.split(" ");
				String[] legal = fields[fields.length - 2].split(",");
				toEngine.println(legal[random.nextInt(legal.length)]);
			}
		} catch (IOException e) {
			System.err.println("testbot: lost the engine on port " + port);
		}
	}
}
