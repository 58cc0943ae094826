/*
 * Reads options for the three players, the hand count, the big blind and the number of test bots.
 * It fills empty seats with test bots, then plays one match with stacks of 100 big blinds.
 */
package engine;

public class Main {

	public static void main(String[] args) {
		int hands = 100;
		int bb = 2;
		int numTestBots = 2;
		String[] players = new String[3];
		
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-players")) {
				players[0] = args[i+1];
				players[1] = args[i+2];
				players[2] = args[i+3];
			} else if (args[i].equals("-hands")) {
				hands = Integer.parseInt(args[i+1]);
			} else if (args[i].equals("-bb")) {
				bb = Integer.parseInt(args[i+1]);
			} else if (args[i].equals("-testbots")) {
				numTestBots = Integer.parseInt(args[i+1]);
			}
		}
		
		// Seats fill from the last one backward: with no -players option and the default of two,
		// seats 2 and 1 become testbot and seat 0 stays null.
		for (int i = 2; numTestBots > 0 && i >= 0; i--) 
			if (players[i] == null) {
				players[i] = "testbot";
				numTestBots--;
			}
		
		
		
		Match m = new Match(1, players, hands, 100*bb , bb);
		m.play();
	}
}
