/*
 * Robolectric tests of the menu screen: where its buttons lie in the world bounds, what Buy does
 * with and without a store app, and what Back does there. Each test starts the app through Driver
 * and waits for the menu.
 */
package com.cynelix.realdrum;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.lib.math.Rect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 start, J3 buy, J4 back on the menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void startShowsFourKitButtonsOnAGridAndBuyTopRight() {
        Driver driver = Driver.start();
        Rect2 world = driver.rscreen().getWorldBounds();
        ExtendedSprite ethnic = driver.object("sprite_btn_ethnic"), jazz = driver.object("sprite_btn_jazz");
        ExtendedSprite classic = driver.object("sprite_btn_classic"), hipHop = driver.object("sprite_btn_hip_hop");
        // Bottom row ethnic, jazz; top row classic, hip-hop.
        assertEquals(ethnic.posY(), jazz.posY(), 1e-4);
        assertEquals(classic.posY(), hipHop.posY(), 1e-4);
        assertTrue(classic.posY() > ethnic.posY());
        assertEquals(ethnic.posX(), classic.posX(), 1e-4);
        assertEquals(jazz.posX(), hipHop.posX(), 1e-4);
        assertTrue(jazz.posX() > ethnic.posX());
        for (ExtendedSprite b : new ExtendedSprite[]{ethnic, jazz, classic, hipHop}) {
            // A kit button is shown (scale above 0) and lies wholly inside the world.
            assertTrue(b.scale() > 0);
            assertTrue(b.left() >= world.left() && b.right() <= world.right());
            assertTrue(b.bottom() >= world.bottom() && b.top() <= world.top());
        }
        ExtendedSprite buy = driver.object("sprite_btn_buy");
        // Buy touches the world's top-right corner.
        assertEquals(world.right(), buy.right(), 1e-4);
        assertEquals(world.top(), buy.top(), 1e-4);
        ExtendedSprite loading = driver.object("sprite_caption_loading");
        // LOADING stays hidden until a kit is picked.
        assertEquals(0f, loading.scale(), 0f);
    }

    @Test
    public void buyOpensTheStorePageOfThePaidApp() {
        Driver driver = Driver.start();
        driver.tap(driver.<ExtendedSprite>object("sprite_btn_buy"));
        Intent intent = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Buy asks the system to view the paid app's store page, and the menu stays on screen.
        assertEquals("market://details?id=com.cynelix.realdrum.pro", intent.getDataString());
        assertEquals("screen_Menu", driver.screenName());
        // With activity checking on, Robolectric throws when no activity can take an intent. The
        // second tap shows that the app survives this and keeps the menu.
        shadowOf(driver.activity.getApplication()).checkActivities(true);
        driver.tap(driver.<ExtendedSprite>object("sprite_btn_buy"));
        assertEquals("no store app: nothing opens", "screen_Menu", driver.screenName());
    }

    @Test
    public void backOnTheMenuClosesTheApp() {
        Driver driver = Driver.start();
        // assertNotEquals(true, ...) only requires that the activity is not finishing before Back.
        assertNotEquals(true, driver.activity.isFinishing());
        driver.back();
        assertTrue(driver.activity.isFinishing());
    }
}
