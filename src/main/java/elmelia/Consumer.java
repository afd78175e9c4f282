package elmelia;

import java.util.Random;

/**
 * the consumer class that will get the pepsi on the tray.
 *
 */
public class Consumer extends Thread {

    private ItemTray tray;
    private Random random;

    public Consumer(String name) {
        // Daemon, so this endless loop does not keep the JVM alive once main returns.
        this.setDaemon(true);
        this.random = new Random(System.nanoTime());
        this.setName(name);
    }

    public void run() {
        while (true) {

            try {
                // Pauses a whole number of seconds from 0 to 9 between requests.
                sleep(1000 * this.random.nextInt(10));
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            // nextInt gives 0 to maxSize - 1, e.g. 0 to 9 for a tray of 10, so get never rejects
            // it; 0 returns an empty array at once.
            Integer amount = this.random.nextInt(this.tray.getMaxSize());
            System.out.println(getName() + " : I want " + amount + " pepsi can(s).");

            // Blocks until the tray holds at least amount cans.
            Object[] pepsis = this.tray.get(amount);
            System.out.println(getName() + " : I receive " + amount + " pepsi can(s).");
            for (int i = 0; i < pepsis.length; i++) {
                System.out.println("\t- pepsi id : " + pepsis[i]);
            }
            this.tray.reportStatus();
        }
    }

    public ItemTray getTray() {
        return tray;
    }

    /**
     * Set the tray that the consumer will get the pepsi
     *
     * @param tray the tray holding the pepsi
     */
    public void setTray(ItemTray tray) {
        this.tray = tray;
    }
}
