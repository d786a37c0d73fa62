/*
 * Shows an animated full-screen intro for 4.2 seconds and then hands over to Inicio. onCreate
 * starts a sound one second in through mHandler. It also starts staggered slide_up animations on
 * four balloon images, falling_points animations on five dot images and a cycle animation on the
 * two title texts. Each image gets a listener that hides it when its animation ends. A
 * MyCountDownTimer started in onCreate does the handover when it finishes, and onDestroy cancels
 * the timer, drops pending handler posts and releases the media player, so both delayed actions
 * are tied to this activity's life.
 */
package com.bralelin.sexionariofree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class Presentacion extends Activity {

	private static final int MAX_VOLUME = 100;
	private TextView sexionario;
	private TextView party;
	/**
	 * Created during construction on the main thread, so the delayed sound start runs there;
	 * onDestroy clears its pending posts.
	 */
	private Handler mHandler = new Handler();
	private ImageView globo1;
	private ImageView globo2;
	private ImageView globo3;
	private ImageView globo4;
	private ImageView puntos1;
	private ImageView puntos2;
	private ImageView puntos3;
	private ImageView puntos4;
	private ImageView puntos5;
	Animation animGlobo1;
	Animation animGlobo2;
	Animation animGlobo3;
	Animation animGlobo4;
	Animation animPuntos1;
	Animation animPuntos2;
	Animation animPuntos3;
	Animation animPuntos4;
	Animation animPuntos5;
	Animation animCycle;
	Animation animCycle2;
	Animation animCycle3;
	private MediaPlayer mediaPlayer;
	private TextView plus;
	private MyCountDownTimer countDownTimer;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, since Android rejects
		// feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //No title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.presentacion);

		mediaPlayer = MediaPlayer.create(this, R.raw.xylophone_open);
		// Volume is a scale from 0 to 1 on each channel, so 0.2 plays the intro sound at a fifth
		// of the stream level.
		mediaPlayer.setVolume(0.2f, 0.2f);
		// create returns a player that is already prepared, so the posted runnable can call start
		// directly. If the screen closes within the first second, onDestroy removes this post
		// before it runs.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mediaPlayer.start();
			}
		},1000); //delay for 1 seconds.  

		sexionario = (TextView)findViewById(R.id.sexionario);
		party = (TextView)findViewById(R.id.party);

		// One typeface loaded from assets is shared by both title texts.
		Typeface fuente = Typeface.createFromAsset(getAssets(), "Fonts/LobsterTwo.otf");  

		sexionario.setTypeface(fuente);
		party.setTypeface(fuente);

		globo1 = (ImageView)findViewById(R.id.globo1);
		globo2 = (ImageView)findViewById(R.id.globo2);
		globo3 = (ImageView)findViewById(R.id.globo3);
		globo4 = (ImageView)findViewById(R.id.globo4);
		puntos1 = (ImageView)findViewById(R.id.puntos1);
		puntos2 = (ImageView)findViewById(R.id.puntos2);
		puntos3 = (ImageView)findViewById(R.id.puntos3);
		puntos4 = (ImageView)findViewById(R.id.puntos4);
		puntos5 = (ImageView)findViewById(R.id.puntos5);
		// globo1 keeps the offset and duration from slide_up, and the other balloons override both
		// to stagger them. A balloon ends at offset plus duration: globo2 at 500 + 3500 = 4000 ms,
		// globo3 at 800 + 2800 = 3600 ms and globo4 at 1000 + 3100 = 4100 ms, all before the 4200
		// ms handover.
		animGlobo1 = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		globo1.startAnimation(animGlobo1);
		animGlobo2 = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		animGlobo2.setStartOffset(500);
		animGlobo2.setDuration(3500);
		globo2.startAnimation(animGlobo2);
		animGlobo3 = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		animGlobo3.setStartOffset(800);
		animGlobo3.setDuration(2800);
		globo3.startAnimation(animGlobo3);
		animGlobo4 = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		animGlobo4.setStartOffset(1000);
		animGlobo4.setDuration(3100);
		globo4.startAnimation(animGlobo4);
		// The dots use falling_points. puntos3 keeps its XML duration and only gets an offset.
		// puntos1 runs from 1500 to 3000 ms and puntos2 from 1300 to 2900 ms, so the dots fall in
		// a different order than their numbers.
		animPuntos1 = AnimationUtils.loadAnimation(this, R.anim.falling_points);
		animPuntos1.setStartOffset(1500);
		animPuntos1.setDuration(1500);
		puntos1.startAnimation(animPuntos1);
		animPuntos2 = AnimationUtils.loadAnimation(this, R.anim.falling_points);
		animPuntos2.setStartOffset(1300);
		animPuntos2.setDuration(1600);
		puntos2.startAnimation(animPuntos2);
		animPuntos3 = AnimationUtils.loadAnimation(this, R.anim.falling_points);
		animPuntos3.setStartOffset(600);
		puntos3.startAnimation(animPuntos3);
		animPuntos4 = AnimationUtils.loadAnimation(this, R.anim.falling_points);
		animPuntos4.setStartOffset(700);
		animPuntos4.setDuration(1700);
		puntos4.startAnimation(animPuntos4);
		animPuntos5 = AnimationUtils.loadAnimation(this, R.anim.falling_points);
		animPuntos5.setStartOffset(900);
		animPuntos5.setDuration(1900);
		puntos5.startAnimation(animPuntos5);

		animCycle = AnimationUtils.loadAnimation(this, R.anim.cycle);
		sexionario.startAnimation(animCycle);
		// A 300 ms offset makes the second title start its cycle after the first one.
		animCycle2 = AnimationUtils.loadAnimation(this, R.anim.cycle);
		animCycle2.setStartOffset(300);
		party.startAnimation(animCycle2);

		// The timer runs for 4200 ms and ticks every 1000 ms. The ticks do nothing and only
		// onFinish acts, so the screen's length depends on the timer and not on when the
		// animations end.
		countDownTimer = new MyCountDownTimer(4200, 1000);
		countDownTimer.start();

		// Listeners are attached after startAnimation; this still catches every end, because
		// animations only advance on frames drawn after onCreate returns. Each listener makes its
		// view invisible once its own animation is over.
		animGlobo1.setAnimationListener(new Animation.AnimationListener() { 
			public void onAnimationStart(Animation animation) {

			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				globo1.setVisibility(View.INVISIBLE);
			}
		});
		animGlobo2.setAnimationListener(new Animation.AnimationListener() { 
			public void onAnimationStart(Animation animation) {

			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				globo2.setVisibility(View.INVISIBLE);
			}
		});
		animGlobo3.setAnimationListener(new Animation.AnimationListener() { 
			public void onAnimationStart(Animation animation) {

			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				globo3.setVisibility(View.INVISIBLE);
			}
		});
		animGlobo4.setAnimationListener(new Animation.AnimationListener() { 
			public void onAnimationStart(Animation animation) {

			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				globo4.setVisibility(View.INVISIBLE);
			}
		});

		animPuntos1.setAnimationListener(new Animation.AnimationListener() { 
			public void onAnimationStart(Animation animation) {

			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				puntos1.setVisibility(View.INVISIBLE);
			}
		});

		animPuntos2.setAnimationListener(new Animation.AnimationListener() { 
			public void onAnimationStart(Animation animation) {

			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				puntos2.setVisibility(View.INVISIBLE);
			}
		});

		animPuntos3.setAnimationListener(new Animation.AnimationListener() { 
			public void onAnimationStart(Animation animation) {

			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				puntos3.setVisibility(View.INVISIBLE);
			}
		});

		animPuntos4.setAnimationListener(new Animation.AnimationListener() { 
			public void onAnimationStart(Animation animation) {

			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				puntos4.setVisibility(View.INVISIBLE);
			}
		});

		animPuntos5.setAnimationListener(new Animation.AnimationListener() { 
			public void onAnimationStart(Animation animation) {

			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				puntos5.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left early (Back): neither the sound nor the menu may come after.
		countDownTimer.cancel();
		// A null token removes every pending post on this handler, which here is the delayed sound
		// start.
		mHandler.removeCallbacksAndMessages(null);
		mediaPlayer.release();
	}

	/**
	 * Declared as an inner, non-static class so that onFinish can use Presentacion.this to launch
	 * Inicio and close this activity.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			Intent aSiguiente = new Intent(Presentacion.this,Inicio.class);
			startActivity(aSiguiente);
			// finish takes the intro off the back stack, so pressing Back in Inicio does not
			// return to it.
			finish();	
		}

		@Override
		public void onTick(long millisUntilFinished) {
		} 

	}
}
