/*
 * Records the private cards dealt to one player. toString produces HOLE_CARDS:player:cards for
 * messages and pprint the readable "Dealt to" line, both passing the whole array through
 * Card.toString.
 */
package engine.Grammar.Action;

import engine.Card;
import engine.Player;

public class HoleCards extends Action {
    private Player player = null;
    private Card[] cards;

    public HoleCards(Player player, Card[] cards) {
        this.player = player;
        this.cards = cards;
    }

    @Override
    public String getPlayerName() {
        return player.toString();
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
        // There is no player-less form of this action, so player must be non-null here.
        return "HOLE_CARDS" + delimiter + player.toString() + delimiter + Card.toString(cards);
    }

    @Override
    public String pprint() {
        return "Dealt to " + player.toString() + " [" + Card.toString(cards) + "]";
    }
}
