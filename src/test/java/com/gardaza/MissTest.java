/*
 * Checks the miss tables through their saveToArray output after feeding them hand-made draws, and
 * checks that the saved miss state can be rebuilt from miss.dat. Each test starts from a cleared
 * process and one neutral draw. It then adds its own draws and reads back the current run of each
 * table entry. A run is 0 when the last draw hit the entry, and it grows by one for each draw that
 * missed.
 */
package com.gardaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.lotterylist.LotteryLab;
import com.gardaza.miss.MissFragment1;
import com.gardaza.miss.MissFragment2;
import com.gardaza.miss.MissFragment3;
import com.gardaza.miss.MissFragment4;
import com.gardaza.miss.MissFragment5;
import com.gardaza.miss.MissFragment6;
import com.gardaza.miss.MissFragment7;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** The miss tables 3 to 7 over draws, and the miss state's round trip through miss.dat. */
@RunWith(RobolectricTestRunner.class)
public class MissTest {
	/**
	 * Stride of one table entry in a saveToArray array. The entry's current run is the first int
	 * of its 41.
	 */
	private static final int ITEM = 41;
	/**
	 * Each draw takes this period and post-increments it, so after n draws the last period is
	 * mPeriod - 1.
	 */
	private int mPeriod = 26010101;

	@Before
	public void setUp() throws Exception {
		// Resets the lab, the last periods and every MissFragment's sMissInfos, so no runs carry
		// over from another test.
		AppHost.newProcess();
		// a draw no entry of the tables 3 to 7 holds: every current run becomes 1
		draw(7, 7, 7);
	}

	private void draw(int n1, int n2, int n3) {
		Lottery lottery = new Lottery();
		// Fills a draw with three numbers, then updates every table with it through addMissInfo2.
		lottery.setContent3(mPeriod++, n1, n2, n3, 1);
		lottery.addMissInfo2();
	}

	/** The current runs of a table, as its saveToArray writes them. */
	private static int[] runs(java.util.function.BiFunction<Integer, int[], Integer> save) {
		// 4000 ints leave room for one table's entries at 41 ints each.
		int[] array = new int[4000];
		int end = save.apply(0, array);
		// The end position divided by the stride gives the entry count; for example, table 3 ends
		// at 1230, which gives 30 entries.
		int[] runs = new int[end / ITEM];
		for (int k = 0; k < runs.length; k++) {
			runs[k] = array[k * ITEM];
		}
		return runs;
	}

	@Test
	public void twoOfOneAndASingleHitsOnlyItsEntry() {
		// Entries missed by both this draw and the setup draw have run 2.
		draw(2, 1, 2);
		int[] runs = runs(MissFragment3::saveToArray);
		assertEquals(30, runs.length);
		assertEquals(0, runs[5]); // 2,2,1
		assertEquals(2, runs[0]); // 1,1,2 needs two 1s
		assertEquals(2, runs[6]); // 2,2,3
	}

	@Test
	public void twoDifferentNumbersHitWhenBothAreDrawn() {
		draw(3, 5, 3);
		int[] runs = runs(MissFragment4::saveToArray);
		assertEquals(15, runs.length);
		// Pairs are indexed in ascending order: 1,2 to 1,6 take indices 0 to 4, 2,3 to 2,6 take 5
		// to 8, 3,4 is 9 and 3,5 is 10.
		assertEquals(0, runs[10]); // 3,5
		assertEquals(2, runs[9]); // 3,4
	}

	@Test
	public void threeOfOneHitsOnlyThreeEqualNumbers() {
		draw(4, 4, 4);
		draw(4, 4, 5);
		int[] runs = runs(MissFragment5::saveToArray);
		assertEquals(6, runs.length);
		assertEquals(1, runs[3]); // hit by 4,4,4, missed by 4,4,5
		// The 3,3,3 entry was missed by three draws: the setup draw, 4,4,4 and 4,4,5.
		assertEquals(3, runs[2]);
	}

	@Test
	public void threeDifferentNumbersHitInAnyOrder() {
		draw(6, 2, 4);
		int[] runs = runs(MissFragment6::saveToArray);
		assertEquals(20, runs.length);
		int index = 0;
		for (int a = 1; a <= 6; a++) {
			for (int b = a + 1; b <= 6; b++) {
				for (int c = b + 1; c <= 6; c++, index++) {
					// The 20 triples are walked in the same ascending order the table uses, so
					// index matches the table's entry.
					assertEquals(a + "," + b + "," + c, a == 2 && b == 4 && c == 6 ? 0 : 2, runs[index]);
				}
			}
		}
	}

	@Test
	public void theSumTableHitsTheDrawnSum() {
		draw(6, 6, 5);
		int[] runs = runs(MissFragment7::saveToArray);
		assertEquals(16, runs.length);
		// Sums 3 to 18 map to indices 0 to 15; 6 + 6 + 5 = 17 lands at index 14.
		assertEquals(0, runs[17 - 3]);
		assertEquals(2, runs[16 - 3]);
		assertEquals(2, runs[18 - 3]);
	}

	@Test
	public void theMissStateSurvivesMissDat() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		draw(1, 2, 3);
		draw(6, 6, 6);
		int[] before = new int[4060];
		save(before);
		LotteryLab.get(app).saveMissData();
		// The file holds 31776 ints, at 4 bytes each.
		assertEquals(31776 * 4, app.getFileStreamPath("miss.dat").length());

		// Clears all in-memory miss state, so only loadMissData can bring it back.
		AppHost.newProcess();
		LotteryLab.get(app).loadMissData("miss.dat");

		int[] after = new int[4060];
		save(after);
		assertArrayEquals(before, after);
		assertEquals(mPeriod - 1, LotteryLab.getLastMissPeriod());
	}

	@Test
	public void aMissTableClosesWithItsScreen() {
		ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		screen.get().getSupportFragmentManager().beginTransaction().add(new MissFragment1(), "miss").commit();
		screen.get().getSupportFragmentManager().executePendingTransactions();
		// Runs the fragment through destroy; the test passes when nothing throws.
		screen.pause().stop().destroy();
	}

	private static void save(int[] array) {
		// Each table writes from where the previous one ended, so all seven sit back to back in
		// one array.
		int pos = MissFragment1.saveToArray(0, array);
		pos = MissFragment2.saveToArray(pos, array);
		pos = MissFragment3.saveToArray(pos, array);
		pos = MissFragment4.saveToArray(pos, array);
		pos = MissFragment5.saveToArray(pos, array);
		pos = MissFragment6.saveToArray(pos, array);
		MissFragment7.saveToArray(pos, array);
	}
}
