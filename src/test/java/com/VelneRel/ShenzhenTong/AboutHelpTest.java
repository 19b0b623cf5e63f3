/*
 * Robolectric tests for the about and help screens opened from main's menu. open clicks a menu
 * item, checks the started intent, pauses main and builds the target screen from that intent.
 * switchLanguage follows the whole language round trip: the about button, main finishing, about
 * resuming, and a new main. The tests check the screens' texts, positions and the bytes in the
 * settings file.
 */
package com.VelneRel.ShenzhenTong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

public class AboutHelpTest extends AppTest {
	/** Clicks main's menu item; the screen it starts comes in front of main. */
	<T extends Activity> ActivityController<T> open(Class<T> screen, int item) {
		RoboMenu menu = new RoboMenu(app.get());
		app.get().onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(item)).click();
		// Lets work posted by the click run, including the startActivity call.
		idle();
		Intent i = shadowOf(app.get()).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		// Pauses main the way Android would when the new screen comes in front of it.
		app.pause();
		ActivityController<T> c = Robolectric.buildActivity(screen, i).setup();
		// Runs the 5 ms WaitForLayout post, so activity_create and activity_resume have run before
		// the caller looks at views.
		idle();
		return c;
	}

	@Test
	public void aboutShowsNameAndVersionAtTheBottom() {
		start(true, true);
		about a = open(about.class, 0).get();
		assertEquals(lang(11), a.getTitle().toString());
		assertEquals("Shenzhen Tong Reader\nVersion 1.9.8", a._label2.getText());
		int width = a._activity.getWidth(), height = a._activity.getHeight();
		// Expects the label inset 5 px on the left and 10 px narrower than the screen, with its
		// bottom edge on the screen's bottom edge.
		assertEquals(5, a._label2.getLeft());
		assertEquals(width - 10, a._label2.getWidth());
		assertEquals(height - a._label2.getHeight(), a._label2.getTop());
	}

	/** The language control: main closes, then comes back in the other language. */
	main switchLanguage() {
		ActivityController<about> a = open(about.class, 0);
		a.get()._button1.getObject().performClick();
		// Pausing about and resuming main lets the delayed change_language call run in main.
		a.pause();
		app.resume();
		idle();
		assertTrue(app.get().isFinishing());
		// Resuming about finds _f_reset set, so it starts main and finishes.
		a.resume();
		idle();
		Intent i = shadowOf(a.get()).getNextStartedActivity();
		assertEquals(main.class.getName(), i.getComponent().getClassName());
		// Replaces app with the new main, so later steps and a second switch act on it.
		app = Robolectric.buildActivity(main.class, i).setup();
		idle();
		return app.get();
	}

	@Test
	public void languageControlSwitchesTheAppAndBack() throws Exception {
		start(true, true);
		main m = switchLanguage();
		assertEquals("深圳通讀卡器", m.getTitle().toString());
		assertEquals("八達通", StartTest.tab(m, 0).getText().toString());
		RoboMenu menu = new RoboMenu(m);
		m.onCreateOptionsMenu(menu);
		assertEquals("關於", menu.getItem(0).getTitle().toString());
		// The first byte of the settings file holds the language: 1 after the first switch, 0
		// after the second.
		assertEquals(1, Files.readAllBytes(StartTest.settings())[0]);
		m = switchLanguage();
		assertEquals("Shenzhen Tong Reader", m.getTitle().toString());
		assertEquals(0, Files.readAllBytes(StartTest.settings())[0]);
	}

	@Test
	public void helpShowsCentredText() {
		start(true, true);
		help h = open(help.class, 1).get();
		assertEquals(lang(35), h.getTitle().toString());
		assertTrue(h._label1.getText().startsWith(lang(13)));
		// Centring: left = width / 2 - labelWidth / 2; for example, 480 and 201 give 240 - 100 =
		// 140.
		assertEquals((int) (h._activity.getWidth() * 0.5 - h._label1.getWidth() / 2), h._label1.getLeft());
	}

	@Test
	public void tipsControlStopsAndRestartsTheTips() throws Exception {
		start(true, true);
		ActivityController<help> h = open(help.class, 1);
		h.get()._button1.getObject().performClick();
		// The second byte holds the tip flag; the click saves 1 immediately.
		assertArrayEquals(new byte[] {0, 1}, Files.readAllBytes(StartTest.settings()));
		h.pause();
		app.resume();
		ShadowToast.reset();
		// With tips off, 20 s go by with no toast.
		after(20000);
		assertEquals(0, ShadowToast.shownToastCount());
		h = open(help.class, 1);
		h.get()._button1.getObject().performClick();
		assertArrayEquals(new byte[] {0, 0}, Files.readAllBytes(StartTest.settings()));
		h.pause();
		app.resume();
		// With tips back on, the first tip (entry 27) appears within 10 s.
		after(10000);
		assertEquals(lang(27), ShadowToast.getTextOfLatestToast());
	}
}
