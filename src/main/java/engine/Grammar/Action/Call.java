/*
 * Models a call, either as an offered option with no player or as the record of a player's call.
 * It carries no amount, so getAmount always returns 0. The wire form is CALL or CALL:player,
 * depending on whether a player was given.
 */
package engine.Grammar.Action;

import engine.Player;

public class Call extends Action {
    private Player player;

    // used for receiving action
    public Call(Player player) {
        this.player = player;
    }

    // used for action to return
    public Call() {
    }

    @Override
    public int getAmount() {
        return 0; // not important for calling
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
    public String toString() {
        if (player == null) {
            return "CALL";
        } else {
            return "CALL" + delimiter + player.toString();
        }
    }

    @Override
    public String pprint() {
        return player.toString() + " calls";
    }
}
