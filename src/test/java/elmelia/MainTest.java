/*
 * Runs Main.main with System.out redirected into a buffer, then searches the captured text. It
 * checks that both producers and the tray printed their messages. It also checks that every can
 * the consumers report appears only once.
 */
package elmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The whole program: two producers and two consumers on one tray for 30 seconds.
 */
public class MainTest {

    /**
     * A 60-second limit leaves room for the 30-second run plus startup and shutdown.
     */
    @Test(timeout = 60000)
    public void runsThirtySecondsAndEveryCanIsReceivedOnce() {
        PrintStream console = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer as soon as it is written.
        System.setOut(new PrintStream(captured, true));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        String output = captured.toString();

        assertTrue(output.contains("Item Tray : add Item Pepsi id : "));
        assertTrue(output.contains("Producer 1 : try to add Pepsi id"));
        assertTrue(output.contains("Producer 2 : try to add Pepsi id"));
        assertTrue(output.contains("Item Tray : Item left"));

        List<String> received = new ArrayList<>();
        // Group 1 keeps the can's own text. For example, the line "\t- pepsi id : Pepsi id : 7"
        // yields "Pepsi id : 7".
        Matcher matcher = Pattern.compile("\t- pepsi id : (Pepsi id : \\d+)").matcher(output);
        while (matcher.find()) {
            received.add(matcher.group(1));
        }
        assertFalse("the consumers should receive cans", received.isEmpty());
        // The set drops duplicates, so its size equals the list's size only if no can was received
        // twice.
        assertEquals("no can is received twice", received.size(), new HashSet<>(received).size());
    }
}
