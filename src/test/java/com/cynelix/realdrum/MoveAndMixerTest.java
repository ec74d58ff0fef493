/*
 * Robolectric tests of moving drums, of the mixer and of the volume rules under both. Each test
 * opens a kit and slides its left panel in through open. The tests then reach the panel's buttons
 * and the mixer's knobs and labels through the screen's sprite groups, partly by reflection. knobs
 * pairs each knob with its label's text, which text reads back from the glyphs' texture
 * coordinates and the font's metrics file. Changes are checked again after a pause writes the
 * layout and the kit is opened anew.
 */
package com.cynelix.realdrum;

import android.view.MotionEvent;

import com.prinetra.drum_kit_library.CommonDrumsScreen;
import com.prinetra.drum_kit_library.Drum;
import com.prinetra.drum_kit_library.mixer.MixerBackground;
import com.prinetra.drum_kit_library.panels.panel_menu.ButtonMixer;
import com.prinetra.drum_kit_library.panels.panel_menu.ButtonMove;
import com.prinetra.drum_kit_library.panels.panel_menu.ButtonsPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.FakeSoundPool;
import welritor.dev.engine.core.GLManager;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.Group;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.Sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** J10 moving drums, J11 the mixer, and the knob and volume rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MoveAndMixerTest {
    /**
     * The tom's sound file, used to count how often the tom played.
     */
    private static final String TOM = "Sounds/screen_Classic/Tom1Drum.wav";

    @Test
    public void movedDrumSwaysStaysAndComesBackFromTheUserLayout() throws IOException {
        Driver d = open("sprite_btn_classic", "screen_Classic");
        ButtonMove move = ((CommonDrumsScreen) d.screen()).getButtonMove();
        Drum tom = d.object("sprite_Tom1Drum");
        // The tom's first position and the point it is dragged to.
        float x0 = tom.posX(), y0 = tom.posY(), x = 1.1f, y = 0.62f;

        d.tap(move);
        assertTrue(move.isChecked());
        // A gesture cancelled while one finger holds the snare and another the tom lets both go.
        Drum snare = d.object("sprite_Snare1Drum");
        d.touch(MotionEvent.ACTION_DOWN, 0, snare.posX(), snare.posY());
        // A second finger (pointer index 1) goes down on the tom while finger 0 holds the snare.
        // The cancel must release both, or the drag below would find the tom still held.
        d.touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, snare.posX(), snare.posY(), x0, y0);
        d.touch(MotionEvent.ACTION_CANCEL, 0, snare.posX(), snare.posY(), x0, y0);
        // In move mode a drag carries the tom to (x, y).
        d.drag(x0, y0, x, y);
        assertEquals(x, tom.posX(), 1e-4);
        assertEquals(y, tom.posY(), 1e-4);
        float min = 360, max = -360;
        // While move mode is on the tom sways: over six settles it stays within 2 degrees of
        // angle0 and changes by more than 0.3 degrees.
        for (int i = 0; i < 6; i++) {
            d.settle();
            float da = tom.angle() - tom.angle0();
            assertTrue("sways by at most 2 degrees: " + da, Math.abs(da) <= 2.001f);
            min = Math.min(min, da);
            max = Math.max(max, da);
        }
        assertTrue("sways", max - min > 0.3f);

        d.tap(move);
        assertFalse(move.isChecked());
        // After move mode ends the tom's angle returns exactly to angle0.
        for (int i = 0; i < 100 && tom.angle() != tom.angle0(); i++)
            d.settle();
        assertEquals(tom.angle0(), tom.angle(), 0f);
        int plays = FakeSoundPool.playsOf(d.activity, TOM).size();
        // Out of move mode a drag from the tom leaves it in place and plays it once.
        d.drag(x, y, 0.5f, 0.8f);
        assertEquals(x, tom.posX(), 1e-4);
        assertEquals(y, tom.posY(), 1e-4);
        assertEquals(plays + 1, FakeSoundPool.playsOf(d.activity, TOM).size());
        // Nothing plays at the tom's old place.
        d.tap(x0, y0);
        assertEquals(plays + 1, FakeSoundPool.playsOf(d.activity, TOM).size());

        // Pause writes the layout to the app's files.
        d.controller.pause().stop();
        String[] saved = null;
        // The Tom line is split on ";" and then on "@": after the save version come x and y.
        for (String line : lines(d.activity.openFileInput("screen_Classic_small.sav")))
            if (line.contains("@sprite_Tom1Drum;"))
                saved = line.split(";")[1].split("@");
        assertEquals(x, Float.parseFloat(saved[1]), 1e-4);
        assertEquals(y, Float.parseFloat(saved[2]), 1e-4);

        // A new start of the kit reads it back. A second MainActivity would find the engine still
        // holding this screen, so the kit is left (two Backs) and opened again from the menu.
        d.controller.start().resume();
        d.toMenu();
        d.openKit("sprite_btn_classic", "screen_Classic");
        Drum again = d.object("sprite_Tom1Drum");
        assertNotSame(tom, again);
        assertEquals(x, again.posX(), 1e-4);
        assertEquals(y, again.posY(), 1e-4);
        plays = FakeSoundPool.playsOf(d.activity, TOM).size();
        d.tap(x, y);
        assertEquals(plays + 1, FakeSoundPool.playsOf(d.activity, TOM).size());
    }

    @Test
    public void mixerSetsAZoneVolumeThatIsKeptWithTheLayout() throws IOException {
        Driver d = open("sprite_btn_hip_hop", "screen_Hip_Hop");
        Drum snare = d.object("sprite_Snare1Drum");
        String rim = "Sounds/screen_Hip_Hop/Snare1Drum_zone2.wav";
        float rimX = snare.posX() + 0.8f * snare.halfWidth(), rimY = snare.posY();

        // The mixer covers the drums, so the drums stay silent until Back closes it.
        d.tap(panelButton(d, ButtonMixer.class));
        Map<String, ExtendedSprite> knobs = knobs(d);
        // One strip per drum zone, labelled with the zone's shape name in the kit's font.
        Set<String> zones = new HashSet<>();
        RGroup drums = d.object("rgroup_drums");
        for (int i = 0; i < drums.getSpriteCount(); i++) {
            Drum drum = (Drum) drums.getSprite(i);
            for (int zone = 1; zone <= drum.zoneCount(); zone++)
                zones.add(drum.getShapeName(zone).replace(" ", ""));
        }
        // The shape names of all zones of all drums, with spaces dropped, give 18 distinct names,
        // and each has one knob.
        assertEquals(18, zones.size());
        assertEquals(zones, knobs.keySet());
        for (RGroup label : labels(d))
            assertEquals("Fonts/font_2.png", ((GLManager.TextureWrapper) label.getTexture()).name);

        ExtendedSprite knob = knobs.get("Snarerim");
        // Volume 1 puts the knob at 0.75 + 1 * 1.15 = 1.9. Dragging 0.575 left gives 1.325, that
        // is (1.325 - 0.75) / 1.15 = 0.5 for the rim only.
        assertEquals(1.9f, knob.posX(), 1e-4);
        d.drag(knob.posX(), knob.posY(), knob.posX() - 0.575f, knob.posY());
        assertEquals(0.5f, snare.getVolume(2), 1e-4);
        assertEquals(1f, snare.getVolume(1), 0f);
        // Moving a knob plays its zone once at the new volume.
        List<FakeSoundPool.Play> plays = FakeSoundPool.playsOf(d.activity, rim);
        assertEquals(1, plays.size());
        assertEquals(0.5f, plays.get(0).left, 1e-4);

        int all = FakeSoundPool.plays().size();
        d.tap(rimX, rimY);
        d.tap(d.<ExtendedSprite>object("sprite_Tom1Drum"));
        assertEquals("drums are silent under the mixer", all, FakeSoundPool.plays().size());

        d.back();
        // Closing the mixer slides its knobs past the right edge.
        assertTrue("Back closes the mixer", knob.posX() > d.rscreen().getWorldBounds().right());
        d.tap(rimX, rimY);
        plays = FakeSoundPool.playsOf(d.activity, rim);
        assertEquals(2, plays.size());
        assertEquals(0.5f, plays.get(1).left, 1e-4);

        d.toMenu();
        d.openKit("sprite_btn_hip_hop", "screen_Hip_Hop");
        Drum again = d.object("sprite_Snare1Drum");
        assertNotSame(snare, again);
        assertEquals(0.5f, again.getVolume(2), 1e-4);
        assertEquals(1f, again.getVolume(1), 0f);
        openPanel(d);
        d.tap(panelButton(d, ButtonMixer.class));
        // The kept 0.5 places the knob back at 1.325 when the mixer opens again.
        assertEquals(1.325f, knobs(d).get("Snarerim").posX(), 1e-4);
    }

    @Test
    public void knobTrackMapsOntoVolumesZeroToOneAndDrumsRefuseOthers() throws IOException {
        Driver d = open("sprite_btn_classic", "screen_Classic");
        Drum hh = d.object("sprite_HiHatOpen1Drum");
        String sound = "Sounds/screen_Classic/HiHatOpen1Drum.wav";
        d.tap(panelButton(d, ButtonMixer.class));
        ExtendedSprite knob = knobs(d).get("HHopen");
        // Placed from the volume: 0.75 + 0.9 * 1.15.
        assertEquals(1.785f, knob.posX(), 1e-4);

        d.drag(knob.posX(), knob.posY(), knob.posX() + 0.2f, knob.posY());
        // Dragging to 1.985 stops at the track's end, 1.9, which is volume 1.
        assertEquals(1.9f, knob.posX(), 1e-4);
        assertEquals(1f, hh.getVolume(1), 0f);
        d.drag(knob.posX(), knob.posY(), knob.posX() - 1.5f, knob.posY());
        // Dragging to 0.4 stops at 0.75, which is volume 0, and the last play is silent.
        assertEquals(0.75f, knob.posX(), 1e-4);
        assertEquals(0f, hh.getVolume(1), 0f);
        List<FakeSoundPool.Play> plays = FakeSoundPool.playsOf(d.activity, sound);
        assertEquals(0f, plays.get(plays.size() - 1).left, 0f);
        d.drag(knob.posX(), knob.posY(), knob.posX() + 0.23f, knob.posY());
        // Then 0.75 + 0.23 = 0.98 gives (0.98 - 0.75) / 1.15 = 0.2.
        assertEquals(0.2f, hh.getVolume(1), 1e-4);

        Drum snare = d.object("sprite_Snare1Drum");
        for (float volume : new float[]{-0.01f, 1.01f}) {
            try {
                snare.setVolume(2, volume);
                fail("volume " + volume + " taken");
            } catch (RuntimeException expected) {
                // A refused volume leaves zone 2 at its earlier 1.
                assertEquals(1f, snare.getVolume(2), 0f);
            }
        }
        // The ends 0 and 1 themselves are taken.
        snare.setVolume(2, 0f);
        assertEquals(0f, snare.getVolume(2), 0f);
        snare.setVolume(2, 1f);
        assertEquals(1f, snare.getVolume(2), 0f);
    }

    /** Starts the app, opens a kit and slides its left panel in. */
    private static Driver open(String button, String screen) {
        Driver d = Driver.startKit(button, screen);
        openPanel(d);
        return d;
    }

    private static void openPanel(Driver d) {
        d.openPanel();
        // The ButtonsPanel is the first match in the group, so its left edge shows whether the
        // left panel stands fully in.
        assertEquals(d.rscreen().getWorldBounds().left(), panelButton(d, ButtonsPanel.class).left(), 1e-4);
    }

    /** The first sprite of a class in the group of the kit's panels (the left panel's come first). */
    private static <T extends Sprite> T panelButton(Driver d, Class<T> cls) {
        // The panels share one sprite group, the one that holds the Move button.
        RGroup panels = ((CommonDrumsScreen) d.screen()).getButtonMove().rgroup();
        for (int i = 0; i < panels.getSpriteCount(); i++)
            if (cls.isInstance(panels.getSprite(i)))
                return cls.cast(panels.getSprite(i));
        throw new AssertionError(cls.getName());
    }

    /** The groups the screen holds after the mixer's: one label each strip, in strip order. */
    private static List<RGroup> labels(Driver d) {
        List<RGroup> labels = new ArrayList<>();
        // The flag turns on at the mixer group, so only the groups after it are collected.
        boolean after = false;
        for (Group group : children(d.rscreen())) {
            if (after)
                labels.add((RGroup) group);
            after |= mixer(group);
        }
        return labels;
    }

    /** Each mixer knob by the text of its strip's label (spaces dropped). */
    private static Map<String, ExtendedSprite> knobs(Driver d) throws IOException {
        RGroup mixer = null;
        for (Group group : children(d.rscreen()))
            if (mixer(group))
                mixer = (RGroup) group;
        List<RGroup> labels = labels(d);
        Map<String, ExtendedSprite> knobs = new LinkedHashMap<>();
        // Each knob is an odd sprite of the mixer, 2k+1, and belongs to label k. Sprite 0 is the
        // MixerBackground.
        for (int k = 0; k < mixer.getSpriteCount() / 2; k++)
            knobs.put(text(d, labels.get(k)), (ExtendedSprite) mixer.getSprite(2 * k + 1));
        return knobs;
    }

    private static boolean mixer(Group group) {
        return group instanceof RGroup && ((RGroup) group).getSpriteCount() > 0
                && ((RGroup) group).getSprite(0) instanceof MixerBackground;
    }

    /** A label's glyphs read back into characters through its font's metrics file. */
    private static String text(Driver d, RGroup label) throws IOException {
        GLManager.TextureWrapper font = (GLManager.TextureWrapper) label.getTexture();
        // The metrics file: its first line lists the characters, and from the fourth line on there
        // is one line per character, whose first two fields are joined as the lookup key.
        List<String> metrics = lines(d.activity.getAssets().open(font.name.replace(".png", ".txt")));
        Map<String, Character> glyphs = new HashMap<>();
        for (int i = 0; i < metrics.get(0).length(); i++) {
            String[] f = metrics.get(i + 3).split(";");
            glyphs.put(f[0] + ";" + f[1], metrics.get(0).charAt(i));
        }
        StringBuilder text = new StringBuilder();
        float[] st = new float[8];
        // Only the sprites in use, up to getCurSprites, make up the text.
        for (int i = 0; i < label.getCurSprites(); i++) {
            label.getSprite(i).area().getTextureCoordinates(st, 0, 0);
            // The fourth texture corner, turned from 0..1 coordinates into font pixels and
            // rounded, forms the same key as a metrics line.
            text.append(glyphs.get(Math.round(st[7] * font.height()) + ";" + Math.round(st[6] * font.width())));
        }
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Group> children(Group group) {
        try {
            // Group's private childes list is copied, so the loops work on a snapshot of the
            // screen's children.
            Field childes = Group.class.getDeclaredField("childes");
            childes.setAccessible(true);
            return new ArrayList<>((List<Group>) childes.get(group));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> lines(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        // try-with-resources closes the stream; the text is read as UTF-8.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; )
                lines.add(line);
        }
        return lines;
    }
}
