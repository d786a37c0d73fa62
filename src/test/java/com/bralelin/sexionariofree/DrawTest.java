/*
 * Drives the Draw activity under Robolectric, where the main looper runs only when idle moves its
 * clock, so countdowns tick on demand. The tests cover the phone round's five-second pre-count and
 * saved round time, pausing, and the confirm dialog behind Terminar and Back. They also check the
 * drawing tools by rendering the sheet to a bitmap, and check that every button fits a 360dp phone
 * screen in each state. The round length comes from "item" in file_pref, which open writes before
 * the activity is built.
 */
package com.bralelin.sexionariofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * The preference is committed before the build so the clock shows the chosen length right
	 * after resume; item 0 gives 0:30.
	 */
	private Draw open(int item) {
		app.getSharedPreferences("file_pref", Context.MODE_PRIVATE).edit().putInt("item", item).commit();
		// Not made visible: Robolectric would play the pre-count's blink through, moving its clock.
		return Robolectric.buildActivity(Draw.class).create().start().resume().get();
	}

	/**
	 * Runs every main-looper task that falls due within the given seconds, moving Robolectric's
	 * clock with it.
	 */
	private static void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String clock(Draw draw) {
		return ((TextView) draw.findViewById(R.id.cuentaRegresiva)).getText().toString();
	}

	/**
	 * Clicks a button in the most recently shown dialog, such as aceptar or cancelar of the
	 * confirm prompt.
	 */
	private static void answer(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void phoneRoundCountsInThenRunsTheSavedTimeToTheAnswerView() {
		// Saved card 1234 of kind 4 is what the answer screen must show at the end of the round.
		app.getSharedPreferences("prefcarta", Context.MODE_PRIVATE).edit().putInt("int1", 1234).putInt("int2", 4).commit();
		Draw draw = open(0);
		assertEquals("0:30", clock(draw));
		View start = draw.findViewById(R.id.btnEmpezar);
		// During the pre-count, start, colours and Terminar are all disabled; start enables once
		// five seconds have passed.
		assertFalse(start.isEnabled());
		assertFalse(draw.findViewById(R.id.btnColores).isEnabled());
		assertFalse(draw.findViewById(R.id.btnTerminar).isEnabled());
		idle(5);
		assertTrue(start.isEnabled());
		// Five seconds of pre-count plus ten of running leave about 0:20 of the 0:30 round.
		idle(10);
		// The pre-count's blink moves Robolectric's clock a little past each tick, so a tick may
		// show one second less.
		String running = clock(draw);
		assertTrue(running, running.equals("0:20") || running.equals("0:19"));
		start.performClick();
		// Pausing swaps the icon to play, and the clock then stands still for ten seconds.
		assertEquals(R.drawable.play, shadowOf(((ImageButton) start).getDrawable()).getCreatedFromResId());
		idle(10);
		assertEquals(running, clock(draw));
		start.performClick();
		// After resuming, 19 more seconds leave the round still going; two more pass zero, which
		// shows tiempo, vibrates for 800 ms and disables start.
		idle(19);
		assertTrue(start.isEnabled());
		idle(2);
		assertEquals(app.getString(R.string.tiempo), ((TextView) draw.findViewById(R.id.tiempoFinalizado)).getText().toString());
		assertEquals(800, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertFalse(start.isEnabled());

		// Once time is up, Terminar asks nothing and sends desdedraw 1 to Peliculas, which shows
		// card 1234 with the situaciones category for kind 4 and offers btnSi.
		draw.findViewById(R.id.btnTerminar).performClick();
		Intent next = shadowOf(draw).getNextStartedActivity();
		assertEquals(1, next.getIntExtra("desdedraw", -1));
		Peliculas answer = Robolectric.buildActivity(Peliculas.class, next).setup().get();
		assertEquals(app.getString(R.string.carta1234), ((TextView) answer.findViewById(R.id.pelicula)).getText().toString());
		assertEquals(app.getString(R.string.situaciones), ((TextView) answer.findViewById(R.id.cantPalabras)).getText().toString());
		assertEquals(View.VISIBLE, answer.findViewById(R.id.btnSi).getVisibility());
	}

	@Test
	public void terminarBeforeTheEndAsksFirst() {
		Draw draw = open(2);
		idle(7);
		draw.findViewById(R.id.btnTerminar).performClick();
		// The clock is read while the dialog is up; after cancelar, three more seconds change it,
		// so the round goes on.
		idle(3);
		String shown = clock(draw);
		answer(R.id.cancelar);
		idle(3);
		assertNotEquals(shown, clock(draw));
		draw.findViewById(R.id.btnTerminar).performClick();
		answer(R.id.aceptar);
		assertEquals(1, shadowOf(draw).getNextStartedActivity().getIntExtra("desdedraw", -1));
		assertTrue(draw.isFinishing());
	}

	@Test
	public void backInThePreCountLeavesJustOneClock() {
		Draw draw = open(2);
		idle(2);
		draw.onBackPressed();
		answer(R.id.cancelar);
		idle(5);
		draw.findViewById(R.id.btnEmpezar).performClick();
		String paused = clock(draw);
		idle(5);
		assertEquals(paused, clock(draw));

		// Back while paused, then cancelar, keeps the round paused.
		draw.onBackPressed();
		answer(R.id.cancelar);
		idle(5);
		assertEquals(paused, clock(draw));
		// Resuming, then Back and aceptar, finishes the activity.
		draw.findViewById(R.id.btnEmpezar).performClick();
		draw.onBackPressed();
		answer(R.id.aceptar);
		assertTrue(draw.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void strokesTakeTheSwatchColourAndToolsUndoEraseAndClear() {
		// Built with setup so that the sheet is laid out and has a real height to draw on.
		Draw draw = Robolectric.buildActivity(Draw.class).setup().get();
		DrawingView sheet = draw.findViewById(R.id.drawing);
		int h = sheet.getHeight();
		// Strokes at a third, a half and two thirds of the height stay apart, so each row can be
		// checked on its own.
		stroke(sheet, h / 3);
		assertEquals(Color.BLACK, pixel(sheet, h / 3));

		ViewGroup palette = draw.findViewById(R.id.paint_colors);
		// The second swatch's tag holds the colour string that the next stroke must take.
		palette.getChildAt(1).performClick();
		stroke(sheet, 2 * h / 3);
		assertEquals(Color.parseColor((String) palette.getChildAt(1).getTag()), pixel(sheet, 2 * h / 3));
		// Undo removes only the newest stroke: its row turns white and the black one at h/3 stays.
		draw.findViewById(R.id.undo_btn).performClick();
		assertEquals(Color.WHITE, pixel(sheet, 2 * h / 3));
		assertEquals(Color.BLACK, pixel(sheet, h / 3));

		// Erase draws white over the black line at h/3.
		draw.findViewById(R.id.erase_btn).performClick();
		stroke(sheet, h / 3);
		assertEquals(Color.WHITE, pixel(sheet, h / 3));
		// draw_btn turns erasing off, and the swatch chosen earlier is still the colour in use.
		draw.findViewById(R.id.draw_btn).performClick();
		stroke(sheet, h / 2);
		assertEquals(Color.parseColor((String) palette.getChildAt(1).getTag()), pixel(sheet, h / 2));
		draw.findViewById(R.id.new_btn).performClick();
		assertEquals(Color.WHITE, pixel(sheet, h / 2));

		// btnColores works only after the pre-count; the first click shows the third palette row
		// and the second hides the rows again.
		idle(5);
		draw.findViewById(R.id.btnColores).performClick();
		assertEquals(View.VISIBLE, draw.findViewById(R.id.paint_colors3).getVisibility());
		draw.findViewById(R.id.btnColores).performClick();
		assertEquals(View.GONE, draw.findViewById(R.id.paint_colors2).getVisibility());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	// Native graphics: the legacy mode measures text by its length and leaves out the buttons' frames.
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void everyControlLiesWholeOnAPhoneScreenInEachState() {
		// Item 0 gives a 30-second round, so the loop below reaches the end well within its 40
		// idle seconds.
		app.getSharedPreferences("file_pref", Context.MODE_PRIVATE).edit().putInt("item", 0).commit();
		Draw draw = Robolectric.buildActivity(Draw.class).setup().get();
		onScreen(draw);
		idle(5);
		onScreen(draw);
		draw.findViewById(R.id.btnEmpezar).performClick();
		onScreen(draw);
		draw.findViewById(R.id.btnEmpezar).performClick();
		TextView end = draw.findViewById(R.id.tiempoFinalizado);
		// Steps one second at a time until the end text appears, giving up after 40 seconds.
		for (int s = 0; s < 40 && !end.getText().toString().equals(app.getString(R.string.tiempo)); s++) {
			idle(1);
		}
		assertEquals(View.VISIBLE, end.getVisibility());
		onScreen(draw);
	}

	/**
	 * For each button, the icon mapped through the image matrix must fit inside the padding, and
	 * the button must lie within the decor view's width and get the full width it asks for.
	 */
	private static void onScreen(Draw draw) {
		int screen = draw.getWindow().getDecorView().getWidth();
		for (int id : new int[] { R.id.btnEmpezar, R.id.btnTerminar, R.id.draw_btn, R.id.erase_btn, R.id.new_btn,
				R.id.undo_btn, R.id.btnColores }) {
			ImageButton button = draw.findViewById(id);
			String name = draw.getResources().getResourceEntryName(id);
			int[] at = new int[2];
			button.getLocationOnScreen(at);
			int width = button.getWidth();
			// Drawable bounds mapped through the image matrix give where the icon's picture lands
			// inside the view.
			RectF word = new RectF(button.getDrawable().getBounds());
			button.getImageMatrix().mapRect(word);
			assertTrue(name + " crops its word", word.left >= 0
					&& word.right <= width - button.getPaddingLeft() - button.getPaddingRight());
			// Asked again with no limit: a button squeezed by its row gets less than it asks for.
			button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			assertTrue(name + " at " + at[0] + "+" + width + " of " + screen + ", asks " + button.getMeasuredWidth(),
					at[0] >= 0 && at[0] + width <= screen && width == button.getMeasuredWidth());
		}
	}

	/**
	 * Drags from x = 10 to width − 10 along row y, with all three events sharing one timestamp.
	 */
	private static void stroke(View sheet, float y) {
		long now = SystemClock.uptimeMillis();
		sheet.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		sheet.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, sheet.getWidth() - 10, y, 0));
		sheet.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, sheet.getWidth() - 10, y, 0));
	}

	/**
	 * Renders the whole view into a new ARGB bitmap and reads the pixel at mid width on row y.
	 */
	private static int pixel(View sheet, int y) {
		Bitmap bitmap = Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888);
		sheet.draw(new Canvas(bitmap));
		return bitmap.getPixel(sheet.getWidth() / 2, y);
	}
}
