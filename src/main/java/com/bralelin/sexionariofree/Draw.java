/*
 * Runs one timed drawing round: a pre-count, then a countdown whose length comes from the saved
 * "item" preference, while the user paints on DrawingView with a palette, brush, eraser, clear and
 * undo. The play/pause button, the stop button, the back dialog and the timers share mIsPaused,
 * mMillisUntilFinish and mTimer. Pausing cancels the running timer, and resuming builds a new one
 * from the last remaining time. When the countdown ends, finalizo becomes true and the stop button
 * then goes straight to Peliculas with the extra desdedraw set to 1. Sounds come from one
 * SoundPool that onDestroy releases after the timers are cancelled.
 */
package com.bralelin.sexionariofree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class Draw extends Activity implements OnClickListener {

	// custom drawing view
	private DrawingView drawView;
	// buttons
	private ImageButton currPaint, drawBtn, eraseBtn, newBtn, saveBtn,
			undoBtn;
	// sizes
	private float smallBrush, mediumBrush, largeBrush, largeErase;

	private MyCountDownTimer countDownTimer;
	private MyCountDownTimer2 countDownTimer2;

	/**
	 * False at start, so the first press of the colour button shows the two extra palette rows.
	 */
	private boolean verColores;
	private boolean empezo;
	/**
	 * Set only when the main countdown finishes; from then on the stop button skips its confirm
	 * dialog.
	 */
	private boolean finalizo;
	// layout para los colores
	private LinearLayout paintLayout, paintLayout2, paintLayout3;
	String color;
	// contador
	private TextView cuentaRegresiva, tiempoFinalizado;
	// Time in milliseconds
	private static final int TIMER_TIME = 60000;

	private CountDownTimer mTimer;
	/**
	 * Remaining time of the main countdown. It is set from the preference, overwritten on every
	 * tick, and read by initTimer, so a resumed timer starts from the last tick.
	 */
	private long mMillisUntilFinish;

	/**
	 * Read by the play button, the back dialog and the stop dialog to decide whether the timer
	 * should run again.
	 */
	private boolean mIsPaused = true;

	// sonido
	private MediaPlayer mediaPlayer;
	SoundPool soundPool;
	int idSonidoRegresiva, idSonidoRegresiva2, idSonidoTiempo, idSonido1;

	// timers
	private long startTime = 5000;
	/**
	 * Tick length for the main countdown and the end-of-time timer.
	 */
	private final long interval = 1 * 1000;

	File picFile;

	// dialogo
	private Dialog customDialog = null;

	// botones play y stop
	private ImageButton btnEmpezar, btnTerminar,btnColores, btnCompartir, btnSeguir;

	// index del spiner para el tiempo elegido
	private int item;
	SharedPreferences pref;

	String hms;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		          WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  
		setContentView(R.layout.draw);

		// recupero los controles
		cuentaRegresiva = (TextView) findViewById(R.id.cuentaRegresiva);
		btnEmpezar = (ImageButton) findViewById(R.id.btnEmpezar);
		btnTerminar = (ImageButton) findViewById(R.id.btnTerminar);
		tiempoFinalizado = (TextView) findViewById(R.id.tiempoFinalizado);
		btnColores = (ImageButton)findViewById(R.id.btnColores);
		
		
		// get drawing view
		drawView = (DrawingView) findViewById(R.id.drawing);

		// get the palette and first color button
		paintLayout = (LinearLayout) findViewById(R.id.paint_colors);
		paintLayout2 = (LinearLayout) findViewById(R.id.paint_colors2);
		paintLayout3 = (LinearLayout) findViewById(R.id.paint_colors3);

		// The first swatch of the first palette row is marked as selected at start; paintClicked
		// later moves this mark.
		currPaint = (ImageButton) paintLayout.getChildAt(0);
		currPaint.setImageDrawable(getResources().getDrawable(
				R.drawable.paint_pressed));

		// sizes from dimensions
		smallBrush = getResources().getInteger(R.integer.small_size);
		mediumBrush = getResources().getInteger(R.integer.medium_size);
		largeBrush = getResources().getInteger(R.integer.large_size);
		largeErase = getResources().getInteger(R.integer.large_erase);

		// draw button
		drawBtn = (ImageButton) findViewById(R.id.draw_btn);
		drawBtn.setOnClickListener(this);

		drawView.setBrushSize(mediumBrush);

		// erase button
		eraseBtn = (ImageButton) findViewById(R.id.erase_btn);
		eraseBtn.setOnClickListener(this);

		// new button
		newBtn = (ImageButton) findViewById(R.id.new_btn);
		newBtn.setOnClickListener(this);

		// undo button
		undoBtn = (ImageButton) findViewById(R.id.undo_btn);
		undoBtn.setOnClickListener(this);
		
		// Ads init
		  AdView adView = (AdView) this.findViewById(R.id.adView);
		  AdRequest adRequest = new AdRequest.Builder().build();
		   adView.loadAd(adRequest);
		

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Up to five sounds may play at once on the music stream, which setVolumeControlStream
		// ties to the hardware volume keys.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		idSonidoRegresiva = soundPool.load(getBaseContext(), R.raw.reminder, 0);
		idSonidoTiempo = soundPool.load(getBaseContext(), R.raw.zap, 0);
		idSonido1 = soundPool.load(getBaseContext(), R.raw.popup, 0);
		idSonidoRegresiva2 = soundPool.load(getBaseContext(),
				R.raw.alert_tone, 0);

		Typeface fuente = Typeface.createFromAsset(this.getAssets(),
				"Fonts/LobsterTwo.otf");
		cuentaRegresiva.setTypeface(fuente);
		tiempoFinalizado.setTypeface(fuente);

		pref = getSharedPreferences("file_pref", MODE_PRIVATE);
		// The stored index picks the round length in 30-second steps, from 0:30 at index 0 to 4:00
		// at index 7. With no stored value, index 2 gives 90,000 ms and "1:30". An index outside 0
		// to 7 matches no case and leaves mMillisUntilFinish at 0.
		item = pref.getInt("item", 2);
		switch (item) {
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
		// Mostrar layout colores
		btnColores.setOnClickListener(new OnClickListener(){
			
			public void onClick(View arg0) {
				
				if(verColores){
					paintLayout2.setVisibility(ViewGroup.GONE);
					paintLayout3.setVisibility(ViewGroup.GONE);
					verColores=false;
				}else{
					paintLayout2.setVisibility(ViewGroup.VISIBLE);
					paintLayout3.setVisibility(ViewGroup.VISIBLE);
					verColores=true;
				}
				
		
		}
		
	});

		// ==============
		// Boton empezar
		// ==============

		btnEmpezar.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				soundPool.play(idSonido1, 1, 1, 1, 0, 1);
				// Toggles between running and paused. When paused, a fresh timer starts from
				// mMillisUntilFinish; otherwise the timer is cancelled and the remaining time
				// stays as the last tick left it.
				if (mIsPaused) {
					empezo = true;
					btnEmpezar.setImageResource(R.drawable.pause);
					btnTerminar.setVisibility(View.VISIBLE);
					initTimer();
				} else {
					btnEmpezar.setImageResource(R.drawable.play);
					cancelTimer();
				}

				mIsPaused = !mIsPaused;

			}
		});

		// =============
		// Boton stop
		// =============
		
		btnTerminar.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				soundPool.play(idSonido1, 1, 1, 1, 0, 1);
				// The timer is stopped before the choice is made, and Cancel restarts it only if
				// the round was running.
				cancelTimer();
				// After time is up there is nothing to confirm, so the round ends at once.
				if (finalizo) {
					Intent aSiguiente = new Intent(Draw.this, Peliculas.class);
					aSiguiente.putExtra("desdedraw", 1);
					startActivity(aSiguiente);
					finish();
				} else {
					customDialog = new Dialog(Draw.this, R.style.PauseDialog);
					customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					customDialog.setCancelable(false);
					customDialog.setContentView(R.layout.dialog);
					TextView titulo = (TextView) customDialog
							.findViewById(R.id.titulo);
					titulo.setText(R.string.terminar);
					TextView contenido = (TextView) customDialog
							.findViewById(R.id.contenido);
					contenido.setText(R.string.terminar_dibujo);
					Button botonAceptar = (Button) customDialog
							.findViewById(R.id.aceptar);
					Button botonCancelar = (Button) customDialog
							.findViewById(R.id.cancelar);
					Typeface fuente = Typeface.createFromAsset(getAssets(),
							"Fonts/LobsterTwo.otf");
					titulo.setTypeface(fuente);
					contenido.setTypeface(fuente);
					botonAceptar.setTypeface(fuente);
					botonCancelar.setTypeface(fuente);
					botonAceptar.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							soundPool.play(idSonido1, 1, 1, 1, 0, 1);
							Intent aSiguiente = new Intent(Draw.this,
									Peliculas.class);
							aSiguiente.putExtra("desdedraw", 1);
							startActivity(aSiguiente);
							finish();
							customDialog.dismiss();
						}
					});
					botonCancelar.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							soundPool.play(idSonido1, 1, 1, 1, 0, 1);
							if (!mIsPaused) {
								initTimer();
							}
							customDialog.dismiss();
						}
					});
					customDialog.show();
				}

			}

		});

		// Llamo al countdown
		countDownTimer2 = new MyCountDownTimer2(4000, interval);
		tiempoFinalizado.setText(String.valueOf(4));
		countDownTimer2.start();

	}

	/**
	 * Cancel Timer
	 */
	private void cancelTimer() {
		// Nulling the field makes repeated calls harmless and lets initTimer call this before
		// every start.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Init countdown timer
	 */
	private void initTimer() {
		cancelTimer();
		// Each start builds a new CountDownTimer over the time the previous ticks left; for
		// example, pausing at 72,000 ms and resuming runs a fresh 72-second count.
		mTimer = new CountDownTimer(mMillisUntilFinish, interval) {
			public void onTick(long millisUntilFinish) {
				mMillisUntilFinish = millisUntilFinish;

				// Formats the minutes and seconds within the hour. At 90,000 ms, toMinutes gives 1
				// minus 0 whole hours, and toSeconds gives 90 minus 60, so the text is "1:30".
				hms = String.format(
						"%01d:%02d",
						TimeUnit.MILLISECONDS.toMinutes(mMillisUntilFinish)
								- TimeUnit.HOURS
										.toMinutes(TimeUnit.MILLISECONDS
												.toHours(mMillisUntilFinish)),
						TimeUnit.MILLISECONDS.toSeconds(mMillisUntilFinish)
								- TimeUnit.MINUTES
										.toSeconds(TimeUnit.MILLISECONDS
												.toMinutes(mMillisUntilFinish)));
				cuentaRegresiva.setText(hms);

				// Integer division truncates, so a tick at 4,600 ms gives 4; the reminder sound
				// plays on ticks whose value is 5 down to 1.
				int tiempoRestante = (int) (millisUntilFinish / 1000);
				if (tiempoRestante == 5) {
					soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1);
				}
				if (tiempoRestante == 4) {
					soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1);

				}
				if (tiempoRestante == 3) {
					soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1);

				}
				if (tiempoRestante == 2) {
					soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1);

				}
				if (tiempoRestante == 1) {
					soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1);

				}

			}

			public void onFinish() {
				// Shows the time-up text and vibrates for 800 ms. It also disables the play button
				// so the round can't be resumed, and starts a 2-second timer that hides the text
				// again.
				tiempoFinalizado.setVisibility(View.VISIBLE);
				tiempoFinalizado.setText(R.string.tiempo);
				btnEmpezar.setImageResource(R.drawable.play);
				cuentaRegresiva.setText("0:00");
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(800);
				btnEmpezar.setEnabled(false);
				// Kept true so the back dialog's Cancel leaves the timer stopped.
				mIsPaused = true;
				soundPool.play(idSonidoTiempo, 1, 1, 1, 0, 1);
				countDownTimer = new MyCountDownTimer(1000 * 2, interval);// temporizo
																		// visible
																		// 2
																		// seg
																		// sin
																		// Actualizar
																		// contador
				countDownTimer.start();
				finalizo = true;
			}
		}.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// user clicked paint
	public void paintClicked(View view) {
		// use chosen color
		if (view != currPaint) {
			ImageButton imgView = (ImageButton) view;
			// Each swatch's tag holds its colour string, which is also kept in color for the draw
			// button.
			color = view.getTag().toString();
			drawView.setColor(color);
			imgView.setImageDrawable(getResources().getDrawable(
					R.drawable.paint_pressed));
			currPaint.setImageDrawable(getResources()
					.getDrawable(R.drawable.paint));
			currPaint = (ImageButton) view;
		}
		drawView.setErasing(false);
		drawView.setBrushSize(drawView.getLastBrushSize());
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.draw_btn) {// draw button clicked
			drawView.setBrushSize(mediumBrush);
			drawView.setLastBrushSize(mediumBrush);
			drawView.setErasing(false);
			// Before any swatch has been chosen, color is null and the brush falls back to black.
			if (color != null) {
				drawView.setColor(color);
			} else {
				drawView.setColor("#000000");
			}

		} else if (view.getId() == R.id.erase_btn) {// switch to erase - choose
													// size
			drawView.setErasing(true);
			// Erase mode gets the large erase size; picking a swatch afterwards restores the last
			// brush size.
			drawView.setBrushSize(largeErase);
		} else if (view.getId() == R.id.new_btn) {// new button
			drawView.startNewDrawing();
		}
		else if (view.getId() == R.id.undo_btn) {
			drawView.undo();
		}
	}

	// dialogo para volver al menu
	@Override
	public void onBackPressed() {

		// The round is stopped while the dialog is open, and Cancel decides whether to restart it.
		cancelTimer();

		customDialog = new Dialog(Draw.this, R.style.PauseDialog);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setCancelable(false);
		customDialog.setContentView(R.layout.dialog);

		TextView titulo = (TextView) customDialog.findViewById(R.id.titulo);
		titulo.setText(R.string.salir);

		TextView contenido = (TextView) customDialog
				.findViewById(R.id.contenido);
		contenido.setText(R.string.volver_menu);

		Button botonAceptar = (Button) customDialog.findViewById(R.id.aceptar);
		Button botonCancelar = (Button) customDialog
				.findViewById(R.id.cancelar);

		Typeface fuente = Typeface.createFromAsset(this.getAssets(),
				"Fonts/LobsterTwo.otf");

		titulo.setTypeface(fuente);
		contenido.setTypeface(fuente);
		botonAceptar.setTypeface(fuente);
		botonCancelar.setTypeface(fuente);

		botonAceptar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPool.play(idSonido1, 1, 1, 1, 0, 1);
				finish();
				customDialog.dismiss();
			}
		});

		botonCancelar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPool.play(idSonido1, 1, 1, 1, 0, 1);
				// True means the user had paused before pressing back, or the time is up, so the timer
				// stays stopped.
				if (mIsPaused) {
					cancelTimer();

				} else {
					empezo = true;
					initTimer();
				}
				customDialog.dismiss();
			}
		});

		customDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// la cuenta previa y el aviso de fin no deben seguir tras cerrar
		if (countDownTimer2 != null) {
			countDownTimer2.cancel();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		cancelTimer(); // desctuyo el juego y el contador se detiene
		// The pool is released only after the timers are cancelled, so no later tick plays a sound
		// on it.
		soundPool.release();

	}

	// ==============================
	// Contador
	// ==============================
	public class MyCountDownTimer2 extends CountDownTimer {
		public MyCountDownTimer2(long startTime, long interval) {
			// la cuenta previa siempre dura 5 segundos
			super(5000, 1000);
			// Disabling the controls here, before start is called, keeps them off for the whole
			// pre-count.
			btnEmpezar.setEnabled(false);
			btnColores.setEnabled(false);
			btnTerminar.setEnabled(false);
			// Turns the initial true into false, so the round counts as running when onFinish
			// starts the main timer.
			mIsPaused = !mIsPaused;
		}

		@Override
		public void onFinish() {

			tiempoFinalizado.setText("");
			tiempoFinalizado.setVisibility(View.GONE);

			empezo = true;
			// Starts the main countdown automatically once the pre-count ends, with the play
			// button showing the pause image.
			initTimer();

			btnEmpezar.setImageResource(R.drawable.pause);

			btnEmpezar.setEnabled(true);
			btnColores.setEnabled(true);
			btnTerminar.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			int tiempoRestante = (int) (millisUntilFinished / 1000);
			if (tiempoRestante == 3) {
				soundPool.play(idSonidoRegresiva2, 1, 1, 1, 0, 1);
			}
			if (tiempoRestante == 2) {
				soundPool.play(idSonidoRegresiva2, 1, 1, 1, 0, 1);
			}
			if (tiempoRestante == 1) {
				soundPool.play(idSonidoRegresiva2, 1, 1, 1, 0, 1);
			}
			// The reminder sound, not the alert tone, marks the last step of the pre-count.
			if (tiempoRestante == 0) {
				soundPool.play(idSonidoRegresiva, 1, 1, 1, 0, 1);
			}

			// The shown number is one below tiempoRestante. A tick at 4,900 ms shows "3", and at
			// tiempoRestante 1 or 0 the text reads "Start".
			if (tiempoRestante > 1) {
				tiempoFinalizado.setText(Long.toString(millisUntilFinished
						/ 1000 - 1)); // and decrement.
			} else {
				tiempoFinalizado.setText("Start");
			}
			blink();
		}

		// Aqui el texto parpadea
		@SuppressWarnings("deprecation")
		private void blink() {
			// Fades the text from invisible to visible over 900 ms and repeats it 3 times in
			// reverse, so one call runs about 3.6 s; each tick starts it over again.
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(900);
			anim.setStartOffset(20);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(3);
			tiempoFinalizado.startAnimation(anim);
		}

	}

	// Temporiza el tiempo finalizado
	public class MyCountDownTimer extends CountDownTimer {

		@Override
		public void onFinish() {
			// Hides the time-up text 2 seconds after the main timer's onFinish started this timer.
			tiempoFinalizado.setVisibility(View.GONE);

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);

		}
	}

}
