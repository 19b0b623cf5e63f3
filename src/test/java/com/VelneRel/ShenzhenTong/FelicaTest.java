/*
 * Robolectric tests of page 0 card reading. Each test starts main, taps card objects through
 * Start.tap, and waits until the balance label leaves "...". The tests check the balance text, the
 * rows in the octopus1 table, the list, the name and memo panel, stepping between stored cards,
 * moving rows from the old table, the chip type and system-code filter, and the serial and hex
 * helpers.
 */
package com.VelneRel.ShenzhenTong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.objects.collections.List;
import card.CardStandIn;
import start.Start;

public class FelicaTest extends AppTest {
	/**
	 * Two serials that share their first eight hex digits; the chip-type test builds more serials
	 * by replacing A's last four digits.
	 */
	static final String A = "0101010112345678", B = "01010101ABCDEF01";

	/**
	 * Converts each hex string to bytes. The balance is in units, and the app stores it ×100, so
	 * 123.4 becomes value 12340.
	 */
	static CardStandIn.Felica card(String idm, String pmm, String systemCode, double balance) {
		return new CardStandIn.Felica(CardStandIn.hex(idm), CardStandIn.hex(pmm), CardStandIn.hex(systemCode), balance);
	}

	/** Holds the card to page 0 until the reading has ended (the balance shows). */
	void read(CardStandIn card) throws Exception {
		Start.tap(app, card);
		idle();
		until(() -> !app.get()._p0_label3.getText().equals("..."));
	}

	static int rows(String where) {
		// The where text is pasted straight into the SQL, so callers quote text values themselves.
		try (Cursor c = main._sql1.getObject().rawQuery("SELECT * FROM octopus1 WHERE " + where, null)) {
			return c.getCount();
		}
	}

	static String row(main m, int position, int line) {
		ListView l = m._p0_listview1.getObject();
		View item = l.getAdapter().getView(position, null, l);
		// Each list item is a view group whose child 0 is the first line and child 1 the second.
		return ((TextView) ((android.view.ViewGroup) item).getChildAt(line)).getText().toString();
	}

	@Test
	public void firstReadingStoresTheCardAndAsksItsName() throws Exception {
		main m = start(true, true);
		read(card(A, "0120220427674EFF", "8008", 123.4));
		assertEquals("123.40", m._p0_label3.getText());
		// The first reading of a card stores offset 0 and the chip type text.
		assertEquals(1, rows("sn = '" + A + "' AND value = 12340 AND offset = 0 AND tp = 'FeliCa Card RC-S962'"));
		assertTrue(m._p0_panel1.getVisible());
		// The name panel opens preset with language entry 29.
		assertEquals(lang(29), m._p0_edittext1.getText());
	}

	@Test
	public void laterReadingsStoreTheChangeAndTheListShowsNewestFirst() throws Exception {
		main m = start(true, true);
		read(card(A, "0120220427674EFF", "8008", 123.4));
		read(card(A, "0120220427674EFF", "8008", 100.5));
		// offset is the change in hundredths: 10050 - 12340 = -2290, listed as "-22.90".
		assertEquals(1, rows("value = 10050 AND offset = -2290"));
		assertEquals(2, m._p0_listview1.getSize());
		assertTrue(row(m, 0, 0).endsWith("   -22.90"));
		assertEquals("100.50   ", row(m, 0, 1));
		// The first row of a card has no earlier balance, so it shows "-----".
		assertTrue(row(m, 1, 0).endsWith("   -----"));
		assertEquals("123.40   ", row(m, 1, 1));
		read(card(A, "0120220427674EFF", "8008", 100.5));
		// Reading the same balance again adds no row, so there are still 2.
		assertEquals(2, rows("sn = '" + A + "'"));
	}

	@Test
	public void cardNameIsSavedForEveryRowUnlessEmpty() throws Exception {
		main m = start(true, true);
		read(card(A, "0120220427674EFF", "8008", 123.4));
		read(card(A, "0120220427674EFF", "8008", 100.5));
		// A label5 click opens the name panel and button2 saves. The name is written to every row
		// of the serial, so 2 rows match.
		m._p0_label5.getObject().performClick();
		m._p0_edittext1.setText("Bus");
		m._p0_button2.getObject().performClick();
		assertEquals("Bus", m._p0_label5.getText());
		assertEquals(2, rows("name = 'Bus'"));
		m._p0_label5.getObject().performClick();
		m._p0_edittext1.setText("");
		m._p0_button2.getObject().performClick();
		// Saving an empty name changes nothing, so both rows keep "Bus".
		assertEquals(2, rows("name = 'Bus'"));
		m._p0_label5.getObject().performClick();
		// button1 closes the panel without saving.
		m._p0_button1.getObject().performClick();
		assertFalse(m._p0_panel1.getVisible());
	}

	@Test
	public void memoOfARowIsSavedAndListed() throws Exception {
		main m = start(true, true);
		read(card(A, "0120220427674EFF", "8008", 123.4));
		read(card(A, "0120220427674EFF", "8008", 100.5));
		ListView l = m._p0_listview1.getObject();
		// Clicking position 1, the older row, opens the panel with entry 33 above that row's first
		// line. The saved memo is appended to the row's second line after the three spaces.
		l.performItemClick(null, 1, 1);
		assertEquals(lang(33) + "\n" + row(m, 1, 0), m._p0_label6.getText());
		m._p0_edittext1.setText("Lunch");
		m._p0_button2.getObject().performClick();
		assertEquals(1, rows("Memo = 'Lunch' AND value = 12340"));
		assertEquals("123.40   Lunch", row(m, 1, 1));
	}

