/*
 * Robolectric tests that drive the Classic kit's mp3 panel from the taps down to the media player.
 * A fake MediaStore provider, registered under the "media" authority, serves rows from the two
 * static tables; host() resets them before each test, and a create listener keeps the player the
 * app builds. Helpers open the panel, tap its buttons by index, route the load dialog's result
 * back to the kit activity, answer the storage permission request, and read the panel's time text
 * on the GL thread. A song's duration must be registered with song() before the app loads that
 * path.
 */
package com.cynelix.realdrum;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinetra.drum_kit_library.activities.ActivityLoadMp3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.ui.buttons.GLButton;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the mp3 backing track. The host's MediaStore and media player are given songs here. */
@RunWith(RobolectricTestRunner.class)
public class Mp3Test {
    static final String SONG = "/sdcard/Music/song.mp3";
    /**
     * Extra keys the platform puts on a permission request intent and reads back from its result;
     * answerPermission() builds the reply with these same two keys.
     */
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * Static because Robolectric creates the Media provider itself, so its query() can only reach
     * the rows through class state. A test may replace either table before it starts the kit.
     */
    static Object[][] external, internal;
    /**
     * Set by the create listener in host(), so both refer to the last player the app created.
     */
    ShadowMediaPlayer media;
    android.media.MediaPlayer mp;

    /** The device's MediaStore: rows of {DATA, DISPLAY_NAME} per volume; null answers a null cursor. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any URI other than the internal one is served from the external table.
            Object[][] rows = uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI) ? internal : external;
            // A null table yields a null cursor, which anEmptyVolumeOrNoAnswerSaysNoneFound uses
            // to test a volume that gives no answer.
            if (rows == null) return null;
            // Columns come from the caller's projection, so each row's two values fill them in
            // order; a projection of another width makes addRow throw.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) c.addRow(row);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void host() {
        external = new Object[][]{{SONG, "song.mp3"}, {"/sdcard/Music/other.mp3", "other.mp3"}};
        internal = new Object[][]{{"/system/media/tune.ogg", "tune.ogg"}};
        // The provider is registered under the "media" authority, the one MediaStore's audio URIs
        // use, so the app's queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> { mp = player; media = shadow; });
    }

    static void song(String path, int durationMs) {
        // The zero is the preparation delay, so a prepare completes at once; the duration feeds
        // the panel's total time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    static <T> T field(Object o, String name) {
        // The result type is inferred at the call site, so a field of another type fails with a
        // ClassCastException where the value is used.
        return ReflectionHelpers.getField(o, name);
    }

    /** Goes to the Classic kit and slides the mp3 panel in. */
    static Driver kitWithMp3Panel() {
        // Tapping button 0 (MENU) starts the slide. The loop draws frames until REPEAT's right
        // edge is inside the screen, giving up after 100 frames; the assertion then fails if the
        // panel never arrived.
        Driver d = Driver.startKit("sprite_btn_classic", "screen_Classic");
        d.tap(button(d, 0));
        for (int i = 0; i < 100 && button(d, 4).right() > d.rscreen().getWorldBounds().right(); i++) d.settle();
        assertTrue(button(d, 4).right() <= d.rscreen().getWorldBounds().right());
        return d;
    }

    static Object player(Driver d) { return field(d.screen(), "mp3_player"); }

    /** The mp3 panel's buttons: 0 MENU, 1 LOAD, 2 PLAY, 3 STOP, 4 REPEAT. */
    static ExtendedSprite button(Driver d, int i) { return Mp3Test.<List<ExtendedSprite>>field(player(d), "buttons").get(i); }

    static boolean checked(Driver d, int i) { return ((GLButton) button(d, i)).isChecked(); }

