package engine.Grammar.Action;

import engine.Grammar.Grammar;
import engine.Player;

/*
    DEAL:FLOP
    DEAL:TURN
    DEAL:RIVER
    WIN:ACCOUNT_ID:AMOUNT
    SHOWS:ACCOUNT_ID:C1:C2
    POST:ACCOUNT_ID:AMOUNT
 */

/**
 * This class is the base for all actions, and has a getter for each piece of information contained in such actions
 */
public abstract class Action extends Grammar {

    /**
     * Shared by every action's toString, so changing this static value changes all serialized
     * actions.
     */
    public static String delimiter = ":";

    public abstract String getPlayerName();
    public abstract int getAmount();
    public abstract Player getPlayer();
    public abstract String pprint();

}
