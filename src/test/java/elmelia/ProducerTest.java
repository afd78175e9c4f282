/*
 * Starts two producers on one shared tray, then takes four cans from it. The test checks that the
 * cans' numbers run consecutively from the first one taken.
 */
package elmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Started producers put numbered cans on their tray from one shared counter.
 */
public class ProducerTest {

    @Test(timeout = 10000)
    public void producersAddCansWithRisingNumbers() {
        ItemTray tray = new ItemTray(10);
        Producer producer = new Producer("Producer 1");
        Producer producer2 = new Producer("Producer 2");
        producer.setTray(tray);
        producer2.setTray(tray);
        producer.start();
        producer2.start();

        // Blocks until the producers have put four cans on the tray.
        Object[] cans = tray.get(4);
        int first = number(cans[0]);
        for (int i = 0; i < cans.length; i++) {
            // If the first can is "Pepsi id : 12", the rest must be 13, 14 and 15.
            assertEquals("Pepsi id : " + (first + i), cans[i]);
        }
    }

    private static int number(Object can) {
        String text = (String) can;
        // On a wrong prefix, the assertion message is the can's text itself.
        assertTrue(text, text.startsWith("Pepsi id : "));
        return Integer.parseInt(text.substring("Pepsi id : ".length()));
    }
}
