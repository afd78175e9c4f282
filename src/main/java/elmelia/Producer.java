package elmelia;

/**
 * Producer will gets one pepsi pen per second and add it into the tray.
 *
 */
public class Producer extends Thread {

    private ItemTray tray;
    /**
     * Static, so both producers draw from one counter and ids stay unique across them.
     */
    private volatile static Integer id = 0;

    public Producer(String name) {
        // Daemon, so it stops when main ends.
        this.setDaemon(true);
        this.setName(name);
    }

    /**
     * This producer will add pepsi only when the tray is not yet full
     */
    public void run() {
        while (true) {

            // lets add one pepsi per second for each producer
            try {
                // About one can per producer per second, two in total, when the tray has room.
                sleep(1000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            // the shared id counter is guarded by the class lock
            synchronized (Producer.class) {
                // The increment and the add share one lock, so cans enter in id order; while one
                // producer waits for room, the other blocks here.
                System.out.println(this.getName() + " : try to add Pepsi id : " + ++id);
                this.tray.add("Pepsi id : " + id);
            }

        }
    }

    public ItemTray getTray() {
        return tray;
    }

    /**
     * Link this producer to the tray
     *
     * @param tray the tray to put the pepsi on
     */
    public void setTray(ItemTray tray) {
        this.tray = tray;
    }
}
