/*
 * Runs AppRunner through JUnitCore from a plain main, prints each failure's stack trace and a
 * one-line summary, and exits with 0 on success or 1 otherwise.
 */
package com.quamezo.hxhj;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** A main() that "starts the app": runs AppRunner (a Robolectric JUnit class) through JUnitCore. */
public final class LaunchMain {
    private LaunchMain() {
    }

    public static void main(String[] args) {
        // The default of false is set only when no value was given on the command line.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println("LaunchMain: " + (result.wasSuccessful() ? "OK" : "FAILED") + " in " + result.getRunTime() + " ms");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
