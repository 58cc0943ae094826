package engine;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The table's rules, played through Table with scripted bots on sockets. The bots are named A,
 * B and C in the order they are seated: in the first hand A is the button, B the small blind and
 * C the big blind. Each hand's cards go small blind, big blind, button, twice, then the board.
 */
public class TableTest {
    private static final Pattern PORT = Pattern.compile("connect to localhost:(\\d+)");

    @Test
    public void illegalAnswersFallBackToCheckThenFoldAndUncalledBetIsRefunded() throws IOException {
        String log = play(200, 2, new String[] {"Kc 2d 7h Ks 3h 8c 5h 6d 9c Jd Qh"},
                new String[] {"RAISE:3"}, new String[] {"CALL", "BET:2"}, new String[] {"BET:6", "RAISE:3"});
        // A raise below the minimum of 4 is refused, and so is CHECK when there is a bet.
        assertHas(log, "A folds", "B calls", "C checks", "*** FLOP *** [5h 6d 9c]", "B bets 2", "C folds",
                "Uncalled bet of 2 returned to B", "B wins the pot (4)");
    }

    @Test
    public void raiseBeyondTheStackIsRefusedAndAnswerWithoutANumberStandsAsCheck() throws IOException {
        String log = play(50, 2, new String[] {"Kc 2d 7h Ks 3h 8c 5h 6d 9c Jd Qh"},
                new String[] {"RAISE:60"}, new String[] {"CALL", "BET"}, new String[] {"RAISE:x"});
        assertHas(log, "A folds", "B calls", "C checks", "*** FLOP *** [5h 6d 9c]", "B checks", "C checks");
    }

    @Test
    public void reraiseMustAddTheLastRaiseAndTiedPotIsSplit() throws IOException {
        String log = play(200, 2, new String[] {"Kc 2d 2c Ks 3h 3d 5h 6d 7c 8s 9h"},
                new String[] {"RAISE:6", "CALL"}, new String[] {"RAISE:9"}, new String[] {"RAISE:10"});
        assertHas(log, "A raises to 6", "B folds", "C raises to 10", "A calls", "*** FLOP *** [5h 6d 7c]");
        assertHas(log, "A shows 2c 3d (Straight)", "C shows 2d 3h (Straight)",
                "A ties for the pot (11)", "C ties for the pot (10)");
    }

    @Test
    public void buttonMovesAndBankrollsCarryOverAndRiverIsPlayedInTurn() throws IOException {
        String log = play(200, 2,
                new String[] {"2c 3c 4c 5c 6c 7c 8d 9d Td Jh Qh", "2c 3c Ah 7d 8d As Kd Qs 4h 9c 5s",
                        "2h 3h 4h 5h 6h 7h 8s 9s Ts Js Qs"},
                new String[] {"FOLD", "CALL"}, new String[] {"FOLD", "CHECK", "CHECK", "CHECK", "BET:2", "FOLD"},
                new String[] {"CALL", "CHECK", "CHECK", "CALL", "FOLD"});
        // When the first two fold, the big blind takes the blinds and nothing is refunded.
        assertHas(log, "A folds", "B folds", "C wins the pot (3)", "");
        assertHas(log, "Hand #2", "Seat 1 (Button): C 1", "Seat 2 (SB): A 0", "Seat 3 (BB): B -1",
                "A posts the blind of 1", "B posts the blind of 2");
        assertHas(log, "*** RIVER *** [Kd Qs 4h 9c] [5s]", "A checks", "B bets 2", "C calls", "A folds",
                "C shows Ah As (Pair)", "B shows 3c 8d (High Card)", "C wins the pot (10)");
        assertHas(log, "Hand #3", "Seat 1 (Button): B -5", "Seat 2 (SB): C 7", "Seat 3 (BB): A -2");
    }

    @Test
    public void shortStacksPostWhatTheyHaveAndThreeWayTieIsSplit() throws IOException {
        String log = play(1, 2, new String[] {"2c 3c 4c 2d 3d 4d As Ks Qs Js Ts"},
                new String[] {"CALL"}, new String[0], new String[0]);
        assertHas(log, "B posts the blind of 1", "C posts the blind of 1");
        assertHas(log, "A calls", "*** FLOP *** [As Ks Qs]");
        assertHas(log, "A shows 4c 4d (Straight Flush)", "B shows 2c 2d (Straight Flush)",
                "C shows 3c 3d (Straight Flush)", "A ties for the pot (1)", "B ties for the pot (1)",
                "C ties for the pot (1)");
    }

    private static void assertHas(String log, String... lines) {
        String block = String.join("\n", lines);
        assertTrue("expected\n" + block + "\nin\n" + log, log.contains(block));
    }

    /**
     * Seats three scripted bots at a table with every seat left empty, plays the hands and returns
     * the hand history that the table writes, with the bots' names replaced by A, B and C.
     */
    private static String play(int stack, int bb, String[] hands, String[]... scripts) throws IOException {
        LinkedList<Card[]> cards = new LinkedList<Card[]>();
        for (String hand : hands)
            cards.add(Arrays.stream(hand.split(" ")).map(Card::new).toArray(Card[]::new));
        List<String> names = new ArrayList<String>();
        PrintStream out = System.out;
        // Each empty seat prints its port and waits there for a bot.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                Matcher m = PORT.matcher(line);
                if (m.find()) {
                    names.add("bot" + m.group(1));
                    new ScriptedBot(Integer.parseInt(m.group(1)), scripts[names.size() - 1]).start();
                }
                super.println(line);
            }
        });
        try {
            new Table(1, cards, new String[3], stack, hands.length, bb).run();
        } finally {
            System.setOut(out);
        }
        String log = Files.readString(Paths.get("Match #1 - " + String.join(" vs. ", names) + ".txt"));
        for (int i = 0; i < 3; i++)
            log = log.replace(names.get(i), "ABC".substring(i, i + 1));
        return log;
    }
}
