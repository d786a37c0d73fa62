/*
 * Tests Resultados, the score board. Teams named in Equipos start at 0-0 over any old scores, plus
 * and minus never go below zero and save at once, an answer intent scores for the team whose turn
 * it is, and the share text names the leader, the score and the other team. Scores are kept in
 * your_prefs under your_int_key1 and your_int_key2, and names in default preferences.
 */
package com.bralelin.sexionariofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ActivityChooserModel;
import android.widget.EditText;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultadosTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final SharedPreferences scores = app.getSharedPreferences("your_prefs", Context.MODE_PRIVATE);

	/** Names the teams in Equipos and opens the score board it starts. */
	private Resultados newGame(String team1, String team2) {
		// Goes through Equipos, so the names and the reset come from the real new-game path.
		Equipos equipos = Robolectric.buildActivity(Equipos.class).setup().get();
		((EditText) equipos.findViewById(R.id.etEquipo1)).setText(team1);
		((EditText) equipos.findViewById(R.id.etEquipo2)).setText(team2);
		equipos.findViewById(R.id.btnContinuar).performClick();
		assertTrue(equipos.isFinishing());
		// The board is built from the very intent that Equipos started.
		return Robolectric.buildActivity(Resultados.class, shadowOf(equipos).getNextStartedActivity()).setup().get();
	}

	/** The intent Peliculas' answer buttons send. */
	private static Intent answered(int button) {
		// button 1 is a right answer and 2 a wrong one, as the Si and No buttons send them.
		return new Intent(RuntimeEnvironment.getApplication(), Resultados.class)
				.putExtra("boton", 4).putExtra("button", button);
	}

	private static Resultados board(int button) {
		return Robolectric.buildActivity(Resultados.class, answered(button)).setup().get();
	}

	private static String text(Resultados board, int id) {
		return ((TextView) board.findViewById(id)).getText().toString();
	}

	private static String shared(Resultados board) {
		// Runs pending main-loop work so the share provider has set its intent before it is read
		// back from the chooser model's history file.
		shadowOf(Looper.getMainLooper()).idle();
		Intent share = ActivityChooserModel.get(board, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		return share.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void namedTeamsStartAtNilNil() {
		// Old scores of 3 and 5 must be reset by the new game.
		scores.edit().putInt("your_int_key1", 3).putInt("your_int_key2", 5).commit();
		Resultados board = newGame("Rojos", "Azules");
		assertEquals("Rojos", text(board, R.id.tvEquipo1));
		assertEquals("Azules", text(board, R.id.tvEquipo2));
		assertEquals("0", text(board, R.id.tvRdo1));
		assertEquals("0", text(board, R.id.tvRdo2));
		// bMas and bMenos2 start hidden on a new game.
		assertEquals(View.INVISIBLE, board.findViewById(R.id.bMas).getVisibility());
		assertEquals(View.INVISIBLE, board.findViewById(R.id.bMenos2).getVisibility());
		assertEquals("Azules", prefs.getString("equipo2", null));

		// An empty name falls back to Equipo 1, and that default is also saved.
		board = newGame("", "Verdes");
		assertEquals("Equipo 1", text(board, R.id.tvEquipo1));
		assertEquals("Equipo 1", prefs.getString("equipo1", null));
	}

	@Test
	public void plusAndMinusKeepTheScoreAtZeroOrMore() {
		// A wrong answer changes no score; minus at 0 stays 0, and two pluses and a minus leave
		// team 2 on 1, saved at once.
		Resultados board = board(2);
		board.findViewById(R.id.bMenos).performClick();
		board.findViewById(R.id.bMas2).performClick();
		board.findViewById(R.id.bMas2).performClick();
		board.findViewById(R.id.bMenos2).performClick();
		assertEquals("0", text(board, R.id.tvRdo1));
		assertEquals("1", text(board, R.id.tvRdo2));
		assertEquals(0, scores.getInt("your_int_key1", -1));
		assertEquals(1, scores.getInt("your_int_key2", -1));

		// Continuar goes on to Peliculas for the next card.
		board.findViewById(R.id.btnContinuar).performClick();
		assertEquals(Peliculas.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRightAnswerScoresForThePlayingTeam() {
		// Turning the phone builds the screen again from the same intent.
		Robolectric.buildActivity(Resultados.class, answered(1)).setup().recreate();
		assertEquals(1, scores.getInt("your_int_key1", -1));
		// With letoca true the point goes to team 2, giving 1-1.
		prefs.edit().putBoolean("letoca", true).commit();
		Resultados board = board(1);
		assertEquals("1", text(board, R.id.tvRdo1));
		assertEquals("1", text(board, R.id.tvRdo2));
		// Button 2 scores nothing, so team 2 stays on 1.
		board(2);
		assertEquals(1, scores.getInt("your_int_key2", -1));
	}

	@Test
	public void shareNamesWinnerScoreAndLoserOfTheNamesShown() {
		prefs.edit().putString("equipo1", "Viejos").putString("equipo2", "Antiguos").commit();
		Resultados board = newGame("Rojos", "Azules");
		// The text uses the names just entered in Equipos, not the older saved ones, and says
		// empatando on a tie.
		assertEquals("Jugando a Dibuja Party: Rojos va empatando 0-0 con Azules. ¡Pruébalo!", shared(board));

		// A wrong answer leaves 0-0; two pluses for Azules and one for Rojos give 2-1, and the
		// leader is named first.
		board = board(2);
		board.findViewById(R.id.bMas2).performClick();
		board.findViewById(R.id.bMas2).performClick();
		board.findViewById(R.id.bMas).performClick();
		assertEquals("Jugando a Dibuja Party: Azules va ganando 2-1 a Rojos. ¡Pruébalo!", shared(board));
	}
}
