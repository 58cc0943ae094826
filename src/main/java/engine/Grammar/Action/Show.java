/*
 * Records a player revealing a hand at showdown, together with a hand-rank label. pprint prints
 * every card plus the rank. toString emits SHOWS:player:c1:c2 from the first two cards only, so
 * hand must hold at least two cards.
 */
package engine.Grammar.Action;

import engine.Card;
import engine.Player;

public class Show extends Action {

    Card[] hand;
    Player player;
    /**
     * The rank is read only by pprint; the wire form from toString leaves it out.
     */
    String rank;

    public Show(Player player, Card[] hand, String handRank) {
        this.player = player;
        this.hand = hand;
        this.rank = handRank;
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
    public String getPlayerName() {
        return player.toString();
    }

    @Override
    public String pprint() {
        return player.toString() + " shows " + Card.toString(hand) + " (" + this.rank + ")";
    }

    @Override
    public String toString() {
        // Cards past index 1 are ignored in this form.
        return "SHOWS" + delimiter + player.toString() + delimiter + hand[0].toString() + delimiter +
                hand[1].toString();
    }
}
