package elmelia;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The ItemTray class that will interact with both producers and consumers.
 *
 */
public class ItemTray {

    /**
     * Only read or changed inside synchronized methods of this tray.
     */
    private volatile Queue queue;
    private int maxSize;
    // the amount the last consumer asked for
    private volatile int wantedAmount;

    public ItemTray(int maxSize) {
        this.maxSize = maxSize;
        this.queue = new LinkedList();
    }

    /**
     * Get the list of items from the tray
     *
     * @param wantedAmount the amount of items we want.
     * @return list of items
     */
    public synchronized Object[] get(int wantedAmount) {

        // add stops at maxSize cans, so a larger request could never be met and would wait
        // forever.
        if (wantedAmount > this.getMaxSize()) {
            throw new IllegalArgumentException("amount retrieve should be more than tray size : ");
        }

        this.wantedAmount = wantedAmount;
        // if the amount wanted is more than what we have on the tray
        // we need to wait for the producer to supply more cans
        while (wantedAmount > this.queue.size()) {
            try {
                // wait releases the lock so producers can add; the loop re-checks because another
                // consumer may take the cans first.
                wait();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        // retrive the amount of quantity we need
        Object[] out = new Object[wantedAmount];
        for (int i = 0; i < wantedAmount; i++) {
            // The wait loop left at least wantedAmount items queued, so poll does not come back
            // empty here.
            out[i] = this.queue.poll();
            // Wakes producers waiting for room on a full tray.
            notifyAll();
        }

        return out;
    }

    /**
     * Adding a can into the tray if not full yet.
     *
     * @param object the item to be added
     */
    public synchronized void add(Object object) {

        // Rechecked after each wake, since notifyAll also wakes other producers that may fill the
        // freed space first.
        while (this.queue.size() >= this.getMaxSize()) {
            System.out.println("Item Tray : tray reach maximum amount. " + Thread.currentThread().getName() + ", " + object + " have to wait.");
            try {
                wait();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        // The queue never holds more than maxSize items.
        this.queue.offer(object);
        System.out.println("Item Tray : add Item " + object + " from " + Thread.currentThread().getName() + " success.");

        // wake every waiting consumer, since each one waits for its own amount
        this.notifyAll();
    }

    /**
     * Synchronized so the size is read under the same lock that changes it.
     */
    public synchronized void reportStatus() {
        System.out.println("Item Tray : Item left " + this.queue.size() + " item(s).");
    }

    public int getMaxSize() {
        return maxSize;
    }
}
