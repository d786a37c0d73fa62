/*
 * Exercises the menu activity Inicio: the rating prompt on launch, new game and continue, the
 * round-time dialog saved to file_pref, the rules dialog, and the rate prompt on Back. Preferences
 * last across launches within a test, so each launch sees what earlier ones saved.
 */
package com.bralelin.sexionariofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private static Inicio launch() {
		return Robolectric.buildActivity(Inicio.class).setup().get();
	}

	/**
	 * Returns the dialog it clicked in, so callers can check afterwards that it has closed.
	 */
	private static Dialog click(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		return dialog;
	}

	/**
	 * b1 of the rating prompt must open the app's store page through a view intent.
	 */
	private static void assertStore(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.bralelin.sexionariofree", intent.getDataString());
	}

	@Test
	public void ratingPromptComesBackOnlyAfterLater() {
		Inicio menu = launch();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(R.id.b2);
		launch();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		menu = launch();
		click(R.id.b1);
		assertStore(shadowOf(menu).getNextStartedActivity());
		launch();
		assertEquals(3, ShadowDialog.getShownDialogs().size());

		// Clearing apprater resets the rating state so that b3 can be tried from a fresh start.
		app.getSharedPreferences("apprater", 0).edit().clear().commit();
		launch();
		click(R.id.b3);
		launch();
		assertEquals(4, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void newGameOpensTeamsAndEnablesContinueAfterARestart() {
		Inicio menu = launch();
		menu.findViewById(R.id.btnNuevaPartida).performClick();
		assertEquals(Equipos.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// New game sets habilitar, and that flag is what lets continue open Resultados after a
		// restart.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("habilitar", false));

		Inicio again = launch();
		again.findViewById(R.id.btnContinuarPartida).performClick();
		assertEquals(Resultados.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void continueNeedsAStartedGame() {
		Inicio menu = launch();
		menu.findViewById(R.id.btnContinuarPartida).performClick();
		// With no game started, continue opens nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());

		menu.findViewById(R.id.btnNuevaPartida).performClick();
		shadowOf(menu).getNextStartedActivity();
		menu.findViewById(R.id.btnContinuarPartida).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(Resultados.class.getName(), next.getComponent().getClassName());
		// Continue passes boton 4 to Resultados.
		assertEquals(4, next.getIntExtra("boton", -1));
	}

	@Test
	public void roundTimeIsSavedOnlyWithAceptar() {
		Inicio menu = launch();
		menu.findViewById(R.id.btnTiempoConfig).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The saved choice's button is drawn highlighted; with nothing saved, that is rb2.
		assertEquals(R.drawable.button_pressed_azul, shadowOf(dialog.findViewById(R.id.rb2).getBackground()).getCreatedFromResId());
		click(R.id.rb5);
		SharedPreferences pref = app.getSharedPreferences("file_pref", Context.MODE_PRIVATE);
		// Picking rb5 alone saves nothing; only btnAceptar writes item 5 and closes the dialog.
		assertFalse(pref.contains("item"));
		click(R.id.btnAceptar);
		assertEquals(5, pref.getInt("item", -1));
		assertFalse(dialog.isShowing());

		menu.findViewById(R.id.btnTiempoConfig).performClick();
		// When reopened, the dialog highlights the saved rb5.
		assertEquals(R.drawable.button_pressed_azul,
				shadowOf(ShadowDialog.getLatestDialog().findViewById(R.id.rb5).getBackground()).getCreatedFromResId());
	}

	@Test
	public void rulesDialogShowsTheRulesAndCloses() {
		Inicio menu = launch();
		menu.findViewById(R.id.btnComoJuego).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.como_jugar), ((TextView) dialog.findViewById(R.id.contenido)).getText().toString());
		click(R.id.b1);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backAsksToRateAndEachAnswerLeaves() {
		// Back asks first, then any of the three answers finishes the menu, but only b1 also opens
		// the store.
		for (int button : new int[] {R.id.b1, R.id.b2, R.id.b3}) {
			Inicio menu = launch();
			// Drains the intent from launch, so the one checked below can only come from the
			// answer.
			shadowOf(menu).getNextStartedActivity();
			menu.onBackPressed();
			assertFalse(menu.isFinishing());
			click(button);
			assertTrue(menu.isFinishing());
			Intent store = shadowOf(menu).getNextStartedActivity();
			if (button == R.id.b1) {
				assertStore(store);
			} else {
				assertNull(store);
			}
		}
	}
}
