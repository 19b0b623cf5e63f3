/*
 * Robolectric tests of page 1 reading and of tag routing. Card objects built with a balance, info
 * fields and records are tapped onto main. Page 1 then shows the balance, an info label built from
 * the FCI or another file, and a list of records. Other tests check that each card type moves the
 * app to its own page, that other tags raise that page's toast, and that the FCI and record
 * parsers work when called directly.
 */
package com.VelneRel.ShenzhenTong;

import static card.CardStandIn.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import card.CardStandIn;
import start.Start;

public class IsoDepTest extends AppTest {
	static CardStandIn.IsoDep card(boolean issuerInFci) {
		// Balance 5678 hundredths is shown as 56.78. The second and third numbers and the two
		// dates appear in the info label.
		CardStandIn.IsoDep c = new CardStandIn.IsoDep(hex("04A1B2C3"), 5678, 2, 12345678, "20200101", "20301231", issuerInFci);
		// Records are added out of order; the list shows them as 3, 2, 1 by the first argument.
		c.addRecord(3, 1000, 6, "0123456789AB", "20241105083015");
		c.addRecord(2, 5000, 2, "0000000000C1", "20241104190000");
		c.addRecord(1, 250, 9, "0123456789AB", "20241104074510");
		return c;
	}

	/**
	 * A tag reporting technology 1 that answers every command with an empty array; it is neither
	 * card type, so only a toast results.
	 */
	static final CardStandIn NFC_A = new CardStandIn(hex("04A1B2C3")) {
		@Override
		protected int technology() {
			return 1;
		}

		@Override
		protected Bundle extras() {
			return new Bundle();
		}

		@Override
		protected byte[] answer(byte[] command) {
			return new byte[0];
		}
	};

	static String line(main m, int position, int line) {
		ListView l = m._p1_listview1.getObject();
		return ((TextView) ((android.view.ViewGroup) l.getAdapter().getView(position, null, l)).getChildAt(line)).getText().toString();
	}

	main startOnPage(int page) throws Exception {
		main m = start(true, true);
		StartTest.tab(m, page).performClick();
		return m;
	}

	void assertRead(main m) throws Exception {
		// Waits for all three records before checking; reading such a card always leaves
		// page_index at 1.
		until(() -> m._p1_listview1.getSize() == 3);
		assertEquals(1, main._page_index);
		assertEquals("56.78", m._p1_label3.getText());
		// Dates given as yyyyMMdd are shown as yyyy/MM/dd and joined by " - ".
		assertEquals("UID: 04A1B2C3\n" + lang(4) + "2\n" + lang(5) + "12345678\n" + lang(6) + "2020/01/01 - 2030/12/31",
				m._p1_label2.getText());
		// Amount 1000 hundredths becomes "-10.00" with the terminal in "[#...]"; the second line
		// shows the date-time to the minute.
		assertEquals("-10.00 [#0123456789AB]", line(m, 0, 0));
		assertEquals("2024/11/05 08:30", line(m, 0, 1));
		assertEquals("+50.00 [#0000000000C1]", line(m, 1, 0));
		assertEquals("-2.50 [#0123456789AB]", line(m, 2, 0));
	}

	@Test
	public void readsBalanceInfoAndRecordsOnPageOne() throws Exception {
		main m = startOnPage(1);
		Start.tap(app, card(true));
		assertRead(m);
	}

	@Test
	public void withoutInfoInTheFciAndNoRecordTheInfoComesFromEf15() throws Exception {
		main m = startOnPage(1);
		// Without info in the FCI, the info has to be read from another file. The only record is
		// all zeros and produces no list row, while the card number still reaches the log.
		CardStandIn.IsoDep c = new CardStandIn.IsoDep(hex("04A1B2C3"), 120, 3, 777, "20210301", "20310228", false);
		c.addRecord(0, 0, 0, "000000000000", "00000000000000");
		Start.tap(app, c);
		until(() -> main._read_seq == 7);
		assertEquals("1.20", m._p1_label3.getText());
		assertEquals(0, m._p1_listview1.getSize());
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("Card No. 777")));
	}

	@Test
	public void isoDepCardOnPageZeroSwitchesToPageOne() throws Exception {
		main m = startOnPage(0);
		// An IsoDep card tapped on page 0 is read as if on page 1.
		Start.tap(app, card(true));
		assertRead(m);
	}

	@Test
	public void felicaCardOnPageOneSwitchesToPageZero() throws Exception {
		main m = startOnPage(1);
		Start.tap(app, FelicaTest.card(FelicaTest.A, "0120220427674EFF", "8008", 7));
		// A FeliCa card on page 1 moves the app to page 0.
		until(() -> m._p0_label3.getText().equals("7.00"));
		assertEquals(0, main._page_index);
	}

	@Test
	public void otherTagsGiveTheToastOfThePage() throws Exception {
		startOnPage(0);
		Start.tap(app, NFC_A);
		idle();
		// Page 0 answers an unknown tag with entry 21, page 1 with entry 20.
		assertEquals(lang(21), ShadowToast.getTextOfLatestToast());
		StartTest.tab(app.get(), 1).performClick();
		Start.tap(app, NFC_A);
		idle();
		assertEquals(lang(20), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fciParsingFindsTheIssuerDataInA5() throws Exception {
		start(true, true);
		main._uid = "01";
		String issuer = "000000000000000000050000000000001500000020220101202712310000";
		String info = "UID: 01\n" + lang(4) + "5\n" + lang(5) + "21\n" + lang(6) + "2022/01/01 - 2027/12/31";
		// The first two inputs differ only in what comes before A5, and both give the same info
		// text.
		assertEquals(info, main._parse_6f_tag(hex("6F2C84075041592E535A54A5219F0C1E" + issuer)));
		assertEquals(info, main._parse_6f_tag(hex("6F23A5219F0C1E" + issuer)));
		// Input without issuer data, with another first tag, or with too few bytes gives "".
		assertEquals("", main._parse_6f_tag(hex("6F0E84075041592E535A54A503880118")));
		assertEquals("", main._parse_6f_tag(hex("6E00")));
		assertEquals("", main._parse_6f_tag(hex("6F")));
		assertEquals("", main._parse_6f_tag(hex("6F2C8407")));
		assertEquals("", main._parse_9f0c_tag(hex(issuer.substring(2))));
	}

	@Test
	public void recordParsing() throws Exception {
		byte[] debit = hex("0003000000000003E8060123456789AB20241105083015");
		assertEquals("-10.00", main._parse_record_value(debit));
		assertEquals("[#0123456789AB]", main._parse_record_port(debit));
		assertEquals("2024/11/05 08:30", main._parse_record_tag(debit));
		assertEquals("+50.00", main._parse_record_value(hex("00020000000000138802000000000000000000000000")));
		// Some records put an "Over" line above the amount.
		assertEquals("Over -1.00\n-2.50", main._parse_record_value(hex("0001000064000000FA09")));
		assertEquals("", main._parse_record_value(hex("000000000000000000000000")));
	}
}
