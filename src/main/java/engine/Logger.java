/*
 * Writes a whole match history to one text file as soon as a Logger is built. The file opens with
 * a header naming the three players. Then, for each hand, it lists the hand's printed summary, the
 * dealer and both blinds, and each action, with a blank line after each hand.
 */
package engine;

import engine.Grammar.Action.Action;
import engine.Grammar.Hand;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class Logger {
	
	private int id;
	private String[] players;
	private ArrayList<Hand> hands;
	private String filename;
	private PrintWriter log1;
	private PrintWriter log2;
	private PrintWriter log3;

	
	public Logger(int id, String[] players, ArrayList<Hand> hands) {
		this.id = id;
		this.players = players;
		this.hands = hands;
		
		buildLog();
	}
	
	public void buildLog() {
		try {
			// FileWriter is opened without append, so an earlier log with the same match id and
			// player names is replaced.
			log1 = new PrintWriter(new FileWriter(filename(0)));
			writeAll("MIT Pokerbots Local Match - " + players[0].toString() + " vs. " + players[1].toString() + " vs. " + players[2].toString());
			
			for (int i = 0; i < hands.size(); i++) {
				Hand h = hands.get(i);
				writeAll(h.pprint());
				writeAll(h.getDealer());
				writeAll(h.getSb());
				writeAll(h.getBb());
				for (Action action : h.getActions())
					writeAll(action.pprint());
				writeAll("");
			}
			
			log1.close();
		} catch (IOException e) {}
	}
	

	public void writeAll(String line) {
		log1.println(line);
	}

	public String filename(int seat) {
		return "Match #" + id + " - " + players[0].toString() + " vs. " + players[1].toString() + " vs. " + players[2].toString() + ".txt";
	}
}
