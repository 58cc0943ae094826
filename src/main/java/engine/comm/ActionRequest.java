package engine.comm;

import engine.Board;
import engine.Grammar.Action.Action;

import java.util.List;

/**
 * This representss an asking for an action of a certain type
 */
public class ActionRequest extends Packet {

    private Board board; // where our board is
    private int potSize; // what the current pot size is
    private Action[] legalActions; // the actions we are allowed to take
    private List<Action> lastActions; // the actions we have done so far

    public ActionRequest(Board board, int pot, List<Action> lastActions, Action[] legalActions) {
        this.board = board;
        this.potSize = pot;
        this.lastActions = lastActions;
        this.legalActions = legalActions;
    }

    @Override
    public String toString() {
        // Only warns; a negative time is still written into the packet.
        if (this.time < 0) {
            System.err.println("time is less than zero! Was never set?");
        }

        // Format: "GETACTION pot num_board [board] num_last [ACTION,...] num_legal ACTION,...
        // time".
        String ret = "GETACTION " + this.potSize + " " + this.board.getNumCards();

        // Add details on community cards
        if (this.board.getNumCards() > 0) {
            ret += " " + this.board.toString();
        }

        // Add details on last actions
        ret += " " + this.lastActions.size();
        // With no last actions only the count 0 is written.
        if (this.lastActions.size() > 0) {
            ret += " " + this.lastActions.get(0).toString();
            for (int i = 1; i < this.lastActions.size(); i++) {
                ret += "," + this.lastActions.get(i).toString();
            }
        }

        // Add legal actions
        ret += " " + this.legalActions.length;
        // legalActions needs at least one entry, or reading element 0 throws
        // ArrayIndexOutOfBoundsException.
        ret += " " + this.legalActions[0].toString();
        for (int i = 1; i < this.legalActions.length; i++) {
            ret += "," + this.legalActions[i].toString();
        }

        // Add time
        ret += " " + this.time;
        return ret;
    }

}
