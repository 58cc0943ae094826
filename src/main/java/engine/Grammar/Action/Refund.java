/*
 * Records an uncalled bet being returned to a player. toString gives REFUND:player:amount and
 * pprint the readable return line. Both read the player, so it must be non-null.
 */
package engine.Grammar.Action;

import engine.Player;

public class Refund extends Action {
    private int amount  ;
    private Player player;

    public Refund(Player player, int amount) {
        this.player = player;
        this.amount = amount;
    }

    @Override
    public String getPlayerName() {
        return player.toString();
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public String toString( ) {
        return "REFUND" + delimiter + player.toString() + delimiter + amount;
    }

    @Override
    public String pprint() {
        return "Uncalled bet of " + amount + " returned to " + player.toString();
    }
}
