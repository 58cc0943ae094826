package engine.comm;

import engine.Card;

/**
 * This represents a new hand packet that we want to send off
 */
public class NewHand extends Packet {
    private int id;
    private int myPosition;
    private int bank;
    private int leftBank;
    private int rightBank;
    private Card[] hand;

    /**
     * myPosition is the receiver's seat: 0 button, 1 small blind, 2 big blind.
     */
    public NewHand(int handID, int myPosition, Card[] holeCards, int myBank, int leftBank, int rightBank) {
        this.id = handID;
        this.myPosition = myPosition;
        this.bank = myBank;
        this.leftBank = leftBank;
        this.rightBank = rightBank;
        this.hand = holeCards;
    }

    /**
     * This is the format of the packet we are generating as a string:
     *
     * NEWHAND
     * handnumber
     * yourseat
     * card1 card2
     * yourbankroll leftbankroll rightbankroll
     * time
     */
    @Override
    public String toString() {
        // Only warns; the packet text is still built.
        if (this.time < 0) {
            System.err.println("time is less than zero! Was never set?");
        }

        // The array is passed as the varargs, so its first two cards fill the slots; fewer than
        // two throws MissingFormatArgumentException.
        String handString = String.format("%1$s %2$s", this.hand);
        return String.format("NEWHAND %d %d %s %d %d %d %.5f", this.id, this.myPosition, handString, this.bank, this.leftBank, this.rightBank, this.time);
    }
}
