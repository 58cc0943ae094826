package engine.comm;

public class NewGame extends Packet {
    private String leftPlayer;
    private String rightPlayer;
    private int id;
    private int stack;
    private int hands;
    private int bb;

    /**
     * The output puts hands before stack, unlike this parameter order.
     */
    public NewGame(int matchID, int stack, int numHands, int bb, String leftPlayer, String rightPlayer) {
        this.id = matchID;
        this.leftPlayer = leftPlayer;
        this.rightPlayer = rightPlayer;
        this.stack = stack;
        this.hands = numHands;
        this.bb = bb;
        // Starts negative so toString can warn when setTime was never called.
        this.time = -1;
    }

    /**
     * This is the format of the packet we are generating as a string:
     * "NEWGAME id left_player right_player num_hands stack big_blind small_blind time"
     */
    @Override
    public String toString() {
        if (this.time < 0) {
            System.err.println("time is less than zero! Was never set?");
        }
        // Small blind is bb/2 by integer division, e.g. bb 5 gives 2; time prints with five
        // decimals.
        return String.format("NEWGAME %d %s %s %d %d %d %d %.5f", this.id, leftPlayer, rightPlayer, hands, stack, bb, bb/2, this.time);
    }
}
