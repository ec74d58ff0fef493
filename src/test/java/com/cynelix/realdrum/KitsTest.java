/*
 * Robolectric tests of the kit screens, each driving MainActivity through Driver from the menu
 * into a kit and checking what the user would see and hear. pick walks the whole kit-opening
 * sequence and checks which layout file the screen size chose. hit taps a drum and reads back the
 * single play the sound pool recorded. countAdCloses wraps the interstitial's listener so a test
 * can count closed ads. Tests that visit several kits go back to the menu with toMenu between
 * kits, because pick starts from the menu's buttons.
 */
package com.cynelix.realdrum;

import android.view.MotionEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.prinetra.drum_kit_library.Drum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.FakeSoundPool;
import standin.FakeSoundPool.Play;
import welritor.dev.engine.core.App;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.Group;
import welritor.dev.engine.sprites.Screens;
import welritor.dev.googleservices.Interstitial;
import welritor.dev.lib.math.Rect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The kit screens: J2 pick a kit, J5 play, J13 panels, J14 back, J15 ads, J16 pause; and their rules. */
@RunWith(RobolectricTestRunner.class)
public class KitsTest {
    /**
     * Every menu button; pick checks that each one is hidden at scale 0 while LOADING shows.
     */
    private static final String[] MENU_BUTTONS = {"sprite_btn_classic", "sprite_btn_hip_hop", "sprite_btn_ethnic",
            "sprite_btn_jazz", "sprite_btn_buy"};

