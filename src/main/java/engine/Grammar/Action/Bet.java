/*
 * Models a bet, either as an offered option that holds only an amount or as a recorded move tied
 * to a player. toString emits BET:amount or BET:player:amount, joined by the shared delimiter.
 * pprint gives the readable line.
 */
package engine.Grammar.Action;

import engine.Player;

public class Bet  extends Action {
    private Player player;
    private int amount;

    // used for bet responding to
    public Bet(Player player, int amount) {
        this.player = player;
        this.amount = amount;
    }

    // used for decisions of
    public Bet(int amount) {
        this.amount = amount;
    }

    @Override
    public int getAmount() {
        return this.amount;
    }

    @Override
    public Player getPlayer() {
        return this.player;
    }

    /**
     * Only works for bets built with a player. The amount-only constructor leaves player null, so
     * this and pprint dereference null.
     */
    @Override
    public String getPlayerName() {
        return player.toString();
    }

    @Override
    public String toString() {
        if (this.player == null) {
            return "BET" + delimiter + amount;
        } else {
            return  "BET" + delimiter + player.toString() + delimiter + amount;
        }
    }

    @Override
    public String pprint() {
        return player.toString() + " bets " + amount;
    }
}
