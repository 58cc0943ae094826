/*
 * Captures one hand for a log: its number, the actions taken, and each seat's name and bankroll at
 * construction time. The constructor rotates the given players so the printed seats read button,
 * small blind, big blind. The getters format those header lines.
 */
package engine.Grammar;

import engine.Grammar.Action.Action;
import engine.Player;

import java.util.ArrayList;

public class Hand extends Grammar {
    private int num;
    private ArrayList<Action> actions;
    private int[] bankrolls = new int[3];
    private String[] seats = new String[3];

    public Hand(int num, Player[] seats, ArrayList<Action> actions) {
        this.num = num;
        // Rotates by one: incoming index 1 becomes Seat 1 (Button), index 2 the SB seat and index
        // 0 the BB seat. For example, players A, B, C print as B, C, A.
        this.seats[0] = seats[1].toString();
        this.seats[1] = seats[2].toString();
        this.seats[2] = seats[0].toString();
        // Bankrolls use the same rotation so each stays paired with its name. They are copied as
        // ints now, so later bankroll changes do not show.
        bankrolls[0] = seats[1].getBankroll();
        bankrolls[1] = seats[2].getBankroll();
        bankrolls[2] = seats[0].getBankroll();
        // The list is kept by reference, so anything the caller adds later also appears in
        // getActions.
        this.actions = actions;
    }

    public ArrayList<Action> getActions() {
        return actions;
    }

    public String getDealer() {
        return "Seat 1 (Button): " + seats[0] + " " + bankrolls[0];
    }

    public String getSb() {
        return "Seat 2 (SB): " + seats[1] + " " + bankrolls[1];

    }

    public String getBb() {
        return "Seat 3 (BB): " + seats[2] + " " + bankrolls[2];
    }

    @Override
    public String toString() {
        return "HAND " + num;
    }

    public String pprint() {
        return "Hand #" + num;
    }
}
