/*
 * Holds the community cards in the order they were added; package code adds them through the
 * protected add overloads, and toString joins them with commas.
 */
package engine;

import java.util.ArrayList;

public class Board {

	protected ArrayList<Card> cards;
	
	public Board() {
		cards = new ArrayList<Card>();
	}
	
	public int getNumCards() {
		return cards.size();
	}
	
	protected void add(Card card) {
		cards.add(card);
	}
	
	protected void add(Card[] cards) {
		for (Card card : cards) 
			this.cards.add(card);
	}
	
	@Override
	public String toString() {
		// An empty board gives an empty string; otherwise the first card starts the text, so three
		// cards print as "A,B,C" with no trailing comma.
		String board = "";
		if (cards.size() > 0)
			board = cards.get(0).toString();
		for (int i = 1; i < cards.size(); i++) 
			board += "," + cards.get(i).toString();
		return board;
	}
}
