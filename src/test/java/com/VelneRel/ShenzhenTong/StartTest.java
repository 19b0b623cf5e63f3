/*
 * Robolectric tests of main's start state and its timers. They check the titles, tabs and menu in
 * each language; the two-byte settings file and its upgrade from one byte; the NFC dialogs and
 * label colours; tab selection; the tip toasts; and the consent log lines with banner placement.
 * settings() and tab() are helpers that the other test classes use as well.
 */
package com.VelneRel.ShenzhenTong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

public class StartTest extends AppTest {
	/**
	 * The file holds two bytes: the language first, then the tip flag; {0, 0} means English with
	 * tips on.
	 */
	static Path settings() {
		return Path.of(main._my_dir, "sys_settings.txt");
	}

	static TextView tab(main m, int index) throws Exception {
		// Gets the label views of the tab strip; index 0 is page 0.
		return (TextView) main._getalltablabels(m._tabstrip1).Get(index);
	}

	@Test
	public void startShowsTitleTabsMenuAndIdlePageZero() throws Exception {
		main m = start(true, true);
		assertEquals("Shenzhen Tong Reader", m.getTitle().toString());
		RoboMenu menu = new RoboMenu(m);
		m.onCreateOptionsMenu(menu);
		assertEquals("About", menu.getItem(0).getTitle().toString());
		assertEquals("Help", menu.getItem(1).getTitle().toString());
		assertEquals("Octopus", tab(m, 0).getText().toString());
		assertEquals("Shenzhen Tong", tab(m, 1).getText().toString());
		// Idle page 0 shows its image, label4 and label7, and hides the stored-card panel, the
		// list and the name panel.
		assertTrue(m._p0_imageview1.getObject().isShown() && m._p0_label4.getObject().isShown() && m._p0_label7.getObject().isShown());
		assertTrue(!m._p0_panel3.getVisible() && !m._p0_listview1.getVisible() && !m._p0_panel1.getVisible());
	}

	@Test
	public void firstStartWritesTwoByteSettings() throws Exception {
		start(true, true);
		assertArrayEquals(new byte[] {0, 0}, Files.readAllBytes(settings()));
	}

	@Test
	@Config(qualifiers = "zh-rTW")
	public void chineseDeviceStartsInChinese() throws Exception {
		main m = start(true, true);
		assertEquals("深圳通讀卡器", m.getTitle().toString());
		assertArrayEquals(new byte[] {1, 0}, Files.readAllBytes(settings()));
	}

	@Test
	public void oneByteSettingsAreUpgradedKeepingTheLanguage() throws Exception {
		Path dir = Path.of(new anywheresoftware.b4a.objects.RuntimePermissions().GetSafeDirDefaultExternal(""));
		// A one-byte file written before start is widened to two bytes: the language is kept and
		// the tip flag is added as 0.
		Files.write(dir.resolve("sys_settings.txt"), new byte[] {1});
		main m = start(true, true);
		assertArrayEquals(new byte[] {1, 0}, Files.readAllBytes(settings()));
		assertEquals("深圳通讀卡器", m.getTitle().toString());
	}

	@Test
	public void noNfcShowsItsMessage() {
		start(false, false);
		// A device without NFC gets the dialog with entry 17.
		assertEquals(lang(17), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void nfcOffTurnsLabelWhiteAndItsDialogOpensTheSettings() {
		main m = start(true, false);
		assertEquals(Color.WHITE, m._p0_label7.getObject().getCurrentTextColor());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(lang(18), shadowOf(d).getMessage().toString());
		// With NFC off, label7 turns white, and the OK button of the entry 18 dialog starts the
		// NFC settings action.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("android.settings.NFC_SETTINGS", shadowOf(m).getNextStartedActivity().getAction());
	}

	@Test
	public void nfcOnTurnsLabelCyanAndItsClickOpensTheSettings() {
		main m = start(true, true);
		// With NFC on, label7 turns cyan, and clicking it opens the same settings.
		assertEquals(Color.CYAN, m._p0_label7.getObject().getCurrentTextColor());
		m._p0_label7.getObject().performClick();
		assertEquals("android.settings.NFC_SETTINGS", shadowOf(m).getNextStartedActivity().getAction());
	}

	@Test
	public void selectingATabByHandResetsThatPage() throws Exception {
		main m = start(true, true);
		// Hides label4 first, so the check shows that the tab click made it visible again.
		m._p1_label4.getObject().setVisibility(android.view.View.GONE);
		tab(m, 1).performClick();
		assertEquals(1, main._page_index);
		assertTrue(m._p1_label4.getVisible() && m._p1_imageview1.getVisible() && !m._p1_panel3.getVisible());
	}

	@Test
	public void timerShowsTipsWhileTipsAreOn() {
		start(true, true);
		// Tips come every 10 s: entry 27 first, then entry 34.
		after(10000);
		assertEquals(lang(27), ShadowToast.getTextOfLatestToast());
		after(10000);
		assertEquals(lang(34), ShadowToast.getTextOfLatestToast());
		// Setting tip_on to 1 stops the toasts.
		main._tip_on = 1;
		ShadowToast.reset();
		after(10000);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void consentThenBannerAtTheBottomBelowPanel1() {
		main m = start(true, true);
		// Consent is requested before the banner loads, and both steps write these log lines.
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("Consent: NOT_REQUIRED")));
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("Main page BannerAd Received: 1, Visible: true")));
		android.view.View ad = m._adview1.getObject();
		assertEquals(m._activity.getObject(), ad.getParent());
		// 320 px at this scale is 320 dip, for which the size rule gives a height of 50.
		assertEquals(320, m._adview1.getWidth());
		assertEquals(50, m._adview1.getHeight());
		assertEquals(0, m._adview1.getLeft());
		assertEquals(m._activity.getHeight() - 50, m._adview1.getTop());
		// panel1 ends where the banner begins, 50 px above the bottom.
		assertEquals(m._activity.getHeight() - 50, m._panel1.getHeight());
	}
}
