package engine.Grammar.Action;

import engine.Player;

/**
 * Records a player taking a pot of a given amount. It is serialized as WIN:player:amount and
 * printed as a "wins the pot" line. getPlayerName, pprint and toString all dereference the player.
 */
public class Win extends Action {
    private Player player;
    private int amount;

    public Win(Player player, int amount) {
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
        return player.toString() + " wins the pot (" + amount + ")";
    }

    @Override
    public String toString() {
        return "WIN" + delimiter + player.toString() + delimiter + amount;
    }
}
