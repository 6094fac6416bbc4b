package com.raldavio.amazinggear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity, lets the GL-thread stand-in create the game at a phone size,
 * draws frames until the menu has faded in, and prints what shows. Not named *Test, so the test
 * command skips it; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        GameDriver driver = GameDriver.launch();
        // Only the class name is printed, so two states of the same screen class print the same
        // line.
        System.out.println("Screen: " + driver.screen().getClass().getSimpleName());
        System.out.println("Visible pieces: " + driver.visibleRegions());
    }
}
