/*
 * Covers Peliculas, the card screen. It draws a card stored in prefcarta and shows it in its
 * category colour, and remembers the phone or paper choice across restarts. It runs the paper
 * round's 1:30 timer with hide, pause and end, and handles the Si and No answers that keep or pass
 * the turn. It also checks the no-ads offer and the hand-off to Draw for phone rounds. Whose turn
 * it is and the team names live in default preferences under letoca, equipo1 and equipo2.
 */
package com.bralelin.sexionariofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PeliculasTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	private static Peliculas open() {
		return Robolectric.buildActivity(Peliculas.class).setup().get();
	}

	/**
	 * Leaves a paper round with the card drawn and hidden, ready to start with 1:30 on the clock.
	 */
	private static Peliculas paperCardHidden() {
		Peliculas screen = open();
		click(screen, R.id.rbDondeDibujan2);
		click(screen, R.id.btnElegir);
		click(screen, R.id.btnOcultar);
		return screen;
	}

	private static void click(Peliculas screen, int id) {
		screen.findViewById(id).performClick();
	}

	private static String text(Peliculas screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int shown(Peliculas screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	private static void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void electShowsTheStoredCardInItsCategoryColour() {
		// Both arrays are indexed by kind, int2 mod 5, in the same order.
		int[] selectors = {R.drawable.button_selector_naranja, R.drawable.button_selector_rosa,
				R.drawable.button_selector_verde, R.drawable.button_selector_azul, R.drawable.button_selector_violeta};
		int[] categories = {R.string.detodo, R.string.personajes, R.string.objetos, R.string.verbos, R.string.situaciones};
		// letoca false makes it team 1's turn, whose name shows in #3498DB.
		prefs.edit().putString("equipo1", "Rojos").putBoolean("letoca", false).commit();
		Peliculas screen = open();
		assertEquals("Rojos", text(screen, R.id.equipoJugador));
		assertEquals(Color.parseColor("#3498DB"), ((TextView) screen.findViewById(R.id.equipoJugador)).getCurrentTextColor());
		SharedPreferences card = app.getSharedPreferences("prefcarta", Context.MODE_PRIVATE);
		// Twenty draws give many chances to catch a mismatch between the stored number and the
		// text shown.
		for (int draw = 0; draw < 20; draw++) {
			click(screen, R.id.btnElegir);
			int number = card.getInt("int1", -1);
			int kind = card.getInt("int2", -1) % 5;
			// int2 is always the card number's last digit: 1234 gives 4, which is situaciones, and
			// 37 gives 7, whose kind 2 is objetos.
			assertEquals(number % 10, card.getInt("int2", -1));
			assertEquals(app.getString(app.getResources().getIdentifier("carta" + number, "string", app.getPackageName())),
					text(screen, R.id.pelicula));
			assertEquals(app.getString(categories[kind]), text(screen, R.id.cantPalabras));
			assertEquals(selectors[kind], shadowOf(screen.findViewById(R.id.linear).getBackground()).getCreatedFromResId());
		}
		// After a draw the button reads otra and the act-out row stays hidden.
		assertEquals(app.getString(R.string.otra), text(screen, R.id.btnElegir));
		assertEquals(View.GONE, shown(screen, R.id.linearActua));
	}

	@Test
	public void phoneOrPaperIsRememberedAcrossARestart() {
		// letoca true makes it team 2's turn; with no name saved, Equipo 2 shows.
		prefs.edit().putBoolean("letoca", true).commit();
		ActivityController<Peliculas> controller = Robolectric.buildActivity(Peliculas.class).setup();
		assertEquals("Equipo 2", text(controller.get(), R.id.equipoJugador));
		assertEquals(R.drawable.phone, shadowOf(controller.get().findViewById(R.id.imagenDondeJuego).getBackground()).getCreatedFromResId());
		click(controller.get(), R.id.rbDondeDibujan2);
		assertEquals(R.drawable.paper, shadowOf(controller.get().findViewById(R.id.imagenDondeJuego).getBackground()).getCreatedFromResId());
		// Destroying the activity and opening it again shows the radio choice was stored, not only
		// held in the view.
		controller.pause().stop().destroy();

		Peliculas again = open();
		assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rbDondeDibujan2)).isChecked());
		assertEquals(R.drawable.paper, shadowOf(again.findViewById(R.id.imagenDondeJuego).getBackground()).getCreatedFromResId());
	}

	@Test
	public void paperRoundRunsPausesAndEndsWithTheAnswers() {
		Peliculas screen = paperCardHidden();
		// With the card hidden the clock reads 1:30; pressing hide again shows the card and hides
		// the clock, and a third press switches back.
		assertEquals(View.GONE, shown(screen, R.id.linear));
		assertEquals("1:30", text(screen, R.id.cuentaRegresiva));
		click(screen, R.id.btnOcultar);
		assertEquals(View.VISIBLE, shown(screen, R.id.linear));
		assertEquals(View.GONE, shown(screen, R.id.cuentaRegresiva));
		click(screen, R.id.btnOcultar);
		click(screen, R.id.btnEmpezar);
		// Ten seconds of running take 1:30 to 1:20.
		idle(10);
		assertEquals("1:20", text(screen, R.id.cuentaRegresiva));
		click(screen, R.id.btnEmpezar);
		// While paused, the button reads continuar, and neither 30 idle seconds nor hide toggles
		// move the clock off 1:20.
		assertEquals(app.getString(R.string.continuar), text(screen, R.id.btnEmpezar));
		idle(30);
		click(screen, R.id.btnOcultar);
		click(screen, R.id.btnOcultar);
		assertEquals("1:20", text(screen, R.id.cuentaRegresiva));
		click(screen, R.id.btnEmpezar);
		// The reminder has not played with 6 seconds left and has played once time is up, along
		// with the tiempo text and an 800 ms vibration.
		idle(74);
		assertFalse(shadowOf(screen.soundPool).wasResourcePlayed(R.raw.reminder));
		idle(6);
		assertTrue(shadowOf(screen.soundPool).wasResourcePlayed(R.raw.reminder));
		assertEquals(app.getString(R.string.tiempo), text(screen, R.id.cuentaRegresiva));
		assertEquals(800, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// The answer buttons appear only two seconds after the end.
		assertEquals(View.GONE, shown(screen, R.id.btnSi));
		idle(2);
		assertEquals(View.VISIBLE, shown(screen, R.id.btnSi));
		assertEquals(View.VISIBLE, shown(screen, R.id.btnNo));
	}

	@Test
	public void terminarShowsTheAnswersAtOnce() {
		Peliculas screen = paperCardHidden();
		// Terminar during a running round shows the answers and hides the clock at once, and the
		// stopped timer never vibrates in the next 100 seconds.
		click(screen, R.id.btnEmpezar);
		click(screen, R.id.btnTerminar);
		assertEquals(View.VISIBLE, shown(screen, R.id.btnSi));
		assertEquals(View.GONE, shown(screen, R.id.cuentaRegresiva));
		idle(100);
		assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void siKeepsTheTurnAndNoPassesIt() {
		prefs.edit().putBoolean("letoca", false).commit();
		Peliculas screen = open();
		// Si sends button 1 and keeps letoca false, while No sends button 2, sets letoca true and
		// finishes; both carry boton 4.
		click(screen, R.id.btnSi);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Resultados.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("button", -1));
		assertEquals(4, next.getIntExtra("boton", -1));
		assertFalse(prefs.getBoolean("letoca", true));

		screen = open();
		click(screen, R.id.btnNo);
		next = shadowOf(screen).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("button", -1));
		assertEquals(4, next.getIntExtra("boton", -1));
		assertTrue(prefs.getBoolean("letoca", false));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noAdsOfferOpensTheStoreOrCloses() {
		Peliculas screen = open();
		shadowOf(screen).clickMenuItem(R.id.noads);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idle(0) runs the dialog's queued work so that its dismissal and any intent can be seen.
		idle(0);
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertFalse(offer.isShowing());

		shadowOf(screen).clickMenuItem(R.id.noads);
		offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(offer.isShowing());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void phoneRoundOpensTheDrawingScreen() {
		Peliculas screen = open();
		// Phone is the choice when nothing is saved, so hiding the card opens Draw and finishes
		// this screen.
		click(screen, R.id.btnElegir);
		click(screen, R.id.btnOcultar);
		assertEquals(Draw.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
