/*
 * Shows and edits the two team scores between rounds, then moves on to Peliculas. Scores live in
 * the private preferences file your_prefs, while team names and the turn flag live in default
 * preferences, so other screens share them. onCreate loads the stored values and applies the
 * launch extras: a point for the team whose turn it is, a read-only final result, or the stored
 * names. It then writes the scores back and shows them. The +/- buttons adjust a score, save it at
 * once and refresh the share text through the provider that onCreateOptionsMenu sets up.
 */
package com.bralelin.sexionariofree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ShareActionProvider;
import android.widget.TextView;

public class Resultados extends Activity {

	/**
	 * These are the scores of team 1 and team 2, mirrored in your_prefs under your_int_key1 and
	 * your_int_key2 after each change.
	 */
	private int rdo1;
	private int rdo2;
	private TextView tvRdo1;
	private TextView tvRdo2;
	private Button btnContinuar;
	private TextView tvEquipo1;
	private TextView tvEquipo2;
	private TextView tvResultados;
	private Button bMas;
	private Button bMas2;
	private Button bMenos;
	private Button bMenos2;
	SoundPool soundPool;
	int idSonido1;
	int count=0;
	int idSonidoMasMenos;
	/**
	 * Says whose turn it is: true means team 2. This screen only reads the flag and writes back
	 * the same value.
	 */
	boolean letoca;
	/**
	 * The team names used in the share text. They come from default preferences, and when the
	 * activity was started with extras they are replaced by the names on screen.
	 */
	private String equipo1;
	private String equipo2;
	private ShareActionProvider mShareActionProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.resultados);
		tvEquipo1 = (TextView) findViewById(R.id.tvEquipo1);
		tvEquipo2 = (TextView) findViewById(R.id.tvEquipo2);
		tvResultados = (TextView) findViewById(R.id.tvResultados);
		btnContinuar = (Button) findViewById(R.id.btnContinuar);
		tvRdo1 = (TextView) findViewById(R.id.tvRdo1);
		tvRdo2 = (TextView) findViewById(R.id.tvRdo2);
		bMas = (Button) findViewById(R.id.bMas);
		bMas2 = (Button) findViewById(R.id.bMas2);
		bMenos = (Button) findViewById(R.id.bMenos);
		bMenos2 = (Button) findViewById(R.id.bMenos2);


		// getIdentifier looks up the framework's own title view id and returns 0 when that name is
		// unknown. The null check below covers a title view that is not found.
		int actionBarTitle  = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		TextView actionBarTitleView = (TextView)getWindow().findViewById(actionBarTitle);
		Typeface fuenteTitulo = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");  
		if(actionBarTitleView != null) {
			actionBarTitleView.setTypeface(fuenteTitulo);
		} 


		Typeface fuente = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");  
		tvEquipo1.setTypeface(fuente);
		tvEquipo2.setTypeface(fuente);
		btnContinuar.setTypeface(fuente);
		tvRdo1.setTypeface(fuente);
		tvRdo2.setTypeface(fuente);
		bMas.setTypeface(fuente);
		bMenos.setTypeface(fuente);
		bMas2.setTypeface(fuente);
		bMenos2.setTypeface(fuente);
		tvResultados.setTypeface(fuente);

		// Makes the hardware volume keys control the music stream, which is the stream the
		// SoundPool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The pool can play up to 5 sounds at the same time. Both clips are loaded once here and
		// played by id in the click handlers.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
		idSonido1 = soundPool.load(getBaseContext(), R.raw.popup, 0);
		idSonidoMasMenos = soundPool.load(getBaseContext(), R.raw.click, 0);

		// Scores carry over between screens through this private file, and each one defaults to 0
		// when nothing has been saved.
		SharedPreferences sp = getSharedPreferences("your_prefs", MODE_PRIVATE);
		rdo1 = sp.getInt("your_int_key1", 0);
		rdo2 = sp.getInt("your_int_key2", 0);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		letoca = sharedPreferences.getBoolean("letoca", false);
		equipo1 = sharedPreferences.getString("equipo1", "Equipo 1");
		equipo2 = sharedPreferences.getString("equipo2", "Equipo 2");

		// With no extras, the scores come only from preferences, the names on screen stay as the
		// layout sets them, and no names are saved.
		final Bundle extras = this.getIntent().getExtras(); 
		if(extras != null)  {
			// A missing key gives -1, which matches none of the cases below. The value 3 shows a
			// fixed result, 4 (or boton 4) shows the stored names, and 1 awards a point.
			int r = extras.getInt("button", -1);
			int rr = extras.getInt("boton", -1);
			// In mode 3 the names and scores come from the extras, and hiding the four +/- buttons
			// makes the scores read-only. An empty name leaves the layout's text in place.
			if (r==3) {
				String nameEquipo1 = extras.getString("nameEquipo1");
				String nameEquipo2 = extras.getString("nameEquipo2");
				rdo1 = extras.getInt("resultado1");
				rdo2 = extras.getInt("resultado2");
				if(nameEquipo1.length()>0)
					tvEquipo1.setText(nameEquipo1);
				if(nameEquipo2.length()>0)
					tvEquipo2.setText(nameEquipo2);
				bMas.setVisibility(View.INVISIBLE);
				bMas2.setVisibility(View.INVISIBLE);
				bMenos.setVisibility(View.INVISIBLE);
				bMenos2.setVisibility(View.INVISIBLE);
			}
			if (r==4||rr==4) {
				//cargamos los nombres de los equipos por defecto
				tvEquipo1.setText(equipo1);
				tvEquipo2.setText(equipo2);
			}
			// A value of 1 awards one point to the team whose turn it is, once: a screen rebuilt from
			// saved state (a turned phone) has already counted it. letoca true means team 2 and false
			// means team 1. For example, scores 2–3 with letoca false become 3–3.
			if (letoca) {
				if(r == 1 && savedInstanceState == null) {
					rdo2 = rdo2 + 1;
				}
			} else {
				if(r == 1 && savedInstanceState == null) {
					rdo1 = rdo1 + 1;
				}
			}
			count = count+1;
			SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			// Guardamos preferencias  (equipo1 y equipo2)
			equipo1 = tvEquipo1.getText().toString();
			equipo2 = tvEquipo2.getText().toString();
			editor2.putString("equipo1", equipo1);
			editor2.putString("equipo2", equipo2);	
			editor2.putBoolean("letoca", letoca);
			editor2.commit();
		}

		btnContinuar.setOnClickListener(new OnClickListener() {            
			@Override
			public void onClick(View v) {

				// Plays at full volume on both channels with priority 1, no loop and normal speed.
				soundPool.play(idSonido1, 1, 1, 1, 0, 1f);

				// finish takes this screen off the back stack, so Back from Peliculas does not
				// return to the scoreboard.
				Intent aSiguiente = new Intent(Resultados.this,Peliculas.class);
				startActivity(aSiguiente);
				finish();

			}
		});
		bMas.setOnClickListener(new OnClickListener() {            
			@Override
			public void onClick(View v) {
				soundPool.play(idSonidoMasMenos, 1, 1, 1, 0, 1f);

				// Each +/- handler updates its label, refreshes the share text and commits the new
				// score at once, so the next screen reads the current value from your_prefs.
				rdo1++;
				tvRdo1.setText(""+rdo1);
				mShareActionProvider.setShareIntent(getDefaultShareIntent());
				SharedPreferences sp = getSharedPreferences("your_prefs", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("your_int_key1", rdo1);
				editor.commit(); 
			} 
		}); 
		bMenos.setOnClickListener(new OnClickListener() {            
			@Override
			public void onClick(View v) {
				soundPool.play(idSonidoMasMenos, 1, 1, 1, 0, 1f);

				// The score never goes below zero: 0 becomes -1 here and is then reset to 0,
				// although the click sound still plays.
				rdo1--;
				if (rdo1<0)
					rdo1 = 0;
				tvRdo1.setText(""+rdo1);
				mShareActionProvider.setShareIntent(getDefaultShareIntent());
				SharedPreferences sp = getSharedPreferences("your_prefs", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("your_int_key1", rdo1);
				editor.commit(); 
			}
		}); 
		bMas2.setOnClickListener(new OnClickListener() {            
			@Override
			public void onClick(View v) {
				soundPool.play(idSonidoMasMenos, 1, 1, 1, 0, 1f);

				rdo2++;
				tvRdo2.setText(""+rdo2);
				mShareActionProvider.setShareIntent(getDefaultShareIntent());
				SharedPreferences sp = getSharedPreferences("your_prefs", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("your_int_key2", rdo2);
				editor.commit(); 
			} 
		}); 
		bMenos2.setOnClickListener(new OnClickListener() {            
			@Override
			public void onClick(View v) {
				soundPool.play(idSonidoMasMenos, 1, 1, 1, 0, 1f);

				rdo2--;
				if (rdo2<0)
					rdo2 = 0;
				tvRdo2.setText(""+rdo2);
				mShareActionProvider.setShareIntent(getDefaultShareIntent());
				SharedPreferences sp = getSharedPreferences("your_prefs", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("your_int_key2", rdo2);
				editor.commit(); 
			}
		}); 
		// Both scores are written after the extras have been applied, so a result from mode 3 or
		// the point from mode 1 is stored even if no button is pressed.
		SharedPreferences.Editor editor = getSharedPreferences("your_prefs", MODE_PRIVATE).edit();
		editor.putInt("your_int_key1",rdo1);
		editor.putInt("your_int_key2", rdo2);
		editor.commit();

		// Concatenating with an empty string turns each int into the text that is shown.
		tvRdo1.setText(""+rdo1);
		tvRdo2.setText(""+rdo2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the pool frees the loaded clips when the screen is destroyed.
		soundPool.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.resultados, menu);
		// The provider comes from the share item in the inflated menu and starts with the current
		// score.
		mShareActionProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
		mShareActionProvider.setShareIntent(getDefaultShareIntent());
		return true;
	}
	// Builds the share intent with the current score
	private Intent getDefaultShareIntent() {
		// The team names come from the fields, which hold the names shown.
		String equipoPerdedor = null;
		// A strict greater-than check picks team 1 as the winner, so a tie falls into the else
		// branch but is then written by the draw text below. For example, a score of 3–5 makes
		// team 2 the winner with 5 and team 1 the loser with 3.
		String equipoGanador = null;
		int ganador = 0;
		int perdedor = 0;
		if (rdo1 > rdo2) {
			equipoGanador = equipo1;
			equipoPerdedor = equipo2;
			ganador = rdo1;
			perdedor = rdo2;
		} else {
			equipoGanador = equipo2;
			equipoPerdedor = equipo1;
			ganador = rdo2;
			perdedor = rdo1;
		}
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.digalo));
		// For a score of 5–3 the text joins jugando, team 1, ganando, 5, guion, 3, a_to, team 2
		// and pruebalo, taking each word from string resources. A draw uses empatando and con, and
		// lists team 1 first.
		if (rdo1 != rdo2) {
			intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.jugando)+" "+equipoGanador+" "
					+getResources().getString(R.string.ganando)+" "+ganador+getResources().getString(R.string.guion)+perdedor
					+" "+getResources().getString(R.string.a_to)+" "+equipoPerdedor+getResources().getString(R.string.pruebalo));
		} else {
			intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.jugando)+" "+equipo1+" "
					+getResources().getString(R.string.empatando)+" "+rdo1+getResources().getString(R.string.guion)+rdo2
					+" "+getResources().getString(R.string.con)+" "+equipo2+getResources().getString(R.string.pruebalo));
		}
		return intent;
	}

}
