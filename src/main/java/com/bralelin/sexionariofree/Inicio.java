/*
 * Builds the start menu: new game, continue game, a how-to-play dialog, a round-time dialog, and a
 * rating dialog that replaces the Back key. A boolean in the default shared preferences records
 * that a game was started, and it is the only thing that enables Continue. The chosen round time
 * is an index from 0 to 7, stored under "item" in the "file_pref" preferences file. The index is
 * saved only when Aceptar is pressed in the time dialog. One SoundPool sample gives click feedback
 * and is released in onDestroy, and customDialog holds whichever dialog was opened last.
 */
package com.bralelin.sexionariofree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

public class Inicio extends Activity {
	
	private Button btnContinuarPartida; 
	private Button btnNuevaPartida;
	private Button btnTiempoConfig; 
	private Button btnComoJuego; 
	
	private TextView titulo;
	private TextView bienvenidos;
	private MediaPlayer mediaPlayer;

    /**
     * Each dialog handler replaces this with a new Dialog, so inner listeners always dismiss the
     * one they were built with.
     */
    private Dialog customDialog = null;
	
	/**
	 * True once New Game has been pressed on this install; loaded in onCreate and written back by
	 * the New Game handler.
	 */
	private boolean habilitarNp;
	SharedPreferences sharedPreferences;
	int idSonido1; 
	SoundPool soundPool;
	
	AlertDialog.Builder builder, builder1, builder2; 
	AlertDialog alertDialog;
	SharedPreferences pref;
	/**
	 * Index of the round-time option, 0 to 7 in the order rb0 to rb7; radio clicks change it here
	 * and Aceptar persists it.
	 */
	int item;
	private Button btnVersionFull;

