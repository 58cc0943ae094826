/*
 * Stand-in for a third-party poker hand evaluator that no package registry serves. Written from
 * its callers in engine.HandEvaluator alone: it takes their card mask and gives the value of the
 * best five-card hand in it.
 */
package engine.steveBrecher;

public final class HandEval {
	private HandEval() {}

	private static final int HIGH_CARD = 0, PAIR = 1, TWO_PAIR = 2, THREE_OF_A_KIND = 3, STRAIGHT = 4,
			FLUSH = 5, FULL_HOUSE = 6, FOUR_OF_A_KIND = 7, STRAIGHT_FLUSH = 8;

	public static int hand5Eval(long hand) {
		return eval(hand);
	}

	public static int hand6Eval(long hand) {
		return eval(hand);
	}

	public static int hand7Eval(long hand) {
		return eval(hand);
	}

	/**
	 * The mask holds 13 rank bits (deuce at bit 0) in each of four 16-bit suit groups. The value
	 * has the category in bits 24-27 and the deciding ranks, highest first, in the nibbles below.
	 */
	private static int eval(long hand) {
		int all = 0, flush = 0, pairs = 0, trips = 0, quads = 0;
		int[] suits = new int[4];
		for (int s = 0; s < 4; s++) {
			suits[s] = (int) (hand >>> 16 * s) & 0x1fff;
			all |= suits[s];
			if (Integer.bitCount(suits[s]) >= 5)
				flush = suits[s];
		}
		for (int r = 0; r < 13; r++) {
			int count = 0;
			for (int suit : suits)
				count += suit >> r & 1;
			if (count == 4)
				quads |= 1 << r;
			else if (count == 3)
				trips |= 1 << r;
			else if (count == 2)
				pairs |= 1 << r;
		}

		int straightFlush = flush != 0 ? straightTop(flush) : -1;
		if (straightFlush >= 0)
			return value(STRAIGHT_FLUSH, straightFlush);
		if (quads != 0) {
			int quad = highest(quads);
			return value(FOUR_OF_A_KIND, quad, highest(all & ~(1 << quad)));
		}
		int trip = highest(trips);
		// The pair of a full house may come from a second set of three.
		int pair = (trips & ~(1 << trip)) | pairs;
		if (trips != 0 && pair != 0)
			return value(FULL_HOUSE, trip, highest(pair));
		if (flush != 0)
			return value(FLUSH, top(flush, 5));
		int straight = straightTop(all);
		if (straight >= 0)
			return value(STRAIGHT, straight);
		if (trips != 0) {
			int[] kickers = top(all & ~(1 << trip), 2);
			return value(THREE_OF_A_KIND, trip, kickers[0], kickers[1]);
		}
		if (Integer.bitCount(pairs) >= 2) {
			int[] ranks = top(pairs, 2);
			return value(TWO_PAIR, ranks[0], ranks[1], highest(all & ~(1 << ranks[0] | 1 << ranks[1])));
		}
		if (pairs != 0) {
			int[] kickers = top(all & ~pairs, 3);
			return value(PAIR, highest(pairs), kickers[0], kickers[1], kickers[2]);
		}
		return value(HIGH_CARD, top(all, 5));
	}

	/**
	 * The top rank of the highest five ranks in a row, or -1; A-2-3-4-5 counts with the five on top.
	 */
	private static int straightTop(int ranks) {
		for (int top = 12; top >= 4; top--)
			if ((ranks >> top - 4 & 0x1f) == 0x1f)
				return top;
		return (ranks & 0x100f) == 0x100f ? 3 : -1;
	}

	private static int highest(int ranks) {
		return 31 - Integer.numberOfLeadingZeros(ranks);
	}

	/**
	 * The n highest ranks of the mask, highest first.
	 */
	private static int[] top(int ranks, int n) {
		int[] out = new int[n];
		for (int i = 0; i < n; i++) {
			out[i] = highest(ranks);
			ranks &= ~(1 << out[i]);
		}
		return out;
	}

	private static int value(int category, int... ranks) {
		int value = category << 24;
		for (int i = 0; i < ranks.length; i++)
			value |= ranks[i] << 16 - 4 * i;
		return value;
	}
}
