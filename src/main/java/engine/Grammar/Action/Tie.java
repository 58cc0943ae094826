/*
 * Records one player's share of a split pot. It is serialized as TIE:player:amount and printed as
 * a tie line. The amount is stored as given and reported unchanged by getAmount, toString and
 * pprint.
 */
package engine.Grammar.Action;

import engine.Player;

public class Tie extends Action {
    private Player player;
    private int amount;

    public Tie(Player player, int amount) {
        this.player = player;
        this.amount = amount;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public Player getPlayer() {
        return this.player;
    }

    @Override
    public String getPlayerName() {
        return player.toString();
    }

    @Override
    public String pprint() {
        return player.toString() + " ties for the pot (" + amount + ")";
    }

    @Override
    public String toString() {
        return "TIE" + delimiter + player.toString() + delimiter + amount;
    }
}
