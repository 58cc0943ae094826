package engine;

/**
 * One playing card: rank 2 to 14 (14 is the ace) and suit 1 to 4 (clubs, diamonds, hearts,
 * spades), written as two characters such as "As" or "Td".
 */
public class Card {
	private static final String RANKS = "23456789TJQKA";
	private static final String SUITS = "cdhs";

	private int rank;
	private int suit;

	public Card(int rank, int suit) {
		this.rank = rank;
		this.suit = suit;
	}

	public Card(String card) {
		this(RANKS.indexOf(card.charAt(0)) + 2, SUITS.indexOf(card.charAt(1)) + 1);
	}

	public int getRank() {
		return rank;
	}

	public int getSuit() {
		return suit;
	}

	@Override
	public String toString() {
		return "" + RANKS.charAt(rank - 2) + SUITS.charAt(suit - 1);
	}

	/**
	 * The cards joined by single spaces, e.g. "As Kd".
	 */
	public static String toString(Card[] cards) {
		String s = "";
		for (Card card : cards)
			s += (s.isEmpty() ? "" : " ") + card;
		return s;
	}
}
