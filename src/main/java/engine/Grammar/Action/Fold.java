/*
 * Models a fold, either as an offered option with no player or as a player's recorded fold.
 * toString gives FOLD or FOLD:player, while getPlayerName and pprint need a player to be set.
 */
package engine.Grammar.Action;

import engine.Player;

public class Fold extends Action {
    /**
     * Package-private, unlike the private player fields in most other actions.
     */
    Player player;

    public Fold(Player player) {
        this.player = player;
    }

    public Fold() {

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
    public String toString() {
        if (player == null) {
            return "FOLD";
        }  else {
            return "FOLD" + delimiter + player.toString();
        }
    }

    @Override
    public String pprint() {
        return player.toString() + " folds";
    }
}
