/*
 * Checks that each card string from carta0 through carta1999 exists in the app's resources and is
 * not blank, failing with the name of the first one that is missing or empty.
 */
package com.bralelin.sexionariofree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartasTest {

	@Test
	public void everyCardNumberHasAText() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (int i = 0; i < 2000; i++) {
			int id = res.getIdentifier("carta" + i, "string", "com.bralelin.sexionariofree");
			// getIdentifier returns 0 when no resource has that name.
			assertNotEquals("carta" + i, 0, id);
			assertFalse("carta" + i, res.getString(id).trim().isEmpty());
		}
	}
}
