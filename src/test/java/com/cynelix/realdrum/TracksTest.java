/*
 * Drives a drum kit screen through Driver: it taps panel buttons by index, strikes drum sprites
 * with touch events, and checks what came out as sounds logged by FakeSoundPool, toasts, .trk
 * files in the files directory, and the dialog activities the kit starts. Each dialog runs as its
 * own Robolectric activity, and its result is handed back to the kit or to the load dialog with
 * receiveResult, the way the system would return it. Views and strings are looked up by resource
 * name through the engine. The GL thread runs in real time, so the timing checks read the wall
 * clock and allow a tolerance.
 */
package com.cynelix.realdrum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinetra.drum_kit_library.CommonDrumsScreen;
import com.prinetra.drum_kit_library.activities.ActivityAreYouSureDelete;
import com.prinetra.drum_kit_library.activities.ActivityLoad;
import com.prinetra.drum_kit_library.activities.ActivityRating;
import com.prinetra.drum_kit_library.activities.ActivityRename;
import com.prinetra.drum_kit_ui.ButtonExtended;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.FakeSoundPool;
import welritor.dev.engine.core.App;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J6 record and play back, J7 save, J8 the load dialog, J9 the rating dialog, and the track rules. */
@RunWith(RobolectricTestRunner.class)
public class TracksTest {
    /**
     * The index each panel button has when passed to Driver.panelButton.
     */
    private static final int REC = 0, PLAY = 1, STOP = 2, REPEAT = 3, SAVE = 4, LOAD = 5;
    /**
     * Object names from the kit layout, the same names the track files store.
     */
    private static final String SNARE = "sprite_Snare1Drum", BASS = "sprite_Bass1Drum";

    @Test
    public void recordThenPlayReplaysTheHitsInOrderAndInTimeAndRepeatLoops() throws Exception {
        Driver d = classic();
        GLButton rec = d.panelButton(REC), play = d.panelButton(PLAY);
        press(d, REC);
        long first = hit(d, SNARE, 0);
        // Spaces the second hit about 300 ms after the first: if 40 ms have already passed, it
        // sleeps 260; max keeps the sleep at zero if 300 ms have gone by.
        Thread.sleep(Math.max(0, 300 - (System.nanoTime() - first) / 1000000));
        long gap = (hit(d, BASS, 0) - first) / 1000000;
        // Taken after both live hits, so keysFrom(before) later holds only the sounds of the
        // playback.
        int before = FakeSoundPool.plays().size();
        press(d, PLAY);
        assertFalse("PLAY is refused while REC is on", play.isChecked());
        assertTrue(rec.isChecked());
        press(d, STOP);
        assertFalse(rec.isChecked());
        // Neither the refused PLAY nor STOP made a sound.
        assertEquals(before, FakeSoundPool.plays().size());

        long[] at = playAndListen(d, 2);
        List<String> pass = Arrays.asList(sound(d, "Snare1Drum"), sound(d, "Bass1Drum"));
        assertEquals(pass, keysFrom(before));
        // The playback keeps the recorded spacing within 100 ms: a 300 ms gap passes if at[1] -
        // at[0] is between 200 and 400.
        assertEquals(gap, at[1] - at[0], 100);
        // Settles up to 300 times while waiting for the end of the track to uncheck PLAY.
        for (int i = 0; i < 300 && play.isChecked(); i++)
            d.settle();
        assertFalse("the end of the track resets PLAY", play.isChecked());
        // Only the two recorded hits sounded, with no extra play at the end.
        assertEquals(before + 2, FakeSoundPool.plays().size());

        press(d, REPEAT);
        at = playAndListen(d, 4);
        assertEquals(Arrays.asList(pass.get(0), pass.get(1), pass.get(0), pass.get(1)), keysFrom(before + 2));
        // The test expects about 1000 ms, give or take 150, between the last hit of one pass and
        // the first hit of the next.
        assertEquals(1000, at[2] - at[1], 150);
        assertTrue(play.isChecked());
        press(d, STOP);
        assertFalse(play.isChecked());
    }

