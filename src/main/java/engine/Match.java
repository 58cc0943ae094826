/*
 * Deals every hand of a match up front from one deck into a queue. It then starts a thread running
 * a Table that plays those hands from that queue.
 */
package engine;

import java.util.LinkedList;

public class Match {
	private int id;
	private int hands;
	private LinkedList<Card[]> tbl1_cards; 
	private LinkedList<Card[]> tbl2_cards;
	private LinkedList<Card[]> tbl3_cards;
	private Deck deck;
	private Table tbl1, tbl2, tbl3;
	private Thread t1, t2, t3;

	public Match(int id, String[] players, int hands, int stack, int bb) {
		this.id = id;
		this.hands = hands;
		tbl1_cards = new LinkedList<Card[]>();
		tbl2_cards = new LinkedList<Card[]>();
		tbl3_cards = new LinkedList<Card[]>();
		deck = new Deck();
		System.out.println(players[0] + " " + players[1] + " " + players[2]);
		t1 = new Thread(new Table(id, tbl1_cards, new String[] { players[0], players[1], players[2] }, stack, hands, bb));
	}

	public void play() {

		for (int i = 0; i < hands; i++) {
			// Returning used cards before each deal restores all 52, since one deal removes 14 (11
			// dealt plus 3 burned).
			deck.shuffle(true);
			Card[] hand = deck.deal();
			tbl1_cards.add(hand);
		}
		t1.start();
	}
}