	@Test
	public void longPressAndOkDeletesAllRowsOfTheCard() throws Exception {
		main m = start(true, true);
		read(card(A, "0120220427674EFF", "8008", 123.4));
		read(card(A, "0120220427674EFF", "8008", 100.5));
		ListView l = m._p0_listview1.getObject();
		l.getOnItemLongClickListener().onItemLongClick(l, null, 0, 0);
		// A long press asks for confirmation with entry 32.
		assertEquals(lang(32), org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, rows("sn = '" + A + "'"));
		// The positive button removes every row of the serial and empties the list of stored
		// cards.
		assertEquals(0, main._octop_card.length);
	}

	@Test
	public void storedCardsAreShownAndSteppedThroughWrappingRound() throws Exception {
		main m = start(true, true);
		read(card(A, "0120220427674EFF", "8008", 123.4));
		read(card(B, "00F0000000000000", "8005", 5));
		// Selecting page 0 from code returns it to its idle image. The image click then shows B,
		// the card read last, and each panel2 click steps to the other card, wrapping back round.
		main._tabstrip1_pageselected(0);
		m._p0_imageview1.getObject().performClick();
		assertEquals(B, main._uid);
		assertTrue(m._p0_panel3.getVisible() && m._p0_listview1.getVisible() && !m._p0_imageview1.getVisible());
		m._p0_panel2.getObject().performClick();
		assertEquals(A, main._uid);
		assertEquals("123.40", m._p0_label3.getText());
		m._p0_panel2.getObject().performClick();
		assertEquals(B, main._uid);
	}

	@Test
	public void rowsOfTheOldTableMoveIntoTheNewOneAndDisplay() throws Exception {
		String dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
		try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dir + "/octopus.db", null)) {
			// The old table has no tp column. On start its row moves into octopus1 with name and
			// dt kept, and the old table is dropped.
			db.execSQL("CREATE TABLE octopus (sn TEXT, name TEXT, value INTEGER, offset INTEGER, dt INTEGER)");
			db.execSQL("INSERT INTO octopus VALUES (?, 'Old', 4560, 0, 1500000000000)", new Object[] {A});
		}
		main m = start(true, true);
		assertEquals(1, rows("sn = '" + A + "' AND name = 'Old' AND dt = 1500000000000"));
		try (Cursor c = main._sql1.getObject().rawQuery("SELECT * FROM sqlite_master WHERE name = 'octopus'", null)) {
			assertEquals(0, c.getCount());
		}
		m._p0_imageview1.getObject().performClick();
		// Stored value 4560 is shown as 45.60.
		assertEquals("45.60", m._p0_label3.getText());
		assertTrue(m._p0_label2.getText().endsWith("0000"));
	}

	@Test
	public void keyboardHeightChangeMovesTheNamePanel() throws Exception {
		main m = start(true, true);
		m._p0_panel1.setVisible(true);
		View content = (View) m._activity.getObject().getParent();
		// Shrinks the content view to 200 px, as a keyboard would. panel1 follows to 200 px, and
		// the name panel sits 50 px above its bottom: top = 200 - panel height - 50.
		content.getLayoutParams().height = 200;
		content.requestLayout();
		after(100);
		assertEquals(200, m._panel1.getHeight());
		assertEquals(200 - m._p0_panel1.getHeight() - 50, m._p0_panel1.getTop());
	}

	@Test
	public void chipTypeComesFromThePmm() throws Exception {
		start(true, true);
		String[][] types = {{"00F0", "FeliCa Lite RC-S965"}, {"0120", "FeliCa Card RC-S962"}, {"0301", "FeliCa Card RC-S915"},
				{"0F0D", "FeliCa Card RC-S889"}, {"0444", "FeliCa"}};
		for (String[] t : types) {
			// The pmm's first four hex digits pick the type; the serial's last four are set to
			// match. 0444 gives only the plain name.
			read(card(A.substring(0, 12) + t[0], t[0] + "000000000000", "8008", 1));
			assertEquals(t[1], main._felica_type);
		}
	}

	@Test
	public void onlyKnownSystemCodesAreRead() throws Exception {
		main m = start(true, true);
		// Cards with these three system codes are read and show 2.00.
		for (String sc : new String[] {"8008", "8005", "0000"}) {
			read(card(A, "0120220427674EFF", sc, 2));
			assertEquals("2.00", m._p0_label3.getText());
		}
		Start.tap(app, card(A, "0120220427674EFF", "1234", 3));
		idle();
		Start.settle(500);
		// A card with code 1234 is not read, so after 500 ms the label still shows "...".
		assertEquals("...", m._p0_label3.getText());
	}

	@Test
	public void serialHexAndNibbleRules() throws Exception {
		List known = new List();
		known.Initialize();
		// The first call adds A and returns true; a repeated serial returns false and is not added
		// again.
		assertTrue(main._chk_sn(A, known));
		assertFalse(main._chk_sn(A, known));
		assertEquals(1, known.getSize());
		// Gives two upper-case hex digits, zero-padded.
		assertEquals("0A", main._byte2hex(10));
		assertEquals("FF", main._byte2hex(255));
		// With true, the digit goes into the high nibble ('A' gives 0xA0); with false, it stays
		// low ('9' gives 9).
		assertEquals(0xA0, main._char_byte('A', true));
		assertEquals(9, main._char_byte('9', false));
	}
}
