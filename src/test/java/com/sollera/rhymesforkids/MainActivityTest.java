/*
 * Robolectric tests of the home screen that MainActivity builds: the rhyme list's row count, order
 * and text colour, the exit dialog on back, and the title lookup on the static database adapter.
 * Each test uses an activity that the field initialiser has created, started and resumed.
 */
package com.sollera.rhymesforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own activity;
	 * the static adapter is not renewed this way.
	 */
	private final MainActivity home = Robolectric.setupActivity(MainActivity.class);

	@Test
	public void startListsEveryTitleInIdOrderInTheRowColour() {
		ListView list = home.findViewById(R.id.listView);
		ListAdapter rows = list.getAdapter();
		// Rows 0, 5 and 20 sample the first, a middle and the last of the 21 rows, so both ends of
		// the ordering are checked.
		assertEquals(21, rows.getCount());
		String[] expected = { "Rain on the Green Grass", "Ring a Ring o' Roses", "Jack and Jill" };
		int[] positions = { 0, 5, 20 };
		for (int i = 0; i < positions.length; i++) {
			TextView row = (TextView) rows.getView(positions[i], null, list);
			assertEquals(expected[i], row.getText().toString());
			assertEquals(Color.rgb(162, 14, 51), row.getCurrentTextColor());
		}
	}

	@Test
	public void backAsksAndOnlyYesFinishes() {
		home.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you want to exit application?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A dialog button's click reaches its listener through a message on the main looper, so
		// the looper is idled before the finishing state is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());

		home.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void selectedContentNeedsAQuotedTitleLiteral() {
		// The title goes in as a single-quoted SQL literal with its inner apostrophe doubled;
		// column 2 of the matching row then reads "ring_a_ring".
		Cursor c = MainActivity.myDbAdapter.getSelectedContent("'Ring a Ring o'' Roses'");
		assertTrue(c.moveToFirst());
		assertEquals("ring_a_ring", c.getString(2));
		c.close();
		// The same title without quotes gives null, not an empty cursor, so callers must check for
		// null before moving the cursor.
		assertNull(MainActivity.myDbAdapter.getSelectedContent("Ring a Ring o' Roses"));
	}
}
