/*
 * Checks that a fetched promotion with its show flag off never brings up a dialog after a level
 * pass.
 */
package com.brarotra.promotion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brarotra.explode.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionHiddenTest
{
	@Test
	public void noPromotionWhenServerSaysNo() throws Exception
	{
		// The served JSON is set before the game starts, so the startup fetch reads it; shw is
		// false and p_inter is 0.
		StandInServer.promoJson = "{\"shw\":false,\"p_inter\":0,\"p_pa\":\"com.example.promoted\",\"p_na\":\"Promoted Game\","
				+ "\"p_pic\":\"http://promo-server.example/api/pic/promo.png\"}";
		GameHarness game = PromotionTest.startAfterFetch();
		assertNotNull(PromoManager.Instance.info);
		// passLevel returns the latest dialog, so null means no dialog has been shown at all.
		assertNull(PromotionTest.passLevel(game));
		game.close();
	}
}
