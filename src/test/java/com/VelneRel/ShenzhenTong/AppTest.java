package com.VelneRel.ShenzhenTong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import start.Start;

/** Each test starts the app as a new process would: the modules' process state is cleared first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ActivityController<main> app;

	@Before
	public void newProcess() throws Exception {
		for (Class<?> module : new Class<?>[] {main.class, about.class, help.class}) {
			set(module, "processBA", null);
			set(module, "isFirst", true);
			set(module, "processGlobalsRun", false);
		}
		main._previntent = null;
	}

	static void set(Class<?> c, String field, Object value) throws Exception {
		try {
			Field f = c.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (NoSuchFieldException e) {
			// a module without that state
		}
	}

	/** Starts main on a device with that NFC, until its layout, activity_create and activity_resume have run. */
	main start(boolean nfcPresent, boolean nfcOn) {
		Start.nfc(nfcPresent, nfcOn);
		app = Robolectric.buildActivity(main.class).setup();
		idle();
		return app.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	static void after(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the UI thread until the condition holds (the card's threads hand their results to it). */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idle();
		}
	}

	static String lang(int index) {
		return (String) main._lang_list.Get(index);
	}
}
