/*
 * Builds the end-of-hand message for one player from three bankrolls, the hand's actions and the
 * time, in the format documented on toString.
 */
package engine.comm;

import engine.Grammar.Action.Action;

import java.util.List;

public class HandOver extends Packet {
    private int bank;
    private int leftBank;
    private int rightBank;
    private List<Action> lastActions;

    public HandOver(int myBank, int leftBank, int rightBank, List<Action> lastActions) {
        this.bank = myBank;
        this.leftBank = leftBank;
        this.rightBank = rightBank;
        this.lastActions = lastActions;
    }

    /**
     * This is the format of the packet we are generating as a string:
     * "HANDOVER my_bankroll left_bankroll right_bankroll num_actions ACTION_1,ACTION_2,... time"
     */
    @Override
    public String toString() {
        String ret = String.format("HANDOVER %d %d %d", this.bank, this.leftBank, this.rightBank);
        // The count is always written. An empty list gives "0" followed directly by the time, for
        // example "HANDOVER 200 180 220 0 1.5".
        ret += " " + this.lastActions.size();
        if (this.lastActions.size() > 0) {
            ret += " " + this.lastActions.get(0).toString();
            for (int i = 1; i < this.lastActions.size(); i++) {
                // Actions are joined by commas with no spaces, so the whole list stays one
                // space-delimited field.
                ret += "," + this.lastActions.get(i).toString();
            }
        }
        // The time is appended with default double formatting, not a fixed number of decimals. It
        // comes from setTime; if that was never called, 0.0 is printed.
        ret += " " + this.time;
        return ret;
    }
}
