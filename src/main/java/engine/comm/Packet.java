package engine.comm;

/**
 * This class represents a communication packet base. This is the base for all communication we do between engine.Players and the Game
 */
public abstract class Packet {
    /**
     * This is the time value sent along with this packet
     */
    double time;

    /**
     * This sets the time to be a certain time
     * @param newTime to set the time to
     */
    public void setTime(double newTime) {
        // Call before toString: every packet writes time into its text, and NewGame starts it at
        // -1 to detect a missing call.
        this.time = newTime;
    }

    /**
     * This is a way of representing this packet as a string
     * @return the string representation of this packet
     */
    abstract public String toString();
}