	//Evento onCreate
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inicio);
		
		btnContinuarPartida = (Button) findViewById(R.id.btnContinuarPartida);
		btnNuevaPartida = (Button) findViewById(R.id.btnNuevaPartida);
		btnTiempoConfig = (Button) findViewById(R.id.btnTiempoConfig);
		btnComoJuego = (Button) findViewById(R.id.btnComoJuego);
		titulo = (TextView) findViewById(R.id.titulo);    		       
		bienvenidos = (TextView) findViewById(R.id.bienvenidos); 
		
		//Sonidos
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Up to 5 overlapping sounds on the music stream, which the volume keys control because of
		// setVolumeControlStream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		idSonido1 = soundPool.load(getBaseContext(), R.raw.popup, 0);

		CharSequence[] items = {"30 " + getResources().getString(R.string.segundos), 
												"1 " + getResources().getString(R.string.minuto),
												"1 " + getResources().getString(R.string.minuto) + " y 1/2", 
												"2 " + getResources().getString(R.string.minutos), 
												"2 " + getResources().getString(R.string.minutos) + " y 1/2",
												"3 " + getResources().getString(R.string.minutos),	  
												"3 " + getResources().getString(R.string.minutos) + " y 1/2",
												"4 " + getResources().getString(R.string.minutos)};

	    //Font Título de la App		
		int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		final TextView actionBarTitleView = (TextView) getWindow().findViewById(actionBarTitle);
	 	Typeface fuenteTitulo = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");
	 	if(actionBarTitleView != null)
			 actionBarTitleView.setTypeface(fuenteTitulo);
	 	
	 	Typeface fuente = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");
		btnContinuarPartida.setTypeface(fuente); 		
		btnNuevaPartida.setTypeface(fuente);
		titulo.setTypeface(fuente); 
		bienvenidos.setTypeface(fuente); 
		btnTiempoConfig.setTypeface(fuente); 
		btnComoJuego.setTypeface(fuente); 
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Defaults to false, so on a first launch Continue ignores clicks until New Game has been
		// pressed once.
		habilitarNp = sharedPreferences.getBoolean("habilitar", false); 

		//Evento Onclick btnNuevaPartida	   
		btnNuevaPartida.setOnClickListener(new OnClickListener() {	
	            public void onClick(View view) {  
	            	// Hacemos que el sonido se reproduzca  
	                soundPool.play(idSonido1, 1, 1, 1, 0, 1f);
	        		
	        		// Inicio is not finished here, so Back from Equipos returns to this menu.
	        		Intent aSiguiente = new Intent(Inicio.this, Equipos.class);
	        		startActivity(aSiguiente);
	        		
	        		// The flag is set in memory and in preferences; commit writes synchronously,
	        		// so it is already stored if the process dies soon after.
	        		habilitarNp = true;
	        		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	                SharedPreferences.Editor editor = sharedPreferences.edit();
	                editor.putBoolean("habilitar", habilitarNp);
	                editor.commit(); 	        		
	        }	    
	    });  	       

		//Evento Onclick btnContinuarPartida
		btnContinuarPartida.setOnClickListener(new OnClickListener() {	
	            public void onClick(View view) { 
	            	// When no game has been started, the click does nothing, not even the sound.
	            	if (habilitarNp == true) {
	            		// Hacemos que el sonido se reproduzca  
		            	 soundPool.play(idSonido1, 1, 1, 1, 0, 1f);
		        
		            	 Intent aSiguiente = new Intent(Inicio.this, Resultados.class);
		                 // Passes "boton" 4 to Resultados, which reads it to decide how to open.
		                 aSiguiente.putExtra("boton", 4); 
		                 startActivity(aSiguiente);	            		
	            	}
	        }	    
	    });

	    //Evento Onclick btnComoJuego
	  	builder = new AlertDialog.Builder(this);
	  	btnComoJuego.setOnClickListener(new OnClickListener() {
	  		public void onClick(View view) {
	  			// Hacemos que el sonido se reproduzca    
	        	soundPool.play(idSonido1, 1, 1, 1, 0, 1f);
	        	        	
	        	// The dialog cannot be cancelled, so the Aceptar button is the only way to close
	        	// it.
	        	customDialog = new Dialog(Inicio.this, R.style.PauseDialog);
	      		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	      		customDialog.setCancelable(false);
	      		customDialog.setContentView(R.layout.dialog_como_juego);        
	      		                             
	      		TextView contenido = (TextView) customDialog.findViewById(R.id.contenido); 
	      		contenido.setText(R.string.como_jugar);		
	      		Button b1= (Button) customDialog.findViewById(R.id.b1);
	      		b1.setText(R.string.aceptar);
	      		
	      		Typeface fuente = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");	       		    		 
	      		contenido.setTypeface(fuente);
	      		b1.setTypeface(fuente);
	    	 	      		
	            b1.setOnClickListener(new OnClickListener() {
	                public void onClick(View view) {
	                	// Hacemos que el sonido se reproduzca    
	                   	soundPool.play(idSonido1, 1, 1, 1, 0, 1f);
	                   	
	                   	customDialog.dismiss();
	                }
	            });	        
	      		customDialog.show();
	    	}
	  	});
	    
		//Evento Onclick btnTiempoConfig
	  	btnTiempoConfig.setOnClickListener(new OnClickListener() {
	  		public void onClick(View view) {
	  			// Hacemos que el sonido se reproduzca    
	        	soundPool.play(idSonido1, 1, 1, 1, 0, 1f);
	        	        	
	        	// Also not cancellable: only btnAceptar dismisses it, and that handler also saves
	        	// the chosen time.
	        	customDialog = new Dialog(Inicio.this, R.style.PauseDialog);
	      		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	      		customDialog.setCancelable(false);
	      		customDialog.setContentView(R.layout.dialog_ajustes);
	      		
	      		//Declaracion de los objetos
		        TextView titulo = (TextView) customDialog.findViewById(R.id.titulo);                       
		        RadioButton rb0 = (RadioButton) customDialog.findViewById(R.id.rb0); 
		        RadioButton rb1 = (RadioButton) customDialog.findViewById(R.id.rb1);
		        RadioButton rb2 = (RadioButton) customDialog.findViewById(R.id.rb2);
		        RadioButton rb3 = (RadioButton) customDialog.findViewById(R.id.rb3);
		        RadioButton rb4 = (RadioButton) customDialog.findViewById(R.id.rb4);
		        RadioButton rb5 = (RadioButton) customDialog.findViewById(R.id.rb5);
		        RadioButton rb6 = (RadioButton) customDialog.findViewById(R.id.rb6);
		        RadioButton rb7 = (RadioButton) customDialog.findViewById(R.id.rb7);
		        Button btnAceptar = (Button) customDialog.findViewById(R.id.btnAceptar);
		     		        	    	 
		        rb0.setText("30 " + getResources().getString(R.string.segundos));
				rb1.setText("1 " + getResources().getString(R.string.minuto));
				rb2.setText("1 " + getResources().getString(R.string.minuto) + " & 1/2");
				rb3.setText("2 " + getResources().getString(R.string.minutos));
				rb4.setText("2 " + getResources().getString(R.string.minutos) + " & 1/2");
				rb5.setText("3 " + getResources().getString(R.string.minutos));
				rb6.setText("3 " + getResources().getString(R.string.minutos) + " & 1/2");
				rb7.setText("4 " + getResources().getString(R.string.minutos));
		        
		     //FONTS
		  		Typeface fuente = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");		
		  		titulo.setTypeface(fuente); 
		  		rb0.setTypeface(fuente);
		  		rb1.setTypeface(fuente);
		  		rb2.setTypeface(fuente);
		  		rb3.setTypeface(fuente);
		  		rb4.setTypeface(fuente);
		  		rb5.setTypeface(fuente);
		  		rb6.setTypeface(fuente);
		  		rb7.setTypeface(fuente);
		  		btnAceptar.setTypeface(fuente);
			
	      		// Read again on every opening, so an unsaved choice from an earlier opening is
	      		// dropped and the stored value is shown.
	      		pref = getSharedPreferences("file_pref", Context.MODE_PRIVATE);
	      		// With nothing saved, the default 2 marks rb2, the one and a half minute option.
	      		item = pref.getInt("item", 2);
	     		// Only the background of the saved option changes; radio checked state is not set
	     		// here. A stored value outside 0 to 7 falls to default and marks nothing.
	     		switch(item) {
	     			case 0:
	     				rb0.setBackgroundResource(R.drawable.button_pressed_azul);
	     				break;
	     			case 1:
	     				rb1.setBackgroundResource(R.drawable.button_pressed_azul);
	     				break;
	     			case 2:
	     				rb2.setBackgroundResource(R.drawable.button_pressed_azul);
	     				break;
	     			case 3:
	     				rb3.setBackgroundResource(R.drawable.button_pressed_azul);
	     				break;
	     			case 4:
	     				rb4.setBackgroundResource(R.drawable.button_pressed_azul);
	     				break;
	     			case 5:
	     				rb5.setBackgroundResource(R.drawable.button_pressed_azul);
	     				break;
	     			case 6:
	     				rb6.setBackgroundResource(R.drawable.button_pressed_azul);
	     				break;
	     			case 7:
	     				rb7.setBackgroundResource(R.drawable.button_pressed_azul);
	     				break;     				
	     			default:
	     				break;
	     		}                            
		        	    
		        // Each radio listener only updates the field item; nothing is stored until Aceptar
		        // is pressed, so several taps leave just the last index.
		        rb0.setOnClickListener(new OnClickListener() {
		        	@Override
		        	public void onClick(View v) {
		                 item = 0;
		            }
		        });
		        rb1.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                item = 1;
		            }
		        });
		        rb2.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                item = 2;
		            }
		        });
		        rb3.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                item = 3;
		            }
		        });
		        rb4.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                item = 4;
		            }
		        });
		        rb5.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                item = 5;
		            }
		        });
		        rb6.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                item = 6;
		            }
		        });
		        rb7.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                item = 7;
		            }
		        });
		     		
	            btnAceptar.setOnClickListener(new OnClickListener() {
	                @Override
	                public void onClick(View view) {
	                	// Hacemos que el sonido se reproduzca    
	                   	soundPool.play(idSonido1, 1, 1, 1, 0, 1f);
	                   	
	                	// Whatever item holds is stored, which is the value read on opening if no
	                	// radio was tapped.
	                	pref = getSharedPreferences("file_pref", Context.MODE_PRIVATE);
	                	SharedPreferences.Editor editor = pref.edit();
	                	editor.putInt("item", item);
	                	// commit writes synchronously before the dialog closes.
	                	editor.commit();	     		      
	                	
	                	customDialog.dismiss();
	                }
	            });	
	            
	      		customDialog.show();
	    	}
	  	});	    
	  	// Called once per onCreate, after all handlers are set, with this activity as argument.
	  	AppRater.app_launched(this);
	}

	@Override
    public void onBackPressed() {
    	// super.onBackPressed is never called, so Back shows this dialog and the activity closes
    	// only through its buttons.
    	customDialog = new Dialog(Inicio.this, R.style.PauseDialog);
  		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  		customDialog.setCancelable(false);
  		// Not cancellable, so Back while the dialog is open does not close it; one of b1, b2 or b3
  		// must be pressed.
  		customDialog.setContentView(R.layout.dialog_rater);
  		
  		TextView contenido = (TextView) customDialog.findViewById(R.id.contenido);	
  		// The message is three string resources joined with no separator, the app name in the
  		// middle.
  		contenido.setText(getString(R.string.calificar1) + getString(R.string.app_name) + getString(R.string.calificar2));
  		Button b1 = (Button) customDialog.findViewById(R.id.b1);	
  		Button b2 = (Button) customDialog.findViewById(R.id.b2);	
  		Button b3 = (Button) customDialog.findViewById(R.id.b3);	
   		
  		Typeface fuente = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");	       		    		 
  		contenido.setTypeface(fuente);
  		b1.setTypeface(fuente);
  		b2.setTypeface(fuente);
  		b3.setTypeface(fuente);
	 	      		
        b1.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {                	
                // Opens a market: URI for this package, then closes the dialog and the activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, 
    	    	Uri.parse("market://details?id=com.bralelin.sexionariofree"));
    			startActivity(intent);
            	customDialog.dismiss();
            	finish();
            }
        });	        
        // b2 and b3 both close the dialog and finish the activity; they differ only in the order
        // of the two calls.
        b2.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {                	
            	finish();
            	customDialog.dismiss();
            }
        });
      	b3.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {                	
            	customDialog.dismiss();
            	finish();
            }
        });	 	    
 	    customDialog.show();
    }
	
	@Override
	protected void onDestroy(){
	    super.onDestroy();
	    // Frees the pool made in onCreate; no sound plays after this.
	    soundPool.release();
	    // The player is stopped and released only when one exists, and the field is cleared so a
	    // released instance is not reused.
	    if(mediaPlayer != null){
	    	mediaPlayer.stop();
	    	mediaPlayer.release();
		    mediaPlayer = null;
	    }
	}
}
