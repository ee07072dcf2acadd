/*
 * Command-line entry point that, on "start", blocks in a loop that wakes every minute and, on its
 * first pass, schedules ForTimerTask on a shared daemon Timer. The task runs after one second and
 * then every ten minutes. "stop" clears the running flag on the singleton, which ends the loop
 * after its current sleep. Both commands go through getInstance, so stop only affects a loop
 * running in the same JVM.
 */
package com.taltelin.common.timer;

import java.util.Timer;

public class MonitorService {
    /**
     * A daemon Timer, so its thread does not keep the JVM alive once the start loop returns.
     */
    private static Timer timer = new Timer(true); // 定时任务池
    private static MonitorService instance = null;
    private boolean running = false;

    /**
     * Main entry point from operating system for Java application
     */
    public static void main(String[] args) {
        System.out
                .println("MonitorService application main entry point invoked...");

        // if no parameters were specified, do nothing
        if (args.length == 0) {
            System.out
                    .println("Doing nothing, no command-line parameter(s) specified");
            return;
        }

        // The argument is matched ignoring case, and any further arguments are passed on
        // unchanged.
        if ("start".equalsIgnoreCase(args[0])) {
            System.out.println("Start parameter specified");
            start(args);
        } else if ("stop".equalsIgnoreCase(args[0])) {
            System.out.println("Stop parameter specified");
            stop(args);
        } else {
            System.out.println("Command-line parameter '" + args[0]
                    + "' not recognised, doing nothing");
        }
    }

    /**
     * Method to receive control from Java main() when 'start' specified
     */
    public static void start(String[] args) {
        System.out.println("Service start function invoked...");

        // Start work here
        getInstance().runLoop(args);

        return;
    }

    /**
     * Method to receive control from Java main() when 'stop' specified
     */
    public static void stop(String[] args) {
        System.out.println("Service stop function invoked...");
        // Stop work here

        // Instruct main program to abort
        getInstance().abort();

        return;
    }

    /**
     * Synchronized so that concurrent start and stop calls share a single instance.
     */
    private static synchronized MonitorService getInstance() {
        if (null == instance) {
            instance = new MonitorService();
        }
        return instance;
    }

    private MonitorService() {
        setRunning(false);
    }

    /**
     * The flag is read and written through synchronized methods, so a change made by abort on
     * another thread is seen by the loop.
     */
    private synchronized void setRunning(boolean running) {
        this.running = running;
    }

    private synchronized boolean isRunning() {
        return this.running;
    }

    private void runLoop(String[] args) {
        // One minute between checks, so a stop can take up to that long to end the loop.
        final long loopSleepMillis = 1000 * 60;
        boolean firstRun = true;

        setRunning(true);
        while (isRunning()) {
            // The task is scheduled only once. The loop after that only keeps the thread alive and
            // polls the flag.
            if (firstRun) {
                firstRun = false;
                ForTimerTask task = new ForTimerTask();  
                // The fixed-rate schedule uses a one-second first delay and a period of 600 × 1000
                // ms, which is ten minutes.
                timer.scheduleAtFixedRate(task, 1000L, 600 * 1000L);
            }

            try {
                Thread.sleep(loopSleepMillis);
            } catch (Exception e) {
                System.out.println("Exception:" + e.getMessage());
            }
        }
    }

    private void abort() {
        System.out.println("Aborting service execution");
        // Only the flag is cleared. The timer and its scheduled task are left as they are.
        setRunning(false);
    }
}
