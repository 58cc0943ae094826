/*
 * Records a player posting a blind of a given amount. It is serialized as POST:player:amount and
 * printed as a blind-post line. All three string methods dereference the player, so it must be
 * non-null.
 */
package engine.Grammar.Action;

import engine.Player;

public class Post extends Action {
    private int amount  ;
    private Player player;

    public Post(Player player, int amount) {
        this.player = player;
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

    @Override
    public String getPlayerName() {
        return player.toString();
    }

    @Override
    public String pprint() {
        return player.toString() + " posts the blind of " + amount;
    }

    @Override
    public String toString() {
        return "POST" + delimiter + player.toString() + delimiter + amount;
    }
}
