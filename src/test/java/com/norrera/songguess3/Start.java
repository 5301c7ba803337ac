package com.norrera.songguess3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Not a test: the README's start command. Robolectric hosts the app: create, start, resume, then the main looper runs what was posted. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws InterruptedException {
        Robolectric.buildActivity(SongGuessIII.class).create().start().resume();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
