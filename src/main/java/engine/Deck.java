package engine;

import java.util.ArrayList;
import java.util.Collections;

public class Deck {
	/* deck for match */
	private ArrayList<Card> cards; 
	private ArrayList<Card> used;
	
	/* construct ArrayList of cards (52) */
	public Deck() {
		cards = new ArrayList<Card>(); 
		used = new ArrayList<Card>();
		// Suits 1 to 4 and ranks 2 to 14 give 4 x 13 = 52 cards.
		for (int i = 1; i < 5; i++)
			for (int j = 2; j < 15; j++)
				cards.add(new Card(j, i));
		this.shuffle();
	}
	
	/* randomly shuffle the deck */
	protected void shuffle() {
		Collections.shuffle(cards);
	}
	
	/* return used cards to the deck and shuffle */
	protected void shuffle(boolean recombine) {
		cards.addAll(used);
		Collections.shuffle(cards);
		used.clear();
	}
	
	/* extract 11 cards from deck and return, burning a card before indices 6, 9 and 10 */
	protected Card[] deal() {

		Card[] dealt = new Card[11];
		// Each deal removes 14 cards, 11 dealt plus 3 burned, and keeps them all in used until
		// shuffle(true) returns them.
		for (int i=0; i<11; ++i) 
		{
			if(i==6 || i==9 || i==10)
			{
				shuffle();
				used.add(cards.remove(0));
			}
			dealt[i] = cards.remove(0);
			used.add(dealt[i]);
		}
		return dealt;
	}
}
