/*
 * Collects two team names and starts a new game on Resultados, with both scores at zero. Views are
 * styled with a font from the assets. The continue button plays a short sound, passes the names,
 * the zero scores and a "button" extra of 3, and then closes this screen. The SoundPool built in
 * onCreate is shared with the click handler and released in onDestroy.
 */
package com.bralelin.sexionariofree;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Equipos extends Activity {
	
	private TextView tvEquipo1; 
	private TextView tvEquipo2;
	private TextView tvEquipos;
	
	private EditText etEtequipo1;
	private EditText etEtequipo2;
	
	private Button btnContinuar;
	
	/**
	 * Sample ID returned by soundPool.load; every play call in this class refers to the sample
	 * through it.
	 */
	int idSonido1; 
	SoundPool soundPool;

	//Evento onCreate
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equipos);
				
		tvEquipo1 = (TextView) findViewById(R.id.tvEquipo1);    		      
		tvEquipo2 = (TextView) findViewById(R.id.tvEquipo2);     		       
		tvEquipos = (TextView) findViewById(R.id.tvEquipos);    		       
		etEtequipo1 = (EditText) findViewById(R.id.etEquipo1);    		      
		etEtequipo2 = (EditText) findViewById(R.id.etEquipo2);        		       
		btnContinuar = (Button) findViewById(R.id.btnContinuar); 
		
		//FONTS
		Typeface fuente = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");		
		etEtequipo1.setTypeface(fuente); 
		etEtequipo2.setTypeface(fuente); 
		btnContinuar.setTypeface(fuente); 
		tvEquipo1.setTypeface(fuente); 
		tvEquipo2.setTypeface(fuente); 
		tvEquipos.setTypeface(fuente); 	
		
		//Sonidos
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Up to 5 sounds can overlap on the music stream; the stream matches
		// setVolumeControlStream, so the hardware volume keys control these sounds.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		idSonido1 = soundPool.load(getBaseContext(), R.raw.popup, 0);

		//Evento Onclick btnContinuar
		btnContinuar.setOnClickListener(new OnClickListener() {	
	            public void onClick(View view) { 
	            	// Arguments are left and right volume 1, priority 1, loop 0 so it plays once,
	            	// and rate 1f for normal speed.
	            	soundPool.play(idSonido1, 1, 1, 1, 0, 1f);
	        		// Both scores start at 0 and are sent as the opening results of the new game.
	        		int rdo1 = 0, rdo2 = 0;
	        		Intent aSiguiente = new Intent(Equipos.this, Resultados.class);
	        		aSiguiente.putExtra("button", 3);	
	        		// The text is taken exactly as typed, so an empty field sends an empty string.
	        		String nameEquipo1 = etEtequipo1.getText().toString();
	        		String nameEquipo2 = etEtequipo2.getText().toString();	        		
	        		aSiguiente.putExtra("nameEquipo1",nameEquipo1);	    
	        		aSiguiente.putExtra("nameEquipo2",nameEquipo2);	   	        				        		
	        		aSiguiente.putExtra("resultado1",rdo1);	    
	        		aSiguiente.putExtra("resultado2",rdo2);    		
	        		startActivity(aSiguiente);
	        		// Finishing removes this screen from the back stack, so Back from Resultados
	        		// does not return to name entry.
	        		finish();
	        }	    
	    });
		
		//actionBar Titulo App
		int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		final TextView actionBarTitleView = (TextView) getWindow().findViewById(actionBarTitle);
	 	Typeface fuenteTitulo = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");
	 	if(actionBarTitleView != null)
			 actionBarTitleView.setTypeface(fuenteTitulo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool created in onCreate; idSonido1 cannot be played after this.
		soundPool.release();
	}
}
