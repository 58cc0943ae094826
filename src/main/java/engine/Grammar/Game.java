/*
 * Holds a match's setup and renders each part as its own header line: GAME id, STACK, HANDS,
 * BLINDS and PLAYERS.
 */
package engine.Grammar;

public class Game extends Grammar {
    private String[] players;
    private int id;
    private int stack;
    private int hands;
    private int bb;

    public Game(int id, String[] players, int stack, int hands, int bb) {
        this.id = id;
        this.players = players;
        this.stack = stack;
        this.hands = hands;
        this.bb = bb;
    }

    public String getStack() {
        return "STACK " + stack;
    }

    public String getHands() {
        return "HANDS " + hands;
    }

    public String getBlinds() {
        // The small blind is half the big blind, using integer division; for example, a bb of 25
        // gives "BLINDS 25 12".
        return "BLINDS " + bb + " " + bb/2;
    }

    public String getPlayers() {
        // Needs at least three names; any names past the third are not printed.
        return "PLAYERS " + players[0] + " " + players[1] + " " + players[2];
    }

    @Override
    public String toString() {
        return "GAME " + id;
    }
}
