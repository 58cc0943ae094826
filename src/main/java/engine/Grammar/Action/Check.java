/*
 * Models a check, either as an offered option with no player or as the record of a player's check.
 * It carries no amount, so getAmount always returns 0. The wire form is CHECK or CHECK:player,
 * depending on whether a player was given.
 */
package engine.Grammar.Action;

import engine.Player;

public class Check extends Action {
    private Player player;

    // used for receiving action
    public Check(Player player) {
        this.player = player;
    }

    // used for action to return
    public Check() {
    }

    @Override
    public int getAmount() {
        return 0; // not important for checking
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
            return "CHECK";
        } else {
            return "CHECK" + delimiter + player.toString();
        }
    }

    @Override
    public String pprint() {
        return player.toString() + " checks";
    }
}
