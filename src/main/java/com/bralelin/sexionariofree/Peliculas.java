/*
 * Runs one turn of a card-guessing game. A random card is drawn from string resources, and its
 * last digit picks a category colour and label. The card is then either handed to the Draw screen
 * or hidden behind a pausable countdown. Shared preferences carry state between screens: "letoca"
 * holds whose turn it is, "prefcarta" holds the drawn card number and its last digit, "setting"
 * holds the checked radio button and "file_pref" holds the time option. A round ends by the end
 * button or by timeout, and then the yes/no buttons open Resultados.
 */
package com.bralelin.sexionariofree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Peliculas extends Activity {
	
	private ImageView imagenDondeJuego;
	private TextView pelicula, cantPalabras, cuentaRegresiva, adivinaron, equipoJugador, actuan;
	private Button btnElegir, btnSi, btnNo, btnEmpezar, btnOcultar, btnTerminar;
	/**
	 * Sound ids returned by SoundPool.load in onCreate; every click handler and the countdown pass
	 * them to play.
	 */
	int idSonido1, idSonidoTiempo, idSonidoRegresiva, idSonidoRB;
	AlertDialog.Builder builder, builder1;
	AlertDialog alertDialog;
	private LinearLayout linear, linear2, linear3, linear4, linearActua;
	SoundPool soundPool;
	private RadioGroup radioGroup;
	private RadioButton rbDondeDibujan1, rbDondeDibujan2;
	private InterstitialAd interstitial;
	SharedPreferences pref, prefcartas;
	/**
	 * Source of card numbers for the draw handler; one instance serves the whole activity.
	 */
	private Random r = new Random(); 
	private static final int TIMER_TIME = 60000;
	private CountDownTimer mTimer;
	/**
	 * Remaining countdown time in ms. The hide handler sets it from the time option before the
	 * first start, and onTick lowers it, so initTimer resumes from where a pause left it.
	 */
	private long mMillisUntilFinish;
	/**
	 * mIsPaused starts true so the first start press starts the clock. finalizo marks a round
	 * ended by button or timeout. peli is true while the card is hidden. letoca is the turn flag.
	 * empezo is set on the first start so hiding no longer resets the time.
	 */
	private boolean mIsPaused = true, finalizo, peli, letoca, empezo;
	/**
	 * Two-second follow-up timer started by the main countdown's onFinish.
	 */
	private MyCountDownTimer countDownTimer;
	/**
	 * Last formatted remaining time, written on each tick and shown again when the card is hidden
	 * while the clock runs.
	 */
	String hms;
	/**
	 * item is the time option index, where 0 to 7 map to 0:30 through 4:00. countPubli counts card
	 * draws for the interstitial cadence in publicidad.
	 */
	private int item, countPubli;
	int count = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peliculas);
        
        pelicula = (TextView) findViewById(R.id.pelicula);
        cantPalabras = (TextView) findViewById(R.id.cantPalabras);
        cuentaRegresiva = (TextView) findViewById(R.id.cuentaRegresiva);
        adivinaron = (TextView) findViewById(R.id.adivinaron);
        btnElegir = (Button) findViewById(R.id.btnElegir);
        btnSi = (Button) findViewById(R.id.btnSi);
        btnNo = (Button) findViewById(R.id.btnNo);
        btnEmpezar = (Button) findViewById(R.id.btnEmpezar);
        btnOcultar = (Button) findViewById(R.id.btnOcultar);
        btnTerminar = (Button) findViewById(R.id.btnTerminar);
        linear = (LinearLayout) findViewById(R.id.linear);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		equipoJugador = (TextView) findViewById(R.id.equipoJugador);
		actuan = (TextView) findViewById(R.id.actuan);
		linearActua = (LinearLayout) findViewById(R.id.linearActua);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		rbDondeDibujan1 = (RadioButton) findViewById(R.id.rbDondeDibujan1);
		rbDondeDibujan2 = (RadioButton) findViewById(R.id.rbDondeDibujan2);
		imagenDondeJuego = (ImageView) findViewById(R.id.imagenDondeJuego);
		
		/** Fuente del titulo en actionbar**/
		int actionBarTitle  = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		// Looks up the platform action bar title by resource name; the view can be absent, so the
		// font is applied only when it was found.
		TextView actionBarTitleView = (TextView)getWindow().findViewById(actionBarTitle);
		Typeface fuenteTitulo = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf"); 
		if(actionBarTitleView != null){
			actionBarTitleView.setTypeface(fuenteTitulo);
		}
		
		//AdMob
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// The banner is requested once per creation of the activity.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		//Interstitial
		interstitial = new InterstitialAd(this);
		// The interstitial is only configured here; publicidad loads and shows it.
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		//Radio Button Selected Always
		SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
		// Restores the radio button id saved in onPause before the isChecked tests below, so the
		// background image matches it; 0 means nothing was saved, and the layout's own checked
		// state stays.
		if(sp.getInt("checked", 0) != 0){
			radioGroup.check(sp.getInt("checked", 0));
		}
		
		 //SharedPreferences
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The turn flag defaults to true on first run, which selects the second team's name and
		// pink colour below.
		letoca = sharedPreferences.getBoolean("letoca", true); 
		String equipo1 = sharedPreferences.getString("equipo1", "Equipo 1");
		String equipo2 = sharedPreferences.getString("equipo2", "Equipo 2");
		
		if(rbDondeDibujan1.isChecked()){
			imagenDondeJuego.setBackgroundResource(R.drawable.phone);
		}
		if(rbDondeDibujan2.isChecked()){
			imagenDondeJuego.setBackgroundResource(R.drawable.paper);
		}
		
		if(letoca==false){
			equipoJugador.setText(equipo1);
			equipoJugador.setTextColor(Color.parseColor("#3498DB"));
		}else{
			equipoJugador.setText(equipo2);
			equipoJugador.setTextColor(Color.parseColor("#E6567A"));
		}
		
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		// Writes the value back, so the default is stored even when the key was missing.
		editor.putBoolean("letoca", letoca);
		editor.commit();
		
		pref = getSharedPreferences("file_pref", MODE_PRIVATE); 
		// Defaults to option 2, which the hide handler maps to 1:30 (90000 ms).
		item = pref.getInt("item", 2); //recuperar valor desde pref
	    
	    //Fuentes
	    Typeface fuente = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");
	    pelicula.setTypeface(fuente);
	    cantPalabras.setTypeface(fuente);
	    cuentaRegresiva.setTypeface(fuente);
	    btnElegir.setTypeface(fuente);
		btnEmpezar.setTypeface(fuente);
		btnOcultar.setTypeface(fuente);
		btnSi.setTypeface(fuente);
		btnNo.setTypeface(fuente);
		adivinaron.setTypeface(fuente);
		btnTerminar.setTypeface(fuente);
		equipoJugador.setTypeface(fuente);
		actuan.setTypeface(fuente);
		rbDondeDibujan1.setTypeface(fuente);
		rbDondeDibujan2.setTypeface(fuente);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);//controlar el volumen multimedia
	    // Allows up to five overlapping sounds on the music stream; loading runs in the
	    // background, so a play right after creation may be silent.
	    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
	    idSonidoRegresiva = soundPool.load(getBaseContext(), R.raw.reminder,0);
	    idSonidoTiempo = soundPool.load(getBaseContext(), R.raw.zap,0);//idSonidoTiempo es sonido para cuando se acaba el tiempo
	    idSonido1 = soundPool.load(getBaseContext(), R.raw.popup,0);//idSonido1 es sonido default
	    idSonidoRB = soundPool.load(getBaseContext(), R.raw.sound84,0);
			
			/** Iniciar cuenta regresiva*/
		    btnEmpezar.setOnClickListener(new OnClickListener() {
			@Override
				public void onClick(View arg0) {
					soundPool.play(idSonido1, 1, 1, 1, 0, 1f);//sonido
					// The first press starts the clock. Later presses alternate: pausing cancels
					// the timer while mMillisUntilFinish keeps the remaining time, and resuming
					// builds a new timer from it.
					if (mIsPaused) {
						empezo = true;
		            	btnEmpezar.setText(getResources().getString(R.string.pausar));
		            	btnTerminar.setVisibility(View.VISIBLE);
		                initTimer(); 
		            } else {
		            	btnEmpezar.setText(getResources().getString(R.string.continuar));
		                cancelTimer();   
		            }
		            mIsPaused = !mIsPaused;
				}
	    });
	    /********* Clickear palabra*************/
	    	btnElegir.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					soundPool.play(idSonido1, 1, 1, 1, 0, 1f);//sonido
					linearActua.setVisibility(View.GONE);
					linear.setVisibility(View.VISIBLE);
					btnElegir.setText(getResources().getString(R.string.otra));
					// Counted before publicidad runs, so the 7th, 14th, 21st draw and so on are
					// the ones that may show an interstitial.
					countPubli++;
					publicidad();
					btnOcultar.setVisibility(View.VISIBLE);
					
					// Example: i = 1237 gives the string "1237", whose last character '7' makes
					// aVer 7 (the same as i % 10). That selects resource "carta1237" and the green
					// objects category.
					int i = r.nextInt(2000); //numero de carta entre 0 y 1999
					String iString = String.valueOf(i);
					int aVer = Character.getNumericValue(iString.charAt(iString.length()-1)); // ultimo digito del numero de carta
					
					int resID = getResources().getIdentifier("carta"+i , "string", getPackageName());
					pelicula.setText(resID);
					
					//Guardar random y id
					prefcartas = getSharedPreferences("prefcarta", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefcartas.edit();
					editor.putInt("int1",i);
					editor.putInt("int2",aVer);
					editor.commit();
					
					//Color y tipo de carta
					if(aVer == 5 || aVer == 0)
					{
						linear.setBackground(getResources().getDrawable(R.drawable.button_selector_naranja));  
						cantPalabras.setText(getResources().getString(R.string.detodo));
					}
					else if(aVer == 4 || aVer == 9)
					{
						linear.setBackground(getResources().getDrawable(R.drawable.button_selector_violeta));
						cantPalabras.setText(getResources().getString(R.string.situaciones));
					}
					else if(aVer == 3 || aVer == 8)
					{
						linear.setBackground(getResources().getDrawable(R.drawable.button_selector_azul));
						cantPalabras.setText(getResources().getString(R.string.verbos));
					}
					else if(aVer == 2 || aVer == 7)
					{
						linear.setBackground(getResources().getDrawable(R.drawable.button_selector_verde));
						cantPalabras.setText(getResources().getString(R.string.objetos));
					}
					else if(aVer == 1 || aVer == 6)
					{
						linear.setBackground(getResources().getDrawable(R.drawable.button_selector_rosa));
						cantPalabras.setText(getResources().getString(R.string.personajes));
					}
				}
			});
			
	    /************ Clickear botón para ocultar-mostrar *************/
	    	btnOcultar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					soundPool.play(idSonido1, 1, 1, 1, 0, 1f);//sonido
					// With the phone option, the turn moves to Draw and this activity ends; the
					// card comes back through prefcarta and the "desdedraw" extra.
					if(rbDondeDibujan1.isChecked()){
						Intent aSiguiente = new Intent(Peliculas.this, Draw.class);
						startActivity(aSiguiente);
						finish();
					}else if (rbDondeDibujan2.isChecked()){
	        			/*tiempo segun la opcion elegida*/
	            		// Once started, the clock keeps what is left of it.
	            		if (!empezo)
	            		switch (item){
	            		case 0:
	            			cuentaRegresiva.setText("0:30");
	            			mMillisUntilFinish = 30000;		
	            			break;
	            		case 1:
	            			cuentaRegresiva.setText("1:00");
	            			mMillisUntilFinish = 60000;
	            			break;
	            		case 2:
	            			cuentaRegresiva.setText("1:30");
	            			mMillisUntilFinish = 90000;
	            			break;
	            		case 3:
	            			cuentaRegresiva.setText("2:00");
	            			mMillisUntilFinish = 120000;
	            			break;
	            		case 4:
	            			cuentaRegresiva.setText("2:30");
	            			mMillisUntilFinish = 150000;
	            			break;
	            		case 5:
	            			cuentaRegresiva.setText("3:00");
	            			mMillisUntilFinish = 180000;
	            			break;
	            		case 6:
	            			cuentaRegresiva.setText("3:30");
	            			mMillisUntilFinish = 210000;
	            			break;
	            		case 7:
	            			cuentaRegresiva.setText("4:00");
	            			mMillisUntilFinish = 240000;
	            			break;
	            		}
		        		// peli false means the card is showing, so this branch hides it and shows
		        		// the timer.
		        		if (!peli) {//Ocultar
	            			if (!empezo){
	            			}
	            			cuentaRegresiva.setVisibility(View.VISIBLE);
	            			// Shows a full-length label only while the remaining time still equals
	            			// one of the options. After a pause the value is uneven, and the text
	            			// from the last tick stays.
	            			if (mMillisUntilFinish == 30000) {
	                            cuentaRegresiva.setText("0:30");
	                        } else if (mMillisUntilFinish == 60000) {
	                            cuentaRegresiva.setText("1:00");
	                        } else if (mMillisUntilFinish == 90000) {
	                            cuentaRegresiva.setText("1:30");
	                        } else if (mMillisUntilFinish == 120000) {
	                            cuentaRegresiva.setText("2:00");
	                        } else if (mMillisUntilFinish == 150000) {
	                            cuentaRegresiva.setText("2:30");
	                        } else if (mMillisUntilFinish == 180000) {
	                            cuentaRegresiva.setText("3:00");
	                        } else if (mMillisUntilFinish == 210000) {
	                            cuentaRegresiva.setText("3:30");
	                        } else if (mMillisUntilFinish == 240000) {
	                            cuentaRegresiva.setText("4:00");
	                        }
	                    	/* si el tiempo esta corriendo, mostrar el tiempo restante*/
	                        if (!mIsPaused) {
	                        	cuentaRegresiva.setText(hms);
	                        }
	                        btnOcultar.setText(getResources().getString(R.string.mostrar_peli));
	                        linear.setVisibility(View.GONE);
	                        btnEmpezar.setVisibility(View.VISIBLE);
	                        // After the round has ended, the clock and start button stay hidden,
	                        // so the round cannot be restarted.
	                        if (finalizo){
	                        	cuentaRegresiva.setVisibility(View.GONE);//mientras cuentaregresiva esta gone no se puede empezar nuevamente
	                        	btnEmpezar.setVisibility(View.GONE);
	                        }
	                        // Once the card has been hidden, no new card can be drawn this turn.
	                        btnElegir.setVisibility(View.GONE);
	                        peli = true;
						} else { //Mostrar
							// Showing the card only hides the clock; a running timer keeps ticking
							// and updating the hidden text.
							cuentaRegresiva.setVisibility(View.GONE);
							btnEmpezar.setVisibility(View.GONE);
	                        btnOcultar.setText(getResources().getString(R.string.ocultar_peli));
	                        if (!finalizo){
	                        }
	                        linear.setVisibility(View.VISIBLE);
	                        peli = false;
						}
					}
				}
			});
	    	/********** Clickear los botones en responder ***************/
			btnSi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					soundPool.play(idSonido1, 1, 1, 1, 0, 1f);//sonido
					// Passes 4 under "boton" and 1 under "button" to Resultados. Unlike the no
					// button, it leaves the stored turn flag as it is.
					Intent aSiguiente = new Intent(Peliculas.this, Resultados.class);
					aSiguiente.putExtra("boton", 4);
					aSiguiente.putExtra("button", 1);
					startActivity(aSiguiente);
					finish();
				}
			});
			
			btnNo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					soundPool.play(idSonido1, 1, 1, 1, 0, 1f);//sonido
					// Flips the turn and commits it before leaving, so the next screen that reads
					// "letoca" sees the other team.
					if (letoca==false){
						letoca=true;
					}else{
						letoca=false;
					}
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("letoca", letoca);
					editor.commit();
					
					Intent aSiguiente = new Intent(Peliculas.this, Resultados.class);
					aSiguiente.putExtra("boton", 4);
					aSiguiente.putExtra("button", 2);
					startActivity(aSiguiente);
					finish();
				}
			});
		
			//btnTerminar
			btnTerminar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					soundPool.play(idSonido1, 1, 1, 1, 0, 1f);//sonido
					// Ends the round early. It stops the clock and shows the answer buttons at
					// once, while a timeout waits two seconds first.
					finalizo = true;
					cancelTimer();
					btnTerminar.setVisibility(View.GONE);
					cuentaRegresiva.setVisibility(View.GONE);
					btnElegir.setVisibility(View.GONE);
					btnEmpezar.setVisibility(View.GONE);
					adivinaron.setVisibility(View.VISIBLE);
					btnSi.setVisibility(View.VISIBLE);
					btnNo.setVisibility(View.VISIBLE);
				}
			});
		
			//DesdeDraw
			Bundle extras = getIntent().getExtras();
		    if (extras != null){
		    	// The default of 1 means any extras bundle without "desdedraw" also takes this
		    	// path and restores the saved card.
		    	int dd = extras.getInt("desdedraw", 1);
		    	if(dd == 1){
		    		adivinaron.setVisibility(View.VISIBLE);
		    		btnSi.setVisibility(View.VISIBLE);
		    		btnNo.setVisibility(View.VISIBLE);
		    		linearActua.setVisibility(View.GONE);
		    		btnElegir.setVisibility(View.GONE);
		    		linear.setVisibility(View.VISIBLE);
		    		linear2.setVisibility(View.GONE);
		    		btnTerminar.setVisibility(View.GONE);
		    		btnEmpezar.setVisibility(View.GONE);
		    		cuentaRegresiva.setVisibility(View.GONE);
		    		
		    		//Mostrar carta desde Draw
		    		prefcartas = getSharedPreferences("prefcarta", MODE_PRIVATE);
		    		// With nothing saved, both defaults are 1, which shows "carta1" in the pink
		    		// characters category.
		    		int myId = prefcartas.getInt("int1", 1);
		    		int myIdCarta = prefcartas.getInt("int2", 1);
		    		int resID2 = getResources().getIdentifier("carta"+myId , "string", getPackageName());
		    		pelicula.setText(resID2);
		    		
		    		//Color y tipo de carta
					if(myIdCarta == 5 || myIdCarta == 0)
					{
						linear.setBackground(getResources().getDrawable(R.drawable.button_selector_naranja));  
						cantPalabras.setText(getResources().getString(R.string.detodo));
					}
					else if(myIdCarta == 4 || myIdCarta == 9)
					{
						linear.setBackground(getResources().getDrawable(R.drawable.button_selector_violeta));
						cantPalabras.setText(getResources().getString(R.string.situaciones));
					}
					else if(myIdCarta == 3 || myIdCarta == 8)
					{
						linear.setBackground(getResources().getDrawable(R.drawable.button_selector_azul));
						cantPalabras.setText(getResources().getString(R.string.verbos));
					}
					else if(myIdCarta == 2 || myIdCarta == 7)
					{
						linear.setBackground(getResources().getDrawable(R.drawable.button_selector_verde));
						cantPalabras.setText(getResources().getString(R.string.objetos));
					}
					else if(myIdCarta == 1 || myIdCarta == 6)
					{
						linear.setBackground(getResources().getDrawable(R.drawable.button_selector_rosa));
						cantPalabras.setText(getResources().getString(R.string.personajes));
					}
		    	}
		    }
    }
    
    
    //INterstitial
    public void displayInterstitial() {
	    // If no ad has finished loading, nothing is shown and this turn's chance is skipped.
	    if (interstitial.isLoaded()) {
	    	interstitial.show();
	    }
	}
    //metodo que carga el pedido de anuncio y lo muestra cada 7 cartas
	public void publicidad(){
		// Requests a new interstitial on every draw. isLoaded only reflects loads already
		// completed, so an ad shown on a multiple of 7 comes from an earlier request.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		if(countPubli%7==0){
		displayInterstitial();
		}
	}
	
    /*===============================================
    Cuenta Regresiva
    ==============================================*/
    private void cancelTimer() {
        // Clearing the reference makes repeated calls harmless; pause, the end button and
        // onDestroy all call it.
        if (mTimer != null) {mTimer.cancel();mTimer = null;}
    } 
    private void initTimer() {
        // A new CountDownTimer is built on each start or resume from the remaining ms, ticking
        // once a second; pausing is done by cancelling and rebuilding, not by stopping a running
        // timer.
        mTimer = new CountDownTimer(mMillisUntilFinish, 1000) { 
        /*1° argu: tiempo que dura la cuenta regresiva
         * 2° argu: cada cuanto se llama a onTick. 1000 = 1seg.*/
            @Override
            public void onTick(long millisUntilFinished) { 
         
                // Kept so a later resume and the hide handler both see the latest remaining time.
                mMillisUntilFinish = millisUntilFinished;
                /*mMillisUntilFinish guarda el tiempo restante para poder continuar despues de pausar*/
                hms = (String.format("%01d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(mMillisUntilFinish) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mMillisUntilFinish))                   
                        ,TimeUnit.MILLISECONDS.toSeconds(mMillisUntilFinish) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mMillisUntilFinish))));
    			// Minutes within the hour and seconds within the minute. Example: 83400 ms gives 1
    			// minute and 83 - 60 = 23 seconds, so the text reads "1:23".
    			cuentaRegresiva.setText(hms);
				// Truncated whole seconds; for example, 4980 ms gives 4, so a beep plays on ticks
				// that read 5, 4, 3, 2 and 1.
				int tiempoRestante = (int) (millisUntilFinished / 1000);
				
				//sonido en los ultimos 5 segundos
				if(tiempoRestante == 5)
				{
					soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1f);
				}
				if (tiempoRestante == 4)
				{
					soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1f);
				}
				if (tiempoRestante == 3) 
				{
					soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1f);
				}
				if (tiempoRestante == 2) 
				{
					soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1f);
				}
				if (tiempoRestante == 1) 
				{
					soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1f);
				}
            }
 
            @Override
            public void onFinish() {
            	// Setting finalizo makes the hide handler keep the clock and start button hidden
            	// from now on.
            	finalizo = true;
            	btnTerminar.setVisibility(View.GONE);
                // The enlarged text shows the time-up string in place of the clock digits.
                cuentaRegresiva.setTextSize(80.0f);
    			cuentaRegresiva.setText(getResources().getString(R.string.tiempo));
    			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    			vibrator.vibrate(800);
                btnElegir.setVisibility(View.GONE);
                btnEmpezar.setVisibility(View.GONE);
    			soundPool.play(idSonidoTiempo, 1, 1, 1, 0, 1f);
    			// Delays showing the answer buttons by two seconds, after the time-up message,
    			// vibration and sound.
    			countDownTimer = new MyCountDownTimer(2000, 1000);
				countDownTimer.start();
            }
            }.start(); 
    }
    /*===============================================
    Fin Cuenta Regresiva
    ==============================================*/
    
	@Override
    protected void onPause() {
    	super.onPause();
    	// Saves the checked button id for the next onCreate. With nothing checked the id is -1,
    	// which onCreate passes to check because it only skips 0.
    	int id = radioGroup.getCheckedRadioButtonId();
    	SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
    	SharedPreferences.Editor e = sp.edit();
    	e.putInt("checked", id);
    	e.commit();
    }
    
  //ClickRadioButton
    public void clickCambiarImagen(View v){
    	// Plays the click sound and switches the image to match the checked option; with neither
    	// option checked, nothing happens.
    	if (rbDondeDibujan1.isChecked()){
        	soundPool.play(idSonidoRB, 1, 1, 1, 0, 1f);//sonido
			imagenDondeJuego.setBackgroundResource(R.drawable.phone);
		}else if (rbDondeDibujan2.isChecked()){
        	soundPool.play(idSonidoRB, 1, 1, 1, 0, 1f);//sonido
			imagenDondeJuego.setBackgroundResource(R.drawable.paper);
		}
    	
    }
    
    /*===============================================
    Menu Principal
    ==============================================*/
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
	   getMenuInflater().inflate(R.menu.main_noads, menu);
	   return true;
   }
  
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
	   // Handle item selection
	   switch (item.getItemId()) {
	       // Offers the full version in a dialog. The positive button opens a store page through a
	       // market: URI.
	       case R.id.noads:
	               builder1 = new AlertDialog.Builder(this);
			       builder1.setTitle(getResources().getString(R.string.descarga));
	               // Not cancelable, so only the two buttons close the dialog.
	               builder1.setMessage(R.string.descargar_digalo)
		                .setCancelable(false)
		                .setPositiveButton(getResources().getString(R.string.descargar), new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                    	soundPool.play(idSonido1, 1, 1, 1, 0, 1f);//sonido
		                    	//OPCIONES DESCARGA
		                    	startActivity(new Intent(Intent.ACTION_VIEW, 
		                    			Uri.parse("market://details?id=com.example.fullversion")));
		                    	dialog.dismiss();
		                    }
		                })
		                .setNegativeButton(getResources().getString(R.string.despues), new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                    	soundPool.play(idSonido1, 1, 1, 1, 0, 1f);//sonido
		                        dialog.dismiss();
		                    }
		                });
	                AlertDialog alert = builder1.create();
	                alert.show();
	                break;
	   }
	   // Reports every item as handled, including ids other than noads.
	   return true;
   }
   /*===============================================
    Fin Menu Principal
    ==============================================*/
   
    /*———Temporizador corto al terminar el tiempo; al finalizar muestra los botones de respuesta
    ---------------------*/
    public class MyCountDownTimer extends CountDownTimer
	{
		public MyCountDownTimer(long startTime, long interval)
		{
			super(startTime, interval);
		}
		/**
		 * Only the finish matters: it reveals the question and the yes/no buttons; ticks do
		 * nothing.
		 */
		@Override
		public void onFinish()
		{
			adivinaron.setVisibility(View.VISIBLE);
    		btnSi.setVisibility(View.VISIBLE);
    		btnNo.setVisibility(View.VISIBLE);
		}
		@Override
		public void onTick(long millisUntilFinished) 
		{
		}
	}
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the main countdown so its ticks stop updating views after destruction, then
        // releases the sound pool.
        cancelTimer();
        soundPool.release();
    }

   
}
