package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class HandEvaluatorTest {

    private static int value(String cards) {
        return HandEvaluator.value(Arrays.stream(cards.split(" ")).map(Card::new).toArray(Card[]::new));
    }

    @Test
    public void namesEachCategoryAndOrdersThemFromHighCardToStraightFlush() {
        String[] hands = {"Kc Js Td 8h 5s 3d 2c", "2s 2c As 6s 5h 3d", "Ah Ad 9c 9s 4d",
                "7c 7d 7s Kh 2d Qs 3c", "9s 8d 7h 6c 5d 2c 2h", "Ks 9s 7s 4s 2s", "3c 3d 3h 8s 8d",
                "Qc Qs Qd Qh 5s 3d 2c", "As Ks Qs Js Ts"};
        for (int i = 0; i < hands.length; i++) {
            assertEquals(hands[i], HandEvaluator.handRanks[i], HandEvaluator.rank(value(hands[i])));
            if (i > 0)
                assertTrue(hands[i], value(hands[i]) > value(hands[i - 1]));
        }
    }

    @Test
    public void showdownsAreDecidedByTheBestFiveCards() {
        // The kicker decides between equal pairs, and then between equal two pairs.
        assertTrue(value("Ac Ad Kh 7s 3c") > value("Ah As Qc Jd 9s"));
        assertTrue(value("Kc Kd 4h 4s Qc 2d 3s") > value("Kh Ks 4c 4d Jc Td 9h"));
        // Equal hands in other suits have equal values, and cards beyond the best five don't count.
        assertEquals(value("Ac Kd 9h 7s 3c"), value("Ad Kh 9s 7c 3d"));
        assertEquals(value("Ac Ad Kh Qs Jc 3d 2s"), value("Ah As Kd Qc Jh 4c 5h"));
        // A-2-3-4-5 is the lowest straight, but still above three of a kind.
        assertTrue(value("Ac 2d 3h 4s 5c") < value("2d 3h 4s 5c 6d"));
        assertTrue(value("Ac 2d 3h 4s 5c") > value("Kc Kd Kh 4s 2c"));
        assertEquals("Straight Flush", HandEvaluator.rank(value("Ah 2h 3h 4h 5h 9c 9d")));
        // Of seven cards the best five: a full house from two sets of three, a flush over a straight.
        assertEquals(value("9c 9d 9h 5s 5c"), value("9c 9d 9h 5s 5c 5d 2h"));
        assertEquals("Flush", HandEvaluator.rank(value("4h 5c 6h 7h 8d Kh 2h")));
    }
}
