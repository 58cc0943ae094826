/*
 * Records the dealer revealing community cards, with the street inferred only from how many cards
 * the board holds. toString maps 3 cards to FLOP, 4 to TURN and anything else to RIVER. pprint
 * prints the earlier cards and the newest card in separate brackets.
 */
package engine.Grammar.Action;

import engine.Card;
import engine.Player;

public class Deal extends Action {
    private Player player = null;
    private Card[] cards;

    public Deal(Card[] cards) {
        this.cards = cards;
    }

    @Override
    public String getPlayerName() {
        return "DEALER";
    }

    @Override
    public int getAmount() {
        return 0;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public String toString() {
        String ret = "DEAL" + delimiter;
        // The array is the whole board so far, not just the new cards, which is why its length
        // alone identifies the street.
        if (cards.length == 3) {
            ret += "FLOP";
        } else if (cards.length == 4) {
            ret += "TURN";
        } else {
            ret += "RIVER";
        }
        return ret;
    }

    @Override
    public String pprint() {
        if (cards.length == 3) {
            return "*** FLOP *** [" + Card.toString(this.cards) + "]";
        } else if (cards.length == 4) {
            return "*** TURN *** [" + Card.toString(new Card[]{cards[0], cards[1], cards[2]}) + "] [" + Card.toString(new Card[]{cards[3]}) + "]";
        } else if (cards.length == 5) {
            return "*** RIVER *** [" + Card.toString(new Card[]{cards[0], cards[1], cards[2], cards[3]}) + "] [" + Card.toString(new Card[]{cards[4]}) + "]";
        } else {
            return "";
        }
    }
}