    /** The time text the panel prints, read on the GL thread between frames. */
    static String time(Driver d) {
        // The text is copied into a String on the GL thread, so the test sees it as it stood
        // between frames. A timeout after 10 seconds, or any failure of the task, becomes an
        // AssertionError.
        FutureTask<String> read = new FutureTask<>(() -> new StringBuilder(Mp3Test.<CharSequence>field(player(d), "chars_time")).toString());
        d.view.queueEvent(read);
        try {
            return read.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the song play on for a while (the player's clock), then draws. */
    static void play(Driver d, int ms) {
        // Advancing the main looper's clock advances the shadow player's position; settle() then
        // draws a frame so the panel prints the new time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        d.settle();
    }

    static ActivityLoadMp3 dialog(Driver d, int buttonIndex) {
        d.tap(button(d, buttonIndex));
        // Robolectric records the start without launching anything, so the dialog is built here
        // from the recorded intent after checking that it targets ActivityLoadMp3.
        Intent intent = shadowOf(d.activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityLoadMp3.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityLoadMp3.class, intent).setup().get();
    }

    static String caption(ActivityLoadMp3 dlg) { return ((TextView) dlg.findViewById(R.id.main_caption)).getText().toString(); }

    static RadioGroup files(ActivityLoadMp3 dlg) { return dlg.findViewById(R.id.rg_files); }

    static void accept(Driver d, ActivityLoadMp3 dlg) {
        dlg.findViewById(R.id.btn_accept).performClick();
        ShadowActivity s = shadowOf(dlg);
        assertTrue(dlg.isFinishing());
        // The result goes back with a copy of the dialog's intent as the request, so the kit
        // activity matches it to its own startActivityForResult and receives the dialog's result
        // code and data.
        shadowOf(d.activity).receiveResult(new Intent(dlg.getIntent()), s.getResultCode(), s.getResultIntent());
        d.settle();
    }

    /** The system's permission dialog: takes the request the dialog made, checks it, answers it. */
    static void answerPermission(ActivityLoadMp3 dlg, int grant) {
        // The request is the intent the dialog started for result; the assertion fails if it asked
        // for anything other than the storage permission alone.
        Intent ask = shadowOf(dlg).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra(PERMISSION_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, names);
        // Only a grant is recorded in the application, so that later permission checks made by the
        // dialog agree with the answer.
        if (grant == PackageManager.PERMISSION_GRANTED)
            shadowOf(dlg.getApplication()).grantPermissions(names);
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, new int[]{grant});
        shadowOf(dlg).receiveResult(ask, Activity.RESULT_OK, answer);
    }

    /** LOAD with the permission granted, then Accept on the first song. */
    static void load(Driver d) {
        // With the permission granted beforehand, LOAD (button 1) lists songs at once and Accept
        // takes the first row, SONG.
        shadowOf(d.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        accept(d, dialog(d, 1));
    }

    @Test
    public void playsTheDevicesMusicWithTheAppAndTheSliders() {
        song(SONG, 65_000);
        Driver d = kitWithMp3Panel();
        // PLAY with nothing loaded opens the dialog, which asks for the storage permission first.
        ActivityLoadMp3 dlg = dialog(d, 2);
        assertEquals("Permission to read storage is needed to list your music", caption(dlg));
        assertFalse(dlg.findViewById(R.id.btn_accept).isEnabled());
        answerPermission(dlg, PackageManager.PERMISSION_GRANTED);
        assertEquals("Music on external storage", caption(dlg));
        assertEquals(2, files(dlg).getChildCount());
        assertEquals("other.mp3", ((RadioButton) files(dlg).getChildAt(1)).getText().toString());
        dlg.findViewById(R.id.btn_internal).performClick();
        assertEquals("Music in internal storage", caption(dlg));
        assertEquals("tune.ogg", ((RadioButton) files(dlg).getChildAt(0)).getText().toString());
        dlg.findViewById(R.id.btn_external).performClick();
        assertTrue(((RadioButton) files(dlg).getChildAt(0)).isChecked());
        // Accept hands the song to Music, which starts it since PLAY asked.
        accept(d, dlg);
        assertEquals("Loaded: song.mp3", ShadowToast.getTextOfLatestToast());
        assertEquals(DataSource.toDataSource(SONG), media.getDataSource());
        assertTrue(mp.isPlaying());
        assertTrue(checked(d, 2));
        play(d, 61_500);
        // 61,500 ms into a 65,000 ms song prints as 01:01/01:05: whole seconds, truncated.
        assertEquals("01:01/01:05", time(d));
        d.tap(button(d, 2));
        assertFalse(mp.isPlaying());
        d.tap(button(d, 2));
        assertTrue(mp.isPlaying());
        assertEquals(61_500, mp.getCurrentPosition());
        // STOP rewinds to zero and unchecks PLAY, so the next PLAY starts from 00:00.
        d.tap(button(d, 3));
        assertFalse(mp.isPlaying());
        assertFalse(checked(d, 2));
        assertEquals("00:00/01:05", time(d));
        d.tap(button(d, 2));
        assertTrue(mp.isPlaying());
        assertEquals(0, mp.getCurrentPosition());
        d.tap(button(d, 4));
        assertTrue(mp.isLooping());
        // The song pauses with the app and goes on when it resumes.
        play(d, 2_000);
        // The 5,000 ms that pass while paused must not move the song, so the position stays at
        // 2,000.
        d.controller.pause();
        assertFalse(mp.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_000));
        d.controller.resume();
        d.settle();
        assertTrue(mp.isPlaying());
        assertEquals(2_000, mp.getCurrentPosition());
        // Volume: a quarter of the rail. Progress: the middle seeks there, and the knob follows the song.
        Object down = field(player(d), "mp3_down_panel");
        ExtendedSprite volume = field(down, "volume_slide"), progress = field(down, "progress_slide");
        ExtendedSprite volumeKnob = field(volume, "knob"), progressKnob = field(progress, "knob");
        // start is the knob centre at the rail's left end and work is the knob's travel; both are
        // reused for the progress rail below, so the test takes both rails to share their left
        // edge and width.
        float start = volume.left() + volumeKnob.halfWidth(), work = volume.width() - volumeKnob.width();
        d.drag(volumeKnob.posX(), volumeKnob.posY(), start + 0.25f * work, volumeKnob.posY());
        assertEquals(0.25f, media.getLeftVolume(), 0.01f);
        assertEquals(0.25f, media.getRightVolume(), 0.01f);
        // Half of the travel seeks to half of 65,000 ms, that is 32,500 ms, printed as 00:32.
        d.drag(progressKnob.posX(), progressKnob.posY(), start + 0.5f * work, progressKnob.posY());
        assertEquals(32_500, mp.getCurrentPosition(), 500);
        assertEquals("00:32/01:05", time(d));
        play(d, 13_000);
        // After 13,000 ms more the song is at 45,500 of 65,000 ms, that is 0.7, so the knob must
        // follow to 0.7 of its travel; up to 200 frames are drawn while it moves.
        for (int i = 0; i < 200 && Math.abs(progressKnob.posX() - (start + 0.7f * work)) > 0.01f; i++) d.settle();
        assertEquals(start + 0.7f * work, progressKnob.posX(), 0.01f);
    }

    @Test
    public void aRefusedPermissionIsToldAndAskedAgainWhileInternalNeedsNone() {
        Driver d = kitWithMp3Panel();
        ActivityLoadMp3 dlg = dialog(d, 1);
        answerPermission(dlg, PackageManager.PERMISSION_DENIED);
        // The toast after a refusal is shown through the main looper, so it is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Permission to read storage is needed to list your music", ShadowToast.getTextOfLatestToast());
        assertEquals("Permission to read storage is needed to list your music", caption(dlg));
        assertFalse(dlg.findViewById(R.id.btn_accept).isEnabled());
        assertEquals(0, files(dlg).getChildCount());
        // External asks again; Internal lists without asking.
        dlg.findViewById(R.id.btn_external).performClick();
        // This assertion fails unless pressing External made a new permission request.
        answerPermission(dlg, PackageManager.PERMISSION_DENIED);
        dlg.findViewById(R.id.btn_internal).performClick();
        assertEquals("Music in internal storage", caption(dlg));
        // The single internal row is listed although storage permission was never granted.
        assertEquals(1, files(dlg).getChildCount());
        assertTrue(dlg.findViewById(R.id.btn_accept).isEnabled());
        // An interrupted request comes back with no answer: nothing is listed.
        dlg.findViewById(R.id.btn_external).performClick();
        // A cancelled request carries no data, hence no names or results, and the dialog treats it
        // like a refusal.
        shadowOf(dlg).receiveResult(shadowOf(dlg).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission to read storage is needed to list your music", caption(dlg));
    }

    @Test
    public void anEmptyVolumeOrNoAnswerSaysNoneFound() {
        // An empty external table gives a cursor with no rows, while a null internal table gives
        // no cursor at all; both must print "(none found)".
        external = new Object[0][];
        internal = null;
        Driver d = kitWithMp3Panel();
        shadowOf(d.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityLoadMp3 dlg = dialog(d, 1);
        assertEquals("Music on external storage (none found)", caption(dlg));
        assertFalse(dlg.findViewById(R.id.btn_accept).isEnabled());
        dlg.findViewById(R.id.btn_internal).performClick();
        assertEquals("Music in internal storage (none found)", caption(dlg));
        assertFalse(dlg.findViewById(R.id.btn_accept).isEnabled());
    }

    @Test
    public void pastAnHourTheTimeShowsHours() {
        // 3,725,000 ms is 1 h 2 min 5 s, so a song past an hour prints hours even at position
        // zero.
        song(SONG, 3_725_000);
        Driver d = kitWithMp3Panel();
        load(d);
        assertFalse(mp.isPlaying());
        assertEquals("00:00:00/01:02:05", time(d));
        d.tap(button(d, 2));
        play(d, 3_605_000);
        // 3,605,000 ms is 1 h 0 min 5 s.
        assertEquals("01:00:05/01:02:05", time(d));
    }

    @Test
    public void theEndOfASongRewindsItUnlessRepeatLoopsIt() {
        song(SONG, 10_000);
        Driver d = kitWithMp3Panel();
        load(d);
        d.tap(button(d, 2));
        // Playing 11,000 ms into a 10,000 ms song reaches its end, which rewinds to 00:00 and
        // unchecks PLAY.
        play(d, 11_000);
        assertFalse(mp.isPlaying());
        assertFalse(checked(d, 2));
        assertEquals("00:00/00:10", time(d));
        d.tap(button(d, 4));
        d.tap(button(d, 2));
        assertTrue(mp.isPlaying());
        // With REPEAT on, the same 11,000 ms wraps to 1,000 ms into the song while PLAY stays
        // checked.
        play(d, 11_000);
        assertTrue(mp.isPlaying());
        assertTrue(checked(d, 2));
        assertEquals("00:01/00:10", time(d));
    }
}
