package com.cynelix.realdrum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: not a test (surefire does not pick it up by itself). Launches MainActivity in
 * Robolectric with the device stand-ins, lets the GL thread draw until the first screen is
 * active, and prints which screen shows. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Driver driver = Driver.start();
        System.out.println("Showing: " + driver.screenName());
    }
}
