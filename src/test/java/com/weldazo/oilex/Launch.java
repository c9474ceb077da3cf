package com.weldazo.oilex;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command (not one of the tests): starts the app from its launcher against the
 * stand-in backend, waits past the splash and prints the screen it reaches with its texts.
 */
public class Launch extends AppTest {
    @Test
    public void start() {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
