package com.bralelin.sexionariofree;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Host set-up: Robolectric's MediaPlayer plays only clips it has been told of. */
final class TestHost {

	static void knowClips() {
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}
}