    @Test
    public void saveWritesTheTrackOnceAndEveryTenthSaveAsksForARating() {
        Driver d = classic();
        // An empty track is refused with a toast and writes no file.
        press(d, SAVE);
        assertEquals(string("nothing_to_save_local"), ShadowToast.getTextOfLatestToast());
        record(d, SNARE);
        press(d, SAVE);
        String[] tracks = tracks(d);
        assertEquals(1, tracks.length);
        // The file name is usr_record, then the minute in the yyyy.MM.dd_HH.mm form used further
        // down, then .trk.
        assertTrue(tracks[0], tracks[0].matches("usr_record\\d{4}\\.\\d\\d\\.\\d\\d_\\d\\d\\.\\d\\d\\.trk"));
        // Drops the 4 characters of "usr_" and the 4 of ".trk", so "usr_x.trk" gives "x", the name
        // the toasts show.
        String name = tracks[0].substring(4, tracks[0].length() - 4);
        assertEquals(string("saved_to_local") + " " + name, ShadowToast.getTextOfLatestToast());
        press(d, SAVE);
        // Saving the same track again writes no new file.
        assertEquals(string("already_saved_to_local") + " " + name, ShadowToast.getTextOfLatestToast());
        assertEquals(1, tracks(d).length);
        // Every SAVE press counts toward the rating: the empty one, the write and the
        // already-saved one above are saves 1 to 3, and this loop makes saves 4 to 9.
        for (int save = 4; save < 10; save++)
            press(d, SAVE);
        // Null means the kit has started no activity yet. getNextStartedActivity also consumes the
        // intent, so the next check sees only what the tenth save starts.
        assertNull(shadowOf(d.activity).getNextStartedActivity());
        press(d, SAVE);
        assertEquals(ActivityRating.class.getName(), shadowOf(d.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadListsTracksNewestFirstAndAcceptsRenamesAndDeletes() {
        Driver d = classic();
        Intent intent = openLoad(d);
        ActivityLoad load = run(ActivityLoad.class, intent);
        assertEquals(string("load_empty_files"), this.<TextView>view(load, "load_caption").getText().toString());
        assertFalse(view(load, "load_btn_accept").isEnabled());
        click(load, "load_btn_close");
        assertTrue(load.isFinishing());
        // Returns the load dialog's result to the kit, the way the system would.
        shadowOf(d.activity).receiveResult(intent, shadowOf(load).getResultCode(), shadowOf(load).getResultIntent());
        d.settle();
        assertEquals("screen_Classic", d.screenName());

        record(d, SNARE);
        press(d, SAVE);
        String older = tracks(d)[0];
        record(d, BASS);
        press(d, SAVE);
        // File.list gives no fixed order, so the newer track is found by removing the older one.
        List<String> names = new ArrayList<>(Arrays.asList(tracks(d)));
        names.remove(older);
        String newer = names.get(0);
        intent = openLoad(d);
        load = run(ActivityLoad.class, intent);
        // The newest track is listed first and comes checked, which the star marks.
        assertEquals(Arrays.asList(clean(newer) + "*", clean(older)), rows(load));

        click(load, "load_btn_rename");
        // The load dialog started the rename dialog for a result; its intent is reused below to
        // return the answer.
        Intent renameIntent = shadowOf(load).getNextStartedActivityForResult().intent;
        ActivityRename rename = run(ActivityRename.class, renameIntent);
        EditText field = view(rename, "rename_fname");
        assertEquals(clean(newer), field.getText().toString());
        click(rename, "rename_btn_clear");
        assertEquals("", field.getText().toString());
        assertFalse(view(rename, "rename_btn_rename").isEnabled());
        field.setText("groove");
        click(rename, "rename_btn_rename");
        shadowOf(load).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        // The renamed track keeps its place and stays checked.
        assertEquals(Arrays.asList("groove*", clean(older)), rows(load));

        // No must leave the file in place, which the check at the top of the second pass confirms;
        // Yes then deletes it.
        for (String answer : new String[]{"are_you_sure_btn_no", "are_you_sure_btn_yes"}) {
            assertTrue(new File(d.activity.getFilesDir(), "usr_groove.trk").exists());
            click(load, "load_btn_delete");
            Intent sureIntent = shadowOf(load).getNextStartedActivityForResult().intent;
            ActivityAreYouSureDelete sure = run(ActivityAreYouSureDelete.class, sureIntent);
            assertEquals("groove", this.<TextView>view(sure, "are_you_sure_fname").getText().toString());
            click(sure, answer);
            shadowOf(load).receiveResult(sureIntent, shadowOf(sure).getResultCode(), shadowOf(sure).getResultIntent());
        }
        assertEquals(Arrays.asList(older), Arrays.asList(tracks(d)));
        // Once the checked track is deleted, the track that remains becomes checked.
        assertEquals(Arrays.asList(clean(older) + "*"), rows(load));

        click(load, "load_btn_accept");
        shadowOf(d.activity).receiveResult(intent, shadowOf(load).getResultCode(), shadowOf(load).getResultIntent());
        d.settle();
        assertEquals(string("loaded") + " " + clean(older), ShadowToast.getTextOfLatestToast());
        // A loaded track counts as already saved under its own name.
        press(d, SAVE);
        assertEquals(string("already_saved_to_local") + " " + clean(older), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingDialogRateOpensTheStoreNotNowAsksLaterNoMoreNeverAgain() {
        Driver d = classic();
        for (String answer : new String[]{"rating_btn_no_now", "rating_btn_no_more", "rating_btn_rating"}) {
            // With the count at 9, the next save is the tenth, so it opens the rating dialog.
            setRatingCount(d, 9);
            press(d, SAVE);
            ActivityRating rating = run(ActivityRating.class, shadowOf(d.activity).getNextStartedActivity());
            click(rating, answer);
            assertTrue(rating.isFinishing());
            Intent store = shadowOf(rating).getNextStartedActivity();
            if (answer.equals("rating_btn_rating")) {
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("market://details?id=com.cynelix.realdrum", store.getDataString());
            } else {
                assertNull(store);
            }
            // "Not now" sets the count back to 0 so it asks again later; the other two answers set
            // it to -1.
            assertEquals(answer.equals("rating_btn_no_now") ? 0 : -1, ratingCount(d));
        }
        // With the count at -1, ten more saves start nothing.
        for (int save = 0; save < 10; save++)
            press(d, SAVE);
        assertNull("not asked again", shadowOf(d.activity).getNextStartedActivity());
        assertEquals(-1, ratingCount(d));
        // With this on, Robolectric's startActivity throws ActivityNotFoundException for an intent
        // no activity resolves, so the store intent below fails.
        shadowOf(d.activity.getApplication()).checkActivities(true);
        ActivityRating rating = run(ActivityRating.class, new Intent(d.activity, ActivityRating.class));
        click(rating, "rating_btn_rating");
        assertTrue("no store app: the dialog just closes", rating.isFinishing());
    }

    @Test
    public void theLoadDialogKeepsTheChosenTrackWhenRecreatedWithTheDeleteDialogOpen() {
        Driver d = classic();
        write(d, "usr_older.trk", "Version@4\n0@sprite_Bass1Drum@1");
        write(d, "usr_newer.trk", "Version@4\n0@sprite_Bass1Drum@1");
        // Sets the older file 60 s back, so its place in the newest-first list is fixed.
        assertTrue(new File(d.activity.getFilesDir(), "usr_older.trk").setLastModified(System.currentTimeMillis() - 60000));
        ActivityController<ActivityLoad> load = Robolectric.buildActivity(ActivityLoad.class, openLoad(d)).setup();
        // Row 1 is "older", because the list is newest first.
        this.<RadioGroup>view(load.get(), "load_rg_files").getChildAt(1).performClick();
        click(load.get(), "load_btn_delete");
        Intent sureIntent = shadowOf(load.get()).getNextStartedActivityForResult().intent;
        // Recreates the load dialog while the delete question is still open; its answer then
        // reaches the new instance.
        load.recreate();
        assertEquals(Arrays.asList("newer", "older*"), rows(load.get()));
        // RESULT_OK with an empty intent acts as Yes, and it deletes the track chosen before the
        // recreation.
        shadowOf(load.get()).receiveResult(sureIntent, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("usr_newer.trk"), Arrays.asList(tracks(d)));
    }

    @Test
    public void aDialogButtonDeclaredDisabledBuildsInTheDisabledColour() {
        Driver d = Driver.startKit("sprite_btn_classic", "screen_Classic");
        ButtonExtended button = new ButtonExtended(d.activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.enabled, "false").build());
        assertFalse(button.isEnabled());
        assertEquals(((CommonDrumsScreen) d.screen()).getButtonDisabledColor(), button.getCurrentTextColor());
    }

    @Test
    public void trackFilesAreVersion4WithZonesAndVersion3FilesLoadAsZone1() throws Exception {
        Driver d = classic();
        ExtendedSprite snare = d.object(SNARE);
        press(d, REC);
        hit(d, SNARE, 0);
        // Strikes the snare 0.8 of its half width right of its centre; the file below records this
        // hit as zone 2, and the hit at the centre as zone 1.
        hit(d, SNARE, 0.8f * snare.width() / 2);
        press(d, STOP);
        press(d, SAVE);
        String saved = tracks(d)[0];
        // The -1 limit keeps trailing empty strings, so the count of 3 also shows the file has no
        // trailing newline.
        String[] lines = new String(Files.readAllBytes(new File(d.activity.getFilesDir(), saved).toPath()), StandardCharsets.UTF_8).split("\n", -1);
        assertEquals(3, lines.length);
        assertEquals("Version@4", lines[0]);
        // Each line is time@object@zone, and the first hit is at time 0.
        assertEquals("0@sprite_Snare1Drum@1", lines[1]);
        assertTrue(lines[2], lines[2].matches("[1-9]\\d*@sprite_Snare1Drum@2"));

        // Version 3 lines have no zone field.
        write(d, "usr_old.trk", "Version@3\n0@sprite_Tom1Drum\n100@sprite_Bass1Drum");
        load(d, "old");
        assertEquals(string("loaded") + " old", ShadowToast.getTextOfLatestToast());
        int before = FakeSoundPool.plays().size();
        playAndListen(d, 2);
        // The version 3 hits play the plain zone 1 sounds.
        assertEquals(Arrays.asList(sound(d, "Tom1Drum"), sound(d, "Bass1Drum")), keysFrom(before));

        load(d, clean(saved));
        before = FakeSoundPool.plays().size();
        playAndListen(d, 2);
        // The zone 2 hit plays the "_zone2" sound file.
        assertEquals(Arrays.asList(sound(d, "Snare1Drum"), sound(d, "Snare1Drum_zone2")), keysFrom(before));
    }

    @Test
    public void aTrackNamingADrumTheKitLacksIsRefusedWithAToast() {
        Driver d = Driver.startKit("sprite_btn_jazz", "screen_Jazz");
        d.openPanel();
        // Records a track first, so the check at the end shows a refused load empties it.
        record(d, SNARE);
        // Tom3Drum is the drum this kit is expected to lack.
        write(d, "usr_classic.trk", "Version@4\n0@sprite_Snare1Drum@1\n200@sprite_Tom3Drum@1");
        load(d, "classic");
        assertEquals(string("record_incompatible") + " drum_name = sprite_Tom3Drum", ShadowToast.getTextOfLatestToast());
        press(d, SAVE);
        assertEquals("the track is left empty", string("nothing_to_save_local"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveTakesTheFirstFreeNumberedNameOfItsMinute() {
        Driver d = classic();
        long now = System.currentTimeMillis();
        List<String> expected = new ArrayList<>();
        // Covers this minute and the next, so the test still holds if the minute turns before the
        // save.
        for (long minute : new long[]{now, now + 60000}) {
            String prefix = "usr_record" + new SimpleDateFormat("yyyy.MM.dd_HH.mm", Locale.getDefault()).format(new Date(minute));
            write(d, prefix + ".trk", "Version@4\n0@sprite_Bass1Drum@1");
            write(d, prefix + "(2).trk", "Version@4\n0@sprite_Bass1Drum@1");
            // The plain name and (2) are taken, so the save should take (3).
            expected.add(prefix + "(3).trk");
        }
        record(d, SNARE);
        press(d, SAVE);
        String toast = ShadowToast.getTextOfLatestToast();
        // Strips "saved_to_local" and the space after it from the toast, then rebuilds the file
        // name from what is left.
        assertTrue(toast, expected.contains("usr_" + toast.substring(string("saved_to_local").length() + 1) + ".trk"));
        // Four files written here plus the one new save.
        assertEquals(5, tracks(d).length);
    }

    // ----- helpers -----

    private static Driver classic() {
        Driver d = Driver.startKit("sprite_btn_classic", "screen_Classic");
        // Opens the panel so that panelButton can reach REC, PLAY and the rest.
        d.openPanel();
        return d;
    }

    private static void press(Driver d, int button) {
        d.tap(d.<ExtendedSprite>panelButton(button));
    }

    /** A finger on a drum, dx right of its centre; returns when the hit sounded. */
    private static long hit(Driver d, String drum, float dx) {
        ExtendedSprite sprite = d.object(drum);
        d.touch(MotionEvent.ACTION_DOWN, 0, sprite.posX() + dx, sprite.posY());
        // The clock is read right after the touch down and before settling, and that time counts
        // as the moment of the hit.
        long at = System.nanoTime();
        d.settle();
        d.touch(MotionEvent.ACTION_UP, 0, sprite.posX() + dx, sprite.posY());
        d.settle();
        return at;
    }

    private static void record(Driver d, String drum) {
        press(d, REC);
        hit(d, drum, 0);
        press(d, STOP);
    }

    /** Taps PLAY and waits for n more sounds; returns when each came, in ms after the first. */
    private static long[] playAndListen(Driver d, int n) throws InterruptedException {
        ExtendedSprite play = d.panelButton(PLAY);
        int from = FakeSoundPool.plays().size();
        // Down and up are sent with no settle between them, so the polling below starts right
        // after the tap.
        d.touch(MotionEvent.ACTION_DOWN, 0, play.posX(), play.posY());
        d.touch(MotionEvent.ACTION_UP, 0, play.posX(), play.posY());
        long[] at = new long[n];
        long start = System.nanoTime();
        // Polls every 2 ms and fails after 5 s, reporting how many sounds were heard.
        for (int seen = 0; seen < n; Thread.sleep(2)) {
            if (System.nanoTime() - start > 5000000000L)
                fail("heard " + seen + " of " + n);
            // Each sound that arrived since the last poll gets the current time in ms.
            for (int now = FakeSoundPool.plays().size() - from; seen < now; seen++)
                at[seen] = System.nanoTime() / 1000000;
        }
        d.settle();
        // Goes from last to first so that at[0] is zeroed last: {5000, 5300} becomes {0, 300}.
        // Going forward would zero at[0] first and leave the rest unchanged.
        for (int i = n - 1; i >= 0; i--)
            at[i] -= at[0];
        return at;
    }

    private static String sound(Driver d, String file) {
        // The FakeSoundPool key of a sound from the classic kit's folder.
        return FakeSoundPool.keyOf(d.activity, "Sounds/screen_Classic/" + file + ".wav");
    }

    private static List<String> keysFrom(int from) {
        List<String> keys = new ArrayList<>();
        for (FakeSoundPool.Play p : FakeSoundPool.plays().subList(from, FakeSoundPool.plays().size()))
            keys.add(p.key);
        return keys;
    }

    private static String[] tracks(Driver d) {
        // Only .trk files, in File.list's order, which is not fixed.
        return d.activity.getFilesDir().list((dir, name) -> name.endsWith(".trk"));
    }

    private static String clean(String track) {
        return track.substring(4, track.length() - 4);
    }

    private static void write(Driver d, String name, String text) {
        try {
            Files.write(new File(d.activity.getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Intent openLoad(Driver d) {
        press(d, LOAD);
        // LOAD starts ActivityLoad for a result; the intent is kept to hand that result back
        // later.
        return shadowOf(d.activity).getNextStartedActivityForResult().intent;
    }

    /** LOAD, check the row of that track, Accept, and the result handed back to the kit. */
    private static void load(Driver d, String track) {
        Intent intent = openLoad(d);
        ActivityLoad load = run(ActivityLoad.class, intent);
        RadioGroup rows = view(load, "load_rg_files");
        // Checks the row whose text equals the track; if no row matches, the dialog's default
        // choice stands.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(track))
                rows.getChildAt(i).performClick();
        click(load, "load_btn_accept");
        shadowOf(d.activity).receiveResult(intent, shadowOf(load).getResultCode(), shadowOf(load).getResultIntent());
        d.settle();
    }

    /** The rows of the load dialog, the checked one marked with a star. */
    private static List<String> rows(ActivityLoad load) {
        RadioGroup group = view(load, "load_rg_files");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            android.widget.RadioButton row = (android.widget.RadioButton) group.getChildAt(i);
            rows.add(row.getText() + (row.isChecked() ? "*" : ""));
        }
        return rows;
    }

    private static <T extends Activity> T run(Class<T> dialog, Intent intent) {
        // setup takes the dialog through create, start and resume, so its views exist.
        return Robolectric.buildActivity(dialog, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends android.view.View> T view(Activity activity, String id) {
        return (T) activity.findViewById(App.getInstance().getEngine().getResIdentifier(id, "id"));
    }

    private static void click(Activity activity, String id) {
        // performClick returns true only when a click listener ran, so a button with no listener
        // fails here.
        assertTrue(id, view(activity, id).performClick());
    }

    private static String string(String name) {
        Context context = App.getInstance().getEngine().getContext();
        return context.getString(App.getInstance().getEngine().getResIdentifier(name, "string"));
    }

    private static void setRatingCount(Driver d, int count) {
        // commit writes synchronously, so the next SAVE already reads the new count.
        d.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("rating_count", count).commit();
    }

    private static int ratingCount(Driver d) {
        // An unset count reads as 0.
        return d.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("rating_count", 0);
    }
}
