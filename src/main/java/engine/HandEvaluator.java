/*
 * Scores a five-, six- or seven-card hand by packing the cards into one 64-bit mask and passing it
 * to the matching HandEval routine; rank turns a score back into a category name.
 */
package engine;

import engine.steveBrecher.HandEval;

public final class HandEvaluator {
	private HandEvaluator() {}

	static final String[] handRanks = {
    "High Card",
    "Pair",
    "Two Pair",
    "Three of a Kind",
    "Straight",
    "Flush",
    "Full House",
    "Four of a Kind",
    "Straight Flush"};
	
	public static int value(Card[] cards) {
		long hand = 0;
		
		for (Card card : cards)
			hand |= 1L << (card.getSuit() - 1) * 16 + card.getRank() - 2;
		
		switch (cards.length) { 
		case 5: 
			return HandEval.hand5Eval(hand);
		case 6:
			return HandEval.hand6Eval(hand);
		case 7: 
			return HandEval.hand7Eval(hand);
		default:
			return -1;
		}
	}
	
	public static String rank(int value) {
		// The category sits in bits 24 to 27 of a score, indexing handRanks from High Card at 0 up
		// to Straight Flush at 8.
		return handRanks[(value >> 24) & 0xf];
	}
	
	public static void main(String[] args) {
		Card[] cards1 = {new Card("As"), new Card("Ks"), new Card("Qs"), new Card("Js"), new Card("Ts")};
		Card[] cards2 = {new Card("Qc"), new Card("Qs"), new Card("Qd"), new Card("Qh"),
				new Card("5s"), new Card("3d"), new Card("2c")};
		Card[] cards3 = {new Card("As"), new Card("6s"), new Card("2s"), new Card("5h"), 
				new Card("2c"), new Card("3d")};
		Card[] cards4 = {new Card("Kc"), new Card("Js"), new Card("Td"), new Card("8h"), 
				new Card("5s"), new Card("3d"), new Card("2c")};
		
		System.out.println(value(cards1));
		System.out.println(value(cards2));
		System.out.println(value(cards3));
		System.out.println(value(cards4));
	}
}