    /** Counts the interstitial's closes, wrapping the listener that Interstitial gave the ads stand-in. */
    private static int[] countAdCloses() {
        // Reads the service's ad, and the listener it holds, by reflection, so the new listener
        // can pass each event on to the old one.
        InterstitialAd ad = ReflectionHelpers.getField(
                App.getInstance().getEngine().getService(Interstitial.INTERSTITIAL_SERVICE_NAME), "ad");
        final AdListener listener = ReflectionHelpers.getField(ad, "adListener");
        final int[] closes = {0};
        // The wrapper passes loads and closes on to the original listener, so Interstitial still
        // reacts to them, and counts only closes. A second call wraps this wrapper again, so each
        // counter returned so far keeps counting.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                closes[0]++;
                listener.onAdClosed();
            }
        });
        // An array, so the anonymous listener can raise a count the caller can read.
        return closes;
    }

    /** J2 from the menu: the buttons hide, LOADING shows, the ad runs, then the kit loads from the band's layout. */
    private static void pick(Driver d, String button, String screen, String band, int drums) {
        int[] closes = countAdCloses();
        ExtendedSprite b = d.object(button);
        // Down and up are sent by hand instead of tap: tap would settle the main looper after the
        // up and let the ad run, and the in-between state checked below would be gone.
        d.touch(MotionEvent.ACTION_DOWN, 0, b.posX(), b.posY());
        d.settle();
        d.touch(MotionEvent.ACTION_UP, 0, b.posX(), b.posY());
        d.gl().awaitFrames(2); // the GL thread takes the tap; the ad waits for the main thread
        for (String name : MENU_BUTTONS)
            assertEquals(name, 0f, d.<ExtendedSprite>object(name).scale(), 0f);
        assertEquals(1f, d.<ExtendedSprite>object("sprite_caption_loading").scale(), 0f);
        // The main looper has not run since the up, so the ad cannot have closed yet.
        assertEquals(0, closes[0]);
        d.waitForScreen(screen);
        // Opening one kit runs exactly one ad.
        assertEquals(1, closes[0]);
        // The asset layout is named after the screen and a size band; for the 16:10 test that is
        // screen_Jazz/medium.sav.
        assertEquals(screen + "/" + band + ".sav", Screens.loader(d.screen()).getAssetFName());
        List<Drum> kit = drums(d);
        assertEquals(drums, kit.size());
        Rect2 world = d.rscreen().getWorldBounds();
        // Each drum must sit wholly below the world's top edge: its centre plus its half height is
        // at most top.
        for (Drum drum : kit)
            assertTrue(drum.getName(), drum.posY() + drum.halfHeight() <= world.top());
    }

    private static List<Drum> drums(Driver d) {
        return ReflectionHelpers.getField(d.screen(), "drums");
    }

    /**
     * Settles up to 100 times until the condition holds, then asserts it, so a slide that never
     * ends fails here instead of looping forever.
     */
    private static void until(Driver d, BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            d.settle();
        assertTrue(condition.getAsBoolean());
    }

    /** Taps a drum at rim * halfWidth right of its centre and returns the one play it made, of that sound file. */
    private static Play hit(Driver d, String drumName, float rim, String file) {
        // The play count is taken before the tap, so exactly one new play must appear. Its key
        // must be the one the pool gave that file. rim 0 taps the centre; 0.8 taps near the right
        // edge, where a second zone lies.
        Drum drum = d.object(drumName);
        int before = FakeSoundPool.plays().size();
        d.tap(drum.posX() + rim * drum.halfWidth(), drum.posY());
        List<Play> plays = FakeSoundPool.plays();
        assertEquals(drumName, before + 1, plays.size());
        Play play = plays.get(before);
        assertEquals(drumName, FakeSoundPool.keyOf(d.activity, file), play.key);
        return play;
    }

    /**
     * The panel's private buttons list, read by reflection; i is its place in that list.
     */
    private static ExtendedSprite button(Object panel, int i) {
        return ReflectionHelpers.<List<ExtendedSprite>>getField(panel, "buttons").get(i);
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp-land-mdpi")
    public void eachKitLoadsItsLargeLayoutAt4to3() {
        Driver d = Driver.start();
        pick(d, "sprite_btn_classic", "screen_Classic", "large", 14);
        d.toMenu();
        pick(d, "sprite_btn_hip_hop", "screen_Hip_Hop", "large", 14);
        d.toMenu();
        pick(d, "sprite_btn_ethnic", "screen_Ethnic", "large", 11);
        d.toMenu();
        pick(d, "sprite_btn_jazz", "screen_Jazz", "large", 9);
    }

    @Test
    @Config(qualifiers = "w800dp-h500dp-land-mdpi")
    public void aKitLoadsItsMediumLayoutAt16to10() {
        pick(Driver.start(), "sprite_btn_jazz", "screen_Jazz", "medium", 9);
    }

    @Test
    public void aKitLoadsItsSmallLayoutAt16to9() {
        pick(Driver.start(), "sprite_btn_ethnic", "screen_Ethnic", "small", 11);
    }

    @Test
    public void tapsPlayTheZoneHitAndTheClosedHiHatAndPedalCutTheOpenOne() {
        Driver d = Driver.start();
        // Classic and Hip Hop use the same drum names, so the same checks run on both, each with
        // sounds from its own folder.
        String[][] kits = {{"sprite_btn_classic", "screen_Classic"}, {"sprite_btn_hip_hop", "screen_Hip_Hop"}};
        for (String[] kit : kits) {
            pick(d, kit[0], kit[1], "small", 14);
            String s = "Sounds/" + kit[1] + "/";
            Drum snare = d.object("sprite_Snare1Drum");
            // Zone 2 gets 0.4, so a rim play can be told from a centre play by its volume.
            snare.setVolume(2, 0.4f);
            Play centre = hit(d, "sprite_Snare1Drum", 0, s + "Snare1Drum.wav");
            // A centre hit plays zone 1 at its own volume on both channels alike.
            assertEquals(snare.getVolume(1), centre.left, 0f);
            assertEquals(snare.getVolume(1), centre.right, 0f);
            Play rim = hit(d, "sprite_Snare1Drum", 0.8f, s + "Snare1Drum_zone2.wav");
            assertEquals(0.4f, rim.left, 0f);
            assertEquals(0.4f, rim.right, 0f);
            // On the cymbals the centre plays the bell sample and the outer ring plays the main
            // one.
            for (String cymbal : new String[]{"Crash1", "Crash2", "Ride1"}) {
                hit(d, "sprite_" + cymbal + "Drum", 0, s + cymbal + "Drum_bell.wav");
                hit(d, "sprite_" + cymbal + "Drum", 0.8f, s + cymbal + "Drum.wav");
            }
            // The open hi-hat's stream id is kept, so the test can check that the closed hi-hat
            // stops it and, on the second round, the pedal.
            int open = hit(d, "sprite_HiHatOpen1Drum", 0, s + "HiHatOpen1Drum.wav").streamId;
            hit(d, "sprite_HiHatClose1Drum", 0, s + "HiHatClose1Drum.wav");
            assertTrue(FakeSoundPool.wasStopped(open));
            open = hit(d, "sprite_HiHatOpen1Drum", 0, s + "HiHatOpen1Drum.wav").streamId;
            hit(d, "sprite_HiHatPedal1Drum", 0, s + "HiHatPedal1Drum.wav");
            assertTrue(FakeSoundPool.wasStopped(open));
            d.toMenu();
        }
    }

    @Test
    public void aHitDrumGrowsForAMoment() {
        Driver d = Driver.start();
        pick(d, "sprite_btn_classic", "screen_Classic", "small", 14);
        final Drum tom = d.object("sprite_Tom1Drum");
        // An array, so the watcher on the GL thread can raise a peak the test thread reads.
        final float[] peak = {0};
        // Watches the drum's scale frame by frame, on the GL thread, after the drums have updated.
        d.view.queueEvent(() -> d.rscreen().addChild(new Group() {
            {
                parent = d.rscreen();
            }

            @Override
            public void update(float deltaTime) {
                peak[0] = Math.max(peak[0], tom.scale());
            }
        }));
        d.settle();
        // Before any tap the tom's scale never went above 1.
        assertEquals(1f, peak[0], 0f);
        d.tap(tom);
        d.settle();
        // A hit grows the tom to 1.1 at its peak. By the end of the next settle it is back at
        // scale 1.
        assertEquals(1.1f, peak[0], 1e-6f);
        assertEquals(1f, tom.scale(), 0f);
    }

    @Test
    public void ethnicAndJazzPanByPosition() {
        Driver d = Driver.start();
        // In each pair the first drum stands on the left and the second on the right of its kit.
        String[][] kits = {{"sprite_btn_ethnic", "screen_Ethnic", "Djembe1", "Conga1"},
                {"sprite_btn_jazz", "screen_Jazz", "Crash1", "Ride1"}};
        for (String[] kit : kits) {
            pick(d, kit[0], kit[1], "small", kit[1].equals("screen_Ethnic") ? 11 : 9);
            Play left = hit(d, "sprite_" + kit[2] + "Drum", 0, "Sounds/" + kit[1] + "/" + kit[2] + "Drum.wav");
            // The left drum plays its zone-1 volume on the left channel and less on the right; the
            // right drum is the mirror of this.
            assertEquals(d.<Drum>object("sprite_" + kit[2] + "Drum").getVolume(1), left.left, 1e-6f);
            assertTrue(left.right < left.left);
            Play right = hit(d, "sprite_" + kit[3] + "Drum", 0, "Sounds/" + kit[1] + "/" + kit[3] + "Drum.wav");
            assertEquals(d.<Drum>object("sprite_" + kit[3] + "Drum").getVolume(1), right.right, 1e-6f);
            assertTrue(right.left < right.right);
            d.toMenu();
        }
    }

    @Test
    public void eachPanelsMenuButtonSlidesItInAndOut() {
        Driver d = Driver.start();
        pick(d, "sprite_btn_classic", "screen_Classic", "small", 14);
        Rect2 world = d.rscreen().getWorldBounds();
        ExtendedSprite panel = ReflectionHelpers.getField(d.screen(), "buttonsPanel");
        // At the start only the menu button (8) of the left panel is in view, and Record (0) lies
        // past the left edge.
        ExtendedSprite record = button(panel, 0), menu = button(panel, 8);
        assertTrue(record.right() < world.left() && menu.left() >= world.left());
        d.tap(menu);
        // Open means the whole panel's left edge has reached the world's left edge.
        until(d, () -> panel.left() == world.left());
        assertTrue(record.left() >= world.left());
        d.tap(menu);
        until(d, () -> record.right() < world.left());
        assertTrue(menu.left() >= world.left());

        ExtendedSprite mp3 = ReflectionHelpers.getField(d.screen(), "mp3_player");
        // The MP3 player is the mirror on the right: its menu button is 0 and Repeat is 4, hidden
        // past the right edge.
        ExtendedSprite mp3Menu = button(mp3, 0), repeat = button(mp3, 4);
        assertTrue(repeat.left() > world.right() && mp3Menu.right() <= world.right());
        d.tap(mp3Menu);
        until(d, () -> mp3.right() == world.right());
        assertTrue(repeat.right() <= world.right());
        d.tap(mp3Menu);
        until(d, () -> repeat.left() > world.right());
        assertTrue(mp3Menu.right() <= world.right());
    }

    @Test
    public void backClosesTheMixerThenTwiceReturnsToTheMenu() {
        Driver d = Driver.start();
        pick(d, "sprite_btn_hip_hop", "screen_Hip_Hop", "small", 14);
        Object mixer = ReflectionHelpers.getField(d.screen(), "mixer_panel");
        ExtendedSprite panel = ReflectionHelpers.getField(d.screen(), "buttonsPanel");
        // Opens the left panel and taps Mixer (7), so the first Back has a mixer to close.
        d.tap(button(panel, 8));
        until(d, () -> panel.left() == d.rscreen().getWorldBounds().left());
        d.tap(button(panel, 7));
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(mixer, "isVisible"));
        d.back();
        assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(mixer, "isVisible"));
        // Closing the mixer shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        d.back();
        // The press-twice text is looked up by name in the app's resources, so the test follows
        // the app's language.
        String pressTwice = d.activity.getString(
                d.activity.getResources().getIdentifier("press_twice_local", "string", d.activity.getPackageName()));
        assertEquals(pressTwice, ShadowToast.getTextOfLatestToast());
        // The second Back only warns; the kit stays until the third Back.
        assertEquals("screen_Hip_Hop", d.screenName());
        d.back();
        d.waitForScreen("screen_Menu");
    }

    @Test
    public void countedActionsShowTheAdOnEveryFourthRequest() {
        Driver d = Driver.start();
        pick(d, "sprite_btn_classic", "screen_Classic", "small", 14);
        ExtendedSprite panel = ReflectionHelpers.getField(d.screen(), "buttonsPanel");
        d.tap(button(panel, 8));
        until(d, () -> panel.left() == d.rscreen().getWorldBounds().left());
        // Counting starts after the panel is open, so only the Repeat taps below are counted.
        int[] closes = countAdCloses();
        List<Integer> shown = new ArrayList<>();
        for (int request = 1; request <= 8; request++) {
            int before = closes[0];
            d.tap(button(panel, 3)); // Repeat, on or off, counts
            if (closes[0] > before)
                shown.add(request);
        }
        // Eight counted requests give two ads, four requests apart. Only the gap is checked, not
        // which request showed the first ad.
        assertEquals(2, shown.size());
        assertEquals(4, shown.get(1) - shown.get(0));
    }

    @Test
    public void anAdShownOnLoadForAWaitingCallerIsReloadedByTheNextRequest() {
        Driver d = Driver.start();
        int[] closes = countAdCloses();
        // Each call is settled on its own, so any ad it loads or shows has closed before the next
        // call. The three closes come from the first, second and fourth calls.
        Interstitial.showInterstitialAdForce(false); // shows the loaded ad; no reload after it
        d.settle();
        // An empty runnable just puts a caller in line to wait for the next ad.
        Interstitial.setOnceAfterAdRunnable(() -> { });
        Interstitial.showInterstitialAdForce(false); // reloads; the waiting caller gets it on load
        d.settle();
        Interstitial.showInterstitialAdForce(false); // reloads
        d.settle();
        Interstitial.showInterstitialAdForce(false); // shows
        d.settle();
        assertEquals(3, closes[0]);
    }

    @Test
    public void pauseAndResumeKeepTheKitAndItsLayoutIsReadBackNextTime() throws Exception {
        Driver d = Driver.start();
        pick(d, "sprite_btn_classic", "screen_Classic", "small", 14);
        Object kit = d.screen();
        Drum snare = d.object("sprite_Snare1Drum");
        // The snare is moved on the GL thread, where the screen's sprites change.
        d.view.queueEvent(() -> snare.setPos(0.7f, 0.3f));
        d.settle();
        // Pausing writes the user layout: a version line, then per sprite its class, name, save
        // version and x@y.
        d.controller.pause();
        List<String> saved = Files.readAllLines(new File(d.activity.getFilesDir(), "screen_Classic_small.sav").toPath());
        assertEquals("Version@1", saved.get(0));
        assertTrue(saved.toString(), saved.stream().anyMatch(line -> line.startsWith(
                "com.prinetra.drum_kit_library.screens.classic.ClassicSnareDrum@sprite_Snare1Drum;SAVE_VERSION_2@0.7@0.3@")));
        d.controller.resume();
        d.settle();
        // Resume keeps the same screen object, and its drums still play.
        assertSame(kit, d.screen());
        hit(d, "sprite_Snare1Drum", 0, "Sounds/screen_Classic/Snare1Drum.wav");

        d.toMenu();
        pick(d, "sprite_btn_classic", "screen_Classic", "small", 14);
        // Opening the kit again reads the user save, so it builds new drums at the saved position.
        assertTrue(Screens.loader(d.screen()).isUserSave());
        Drum again = d.object("sprite_Snare1Drum");
        assertNotEquals(snare, again);
        assertEquals(0.7f, again.posX(), 0f);
        assertEquals(0.3f, again.posY(), 0f);
    }

    @Test
    public void drumZonesAndVolumesKeepToTheirRules() {
        Driver d = Driver.start();
        pick(d, "sprite_btn_classic", "screen_Classic", "small", 14);
        Drum crash = d.object("sprite_Crash1Drum"), tom = d.object("sprite_Tom1Drum");
        // A saved actual volume below 0 means the default one (the layout gives 0.9 and -1).
        assertEquals(0.9f, crash.getVolume(1), 0f);
        assertEquals(2, crash.zoneCount());
        assertEquals(1, tom.zoneCount());
        // Each of these must throw: zone 2 of the one-zone tom, and crash volumes just outside
        // 0..1.
        for (Runnable refused : Arrays.<Runnable>asList(() -> tom.getVolume(2), () -> tom.setVolume(2, 0.5f),
                () -> crash.setVolume(1, 1.01f), () -> crash.setVolume(1, -0.01f))) {
            try {
                refused.run();
                fail();
            } catch (RuntimeException expected) {
            }
        }
        // With zone 2 at volume 0 the outer crash still plays, but at volume 0.
        crash.setVolume(2, 0f);
        assertEquals(0f, hit(d, "sprite_Crash1Drum", 0.8f, "Sounds/screen_Classic/Crash1Drum.wav").left, 0f);
        // Just outside the tom's circle (and clear of every other drum) nothing sounds.
        int before = FakeSoundPool.plays().size();
        d.tap(tom.posX() + 1.05f * tom.halfWidth(), tom.posY());
        assertEquals(before, FakeSoundPool.plays().size());
    }

    @Test
    public void aStaleUserLayoutIsReplacedByTheAsset() throws Exception {
        Driver d = Driver.start();
        File save = new File(d.activity.getFilesDir(), "screen_Classic_small.sav");
        // Another version, and a line the loader would refuse if it read it.
        Files.write(save.toPath(), Arrays.asList("Version@0", "not a layout line"));
        pick(d, "sprite_btn_classic", "screen_Classic", "small", 14);
        // The stale save is passed over and the asset layout is used, with the snare at the
        // asset's x of 0.52. Leaving the kit then writes the file again at Version@1.
        assertFalse(Screens.loader(d.screen()).isUserSave());
        assertEquals(0.52f, d.<Drum>object("sprite_Snare1Drum").posX(), 1e-6f);
        d.toMenu();
        assertEquals("Version@1", Files.readAllLines(save.toPath()).get(0));
    }
}
