package state.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007.MainThread;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Test
    public void runsTheCallableOffTheMainThreadAndDeliversOnIt() throws Exception {
        List<Thread> threads = new ArrayList<>();
        List<long[]> results = new ArrayList<>();
        CountDownLatch ran = new CountDownLatch(1);

        MainThread.getSharedInstance().runAsync(() -> {
            threads.add(Thread.currentThread());
            ran.countDown();
            return new long[]{30L, 120L};
        }).then(sizes -> {
            threads.add(Thread.currentThread());
            results.add(sizes);
        });

        ran.await(5, TimeUnit.SECONDS);
        // The result waits for the main looper; run it until the posted delivery has come.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        assertEquals(120L, results.get(0)[1]);
        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
    }
}
