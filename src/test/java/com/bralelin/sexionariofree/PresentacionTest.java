/*
 * Checks that the splash screen Presentacion opens Inicio exactly 4200 ms after it starts and then
 * finishes. It also checks that pressing Back and destroying the splash before then means nothing
 * is opened later.
 */
package com.bralelin.sexionariofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PresentacionTest {

	/**
	 * Every clip is reported as 100 ms long with no preparation delay.
	 */
	@Before
	public void tellTheHostOfTheClips() {
		// Robolectric's MediaPlayer plays only clips it has been told of.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@Test
	public void splashOpensTheMenuAfter4200ms() {
		// Not made visible: Robolectric would play the view animations through, moving its clock.
		Presentacion splash = Robolectric.buildActivity(Presentacion.class).create().start().resume().get();
		assertNotNull(splash.findViewById(R.id.sexionario));
		// 4199 ms is one short of the delay, so nothing has started; one more millisecond starts
		// Inicio.
		idle(4199);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		idle(1);

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Inicio.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The intent the splash sent builds a working menu.
		Inicio menu = Robolectric.buildActivity(Inicio.class, next).setup().get();
		assertNotNull(menu.findViewById(R.id.btnNuevaPartida));
	}

	@Test
	public void backDuringTheSplashOpensNothingLater() {
		ActivityController<Presentacion> splash = Robolectric.buildActivity(Presentacion.class).create().start().resume();
		// Back at 500 ms, then destroy; 5000 more ms pass the 4200 ms mark with nothing started.
		idle(500);
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		idle(5000);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
