package com.gardaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.gardaza.LotteryObj.FrontAreaDistribution;
import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.AndroidTools;
import com.gardaza.utils.Common1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

/** The rules of the shared helpers and the draw model that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	/**
	 * The declaration prepended to each fake web-service answer, so the parser gets a complete
	 * document.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

	@Test
	public void md5IsLowercaseHexOfTheUtf8Bytes() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Common1.MD5(""));
		// The second input mixes non-ASCII and ASCII characters, so its digest depends on the
		// bytes being UTF-8.
		assertEquals("9daa97edfe066ac132a7bc5caa5e5805", Common1.MD5("金7,1,2,3,04"));
	}

	@Test
	public void numberTextsArePaddedOrPlain() {
		assertEquals("04", Common1.NUMBER_STRING[4]);
		assertEquals("12", Common1.NUMBER_STRING[12]);
		assertEquals("4", Common1.NUMBER_STRING2[4]);
		assertEquals("21", Common1.NUMBER_STRING2[21]);
		assertEquals("07", Common1.sDecimalFormat.format(7));
	}

	@Test
	public void xmlAnswersGiveTheirValueOrTheDefault() {
		assertEquals(-1, Common1.getXmlIntResult(XML + "<int xmlns=\"http://tempuri.org/\">-1</int>", -10));
		// Null, a non-XML body and a non-numeric body all give the default instead of throwing.
		assertEquals(-10, Common1.getXmlIntResult(null, -10));
		assertEquals(-10, Common1.getXmlIntResult("<html>502 Bad Gateway", -10));
		assertEquals(-10, Common1.getXmlIntResult(XML + "<int>abc</int>", -10));
		assertEquals("1001,0,2027-12-17",
				Common1.getXmlStringResult(XML + "<string xmlns=\"http://tempuri.org/\">1001,0,2027-12-17</string>", ""));
		// An empty string element yields "" rather than the default, while text that cannot be
		// parsed at all yields the default, here null.
		assertEquals("", Common1.getXmlStringResult(XML + "<string xmlns=\"http://tempuri.org/\" />", "x"));
		assertNull(Common1.getXmlStringResult("not xml <", null));
		// GregorianCalendar counts months from 0, so 11 is December.
		assertEquals(new GregorianCalendar(2026, 11, 17, 9, 5, 30).getTime(),
				Common1.getXmlDateResult(XML + "<dateTime>2026-12-17T09:05:30</dateTime>", null));
		Date otherwise = new Date(5);
		// assertSame shows the default comes back as the same object, not a copy.
		assertSame(otherwise, Common1.getXmlDateResult(XML + "<dateTime>soon</dateTime>", otherwise));
	}

	@Test
	public void combinationCountsChoices() {
		assertEquals(10, Common1.combination(5, 2));
		assertEquals(1, Common1.combination(4, 0));
		assertEquals(35, Common1.combination(7, 3));
		// Asking for more items than there are gives 0 rather than failing.
		assertEquals(0, Common1.combination(2, 3));
	}

	@Test
	public void aDrawReadFromBytesKeepsItsFourNumbers() {
		Lottery lottery = new Lottery();
		// The four bytes are the numbers themselves; they come back zero-padded and comma-joined,
		// and the image name joins the period to the numbers with no separators.
		lottery.setContent2(26010105, new String(new byte[] { 1, 2, 3, 11 }));
		assertEquals("01,02,03,11", lottery.getNumbers());
		assertEquals("26010105_01020311.png", lottery.getImageName());
	}

	@Test
	public void theFrontDistributionCountsEachNumberOneToSeven() {
		ArrayList<Lottery> draws = new ArrayList<>();
		for (int i = 0; i < 45; i++) {
			Lottery lottery = new Lottery();
			// Each draw holds 7, then 1 or 2 in turn, then 1, then 12; i from 0 to 44 gives 23
			// even values adding a 1 and 22 odd ones adding a 2, so number 1 counts 45 + 23,
			// number 2 counts 22, number 7 counts 45, and 12 has no slot among the seven.
			lottery.setContent3(26010101 + i, 7, 1 + i % 2, 1, 12);
			draws.add(lottery);
		}
		int[] counts = new FrontAreaDistribution(RuntimeEnvironment.getApplication(), true, 0).getAppearNum(draws);
		assertEquals(7, counts.length);
		assertEquals(45, counts[6]);
		assertEquals(45 + 23, counts[0]);
		assertEquals(22, counts[1]);
	}

	@Test
	public void anUnsetPreferenceIsTheEmptyLiteral() {
		Application app = RuntimeEnvironment.getApplication();
		// assertSame needs the very literal, so an unset key must return the "" constant and not a
		// newly built empty string.
		assertSame("", AndroidTools.getSharedPreferences(app, "config", "Orientation"));
		AndroidTools.setSharedPreferences(app, "config", "Orientation", "portrait");
		assertEquals("portrait", AndroidTools.getSharedPreferences(app, "config", "Orientation"));
	}
}
