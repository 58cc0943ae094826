package engine.Grammar.Action;

import engine.Player;

/**
 * Models a raise to a total amount. It is built either as an offered option from the amount alone
 * or as a recorded move with its player. toString yields RAISE:amount or RAISE:player:amount.
 */
public class Raise extends Action {
    private int amount;
    private Player player;

    // used for raise response
    public Raise(Player player, int amount) {
        this.player = player;
        this.amount = amount;
    }

    // used for raise decisions of
    public Raise(int amount) {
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
    public String toString() {
        // Only the part after the prefix depends on whether a player is present, for example
        // RAISE:40 versus RAISE:name:40.
        String ret = "RAISE" + delimiter;
        if (player == null) {
            ret += amount;
        } else {
            ret += player.toString() + delimiter + amount;
        }
        return ret;
    }

    @Override
    public String pprint() {
        // Needs the player constructor; an amount-only raise has a null player here.
        return player.toString() + " raises to " + amount;
    }
}
