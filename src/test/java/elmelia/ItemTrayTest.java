/*
 * Checks ItemTray's ordering, blocking and limit rules by parking helper threads in get or add and
 * then changing the tray from the test thread. start launches each helper thread. awaitWaiting
 * holds the test until that thread is in WAITING, so the next add or get happens while it is
 * blocked rather than before it arrives. Every join is bounded by TIMEOUT, and a thread still
 * alive afterwards fails the test.
 */
package elmelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The tray's rules: order, waiting for enough cans, waiting for room, refusing too much.
 */
public class ItemTrayTest {

    /**
     * Milliseconds allowed for each join and for each awaitWaiting poll. The Timeout rule below
     * caps each whole test at 10 seconds.
     */
    private static final long TIMEOUT = 5000;

    @Rule
    public Timeout timeout = Timeout.seconds(10);

    @Test
    public void getHandsBackItemsInTheOrderTheyWereAdded() {
        ItemTray tray = new ItemTray(10);
        tray.add("a");
        tray.add("b");
        tray.add("c");
        // Order is first in, first out, even when a get takes only part of what was added.
        assertArrayEquals(new Object[] {"a", "b"}, tray.get(2));
        assertArrayEquals(new Object[] {"c"}, tray.get(1));
    }

    @Test
    public void getWaitsUntilTheTrayHoldsEnough() throws Exception {
        ItemTray tray = new ItemTray(10);
        Object[][] received = new Object[1][];
        // A one-slot array is used because the lambda may only capture effectively final locals,
        // but it still needs to hand its result back.
        Thread consumer = start(() -> received[0] = tray.get(3));
        tray.add("a");
        tray.add("b");
        // The consumer must be blocked while only two items are present, so that the third add is
        // what releases it.
        awaitWaiting(consumer);
        tray.add("c");
        consumer.join(TIMEOUT);
        assertFalse("get(3) should go on once 3 items are there", consumer.isAlive());
        assertArrayEquals(new Object[] {"a", "b", "c"}, received[0]);
    }

    @Test
    public void aLargerLaterRequestDoesNotKeepAnEarlierConsumerWaiting() throws Exception {
        ItemTray tray = new ItemTray(10);
        Thread small = start(() -> tray.get(3));
        awaitWaiting(small);
        // This thread asks for more than will ever be added, so it stays blocked for good. Being a
        // daemon, it does not stop the JVM from exiting.
        awaitWaiting(start(() -> tray.get(8)));
        tray.add("a");
        tray.add("b");
        tray.add("c");
        small.join(TIMEOUT);
        assertFalse("get(3) should go on once 3 items are there", small.isAlive());
    }

    @Test
    public void addWaitsWhileTheTrayIsFull() throws Exception {
        // With a capacity of 2, the two adds fill the tray, so the third add must wait.
        ItemTray tray = new ItemTray(2);
        tray.add("a");
        tray.add("b");
        Thread producer = start(() -> tray.add("c"));
        awaitWaiting(producer);
        // Taking one item frees one slot. That lets the blocked add of "c" finish behind "b".
        assertArrayEquals(new Object[] {"a"}, tray.get(1));
        producer.join(TIMEOUT);
        assertFalse("add should go on once get makes room", producer.isAlive());
        assertArrayEquals(new Object[] {"b", "c"}, tray.get(2));
    }

    @Test(expected = IllegalArgumentException.class)
    public void getMoreThanTheTraySizeIsRefused() {
        // Asking for 3 from a tray of capacity 2 could never be satisfied, so it must fail at once
        // instead of blocking.
        new ItemTray(2).get(3);
    }

    private static Thread start(Runnable job) {
        Thread thread = new Thread(job);
        // Daemon threads that are left blocked cannot keep the test JVM running.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void awaitWaiting(Thread thread) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        // Polls every 10 ms until the thread reaches WAITING or TIMEOUT runs out.
        while (thread.getState() != Thread.State.WAITING && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(Thread.State.WAITING, thread.getState());
    }
}
