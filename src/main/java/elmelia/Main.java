package elmelia;

/**
 * Starts two producers and two consumers sharing one tray of up to 10 pepsi cans
 * and lets them run for 30 seconds.
 */
public class Main {

    public static void main(String[] args) {
        // Capacity 10, so each consumer asks for 0 to 9 cans.
        ItemTray tray = new ItemTray(10);

        Consumer consumer = new Consumer("Consumer 1");
        Consumer consumer2 = new Consumer("Consoumer 2");

        Producer producer = new Producer("Producer 1");
        Producer producer2 = new Producer("Producer 2");

        producer.setTray(tray);
        producer2.setTray(tray);

        consumer.setTray(tray);
        consumer2.setTray(tray);

        producer.start();
        producer2.start();

        consumer.start();
        consumer2.start();

        // All four workers are daemons, so they run only while main sleeps here; the JVM exits
        // when main returns.
        try {
            // wait 30secs before exit
            Thread.sleep(1000 * 30);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
