/*
 * Robolectric tests of the rules beneath the kit screens: aspect bands, Vec2 and Matrix2
 * arithmetic, the layout loader's line checks, asset stream closing, sprite line-ups, the fixed
 * button's latching and asynchronous texture loading. Each test builds its own objects, except
 * that GLManager is a shared singleton and the loader test writes the user save file
 * "test_all.sav". Private state is read through ReflectionHelpers.
 */
package com.cynelix.realdrum;

import com.prinetra.drum_kit_library.SimpleDrumScreenProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import welritor.dev.engine.core.EngineMsg;
import welritor.dev.engine.core.GLManager;
import welritor.dev.engine.core.TextFile;
import welritor.dev.engine.loader.DefaultLoader;
import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.Group;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.engine.sprites.ui.buttons.GLButtonFixed;
import welritor.dev.lib.math.Matrix2;
import welritor.dev.lib.math.Vec2;
import welritor.dev.lib.utils.Chars;
import welritor.dev.lib.sprites.Area;
import welritor.dev.lib.sprites.Sprites;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules under the kit screens: aspect bands, Vec2's conventions, the layout loader's line checks,
 * and the engine's line-ups, fixed button and asynchronous texture loading.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private static String band(float aspect) {
        // The anonymous subclass exists only to reach getSaveName from the test, with screen_Jazz
        // as the screen.
        return new SimpleDrumScreenProvider("screen_Menu") {
            String band() {
                return getSaveName("screen_Jazz", aspect);
            }
        }.band();
    }

    @Test
    public void aspectBandsPickTheKitLayoutAndRefuseBelow4to3() {
        // 4/3 as a float is about 1.3333334 and lands in the large band, like everything below
        // 1.5; 1.5 and 1.6 give medium; 5/3 and 16/9 give small.
        assertEquals("large.sav", band(4f / 3f));
        assertEquals("large.sav", band(1.499f));
        assertEquals("medium.sav", band(1.5f));
        assertEquals("medium.sav", band(1.6f));
        assertEquals("small.sav", band(5f / 3f));
        assertEquals("small.sav", band(16f / 9f));
        try {
            // 1.333f lies just below 4/3, so the provider refuses it instead of choosing a band.
            band(1.333f);
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("aspect < 1.(3)"));
        }
    }

    @Test
    public void vec2RotatesCounterclockwiseInDegreesAndMeasuresAnglesFromPlusYInRadians() {
        Vec2 v = new Vec2(1, 0).rotate(90);
        assertEquals(0, v.x, 1e-6);
        assertEquals(1, v.y, 1e-6);
        Vec2 o = new Vec2(0, 0);
        // Angles run counterclockwise from +Y: -X is π/2, -Y is π and +X is 3π/2, so any point
        // right of the origin lies past π.
        assertEquals(0, Vec2.angleOY(o, new Vec2(0, 1)), 1e-9);
        assertEquals(Math.PI / 2, Vec2.angleOY(o, new Vec2(-1, 0)), 1e-9);
        assertEquals(Math.PI, Vec2.angleOY(o, new Vec2(0, -1)), 1e-9);
        assertEquals(3 * Math.PI / 2, Vec2.angleOY(o, new Vec2(1, 0)), 1e-9);
        // Drum pans from (1, -2): a drum right of centre lies past 180 degrees, which Drum plays louder right.
        assertTrue(Math.toDegrees(Vec2.angleOY(new Vec2(1, -2), new Vec2(1.6f, 0.3f))) > 180);

        Vec2 n = new Vec2(3, 4);
        // norm() returns the length and also normalises the vector in place, turning (3, 4) into
        // (0.6, 0.8).
        assertEquals(5, n.norm(), 1e-6);
        assertEquals(0.6, n.x, 1e-6);
        assertEquals(0.8, n.y, 1e-6);
        // The first four values act as rows (2, 1) and (0, 3) and the last two as a translation: x
        // = 2·1 + 1·2 + 5 = 9 and y = 0·1 + 3·2 + 7 = 13.
        Vec2 t = new Vec2(1, 2).transform(new Matrix2(2, 1, 0, 3, 5, 7));
        assertEquals(9, t.x, 1e-6);
        assertEquals(13, t.y, 1e-6);
        t = new Vec2(1, 0).transform(new Matrix2().rotate(90));
        assertEquals(0, t.x, 1e-6);
        assertEquals(1, t.y, 1e-6);
    }

    @Test
    public void theLoaderReadsAUserLayoutOfTheAssetsVersionAndRefusesBadLines() throws Exception {
        String area = "welritor.dev.engine.sprites.ExtendedArea@area_x;SAVE_VERSION_1@0@0@1@1@ANGLE_0@NON_MIRROR@1@1";
        // The user file carries Version 1, the same header the assets' all.sav starts with, so
        // load() takes the user file and isUserSave() is true.
        TextFile.createTextFile("test_all.sav", Arrays.asList("Version@1", area));
        DefaultLoader loader = new DefaultLoader();
        loader.load("test_all.sav", "screen_Menu/all.sav");
        assertTrue(loader.isUserSave());
        assertTrue(loader.getObject("area_x") instanceof ExtendedArea);

        // Bad lines, in order: a header with no separator, a wrong key, a version that is not a
        // number, an object line with no parameters, one with no name, and one with an extra
        // field. Each file ends with its bad line.
        String[][] refused = {{"Version1"}, {"Vers@1"}, {"Version@one"},
                {"Version@1", "welritor.dev.engine.sprites.ExtendedArea@area_x"},
                {"Version@1", "welritor.dev.engine.sprites.ExtendedArea;SAVE_VERSION_1@0@0@1@1@ANGLE_0@NON_MIRROR@1@1"},
                {"Version@1", area + ";x"}};
        for (String[] lines : refused) {
            TextFile.createTextFile("test_all.sav", Arrays.asList(lines));
            try {
                new DefaultLoader().load("test_all.sav", "screen_Menu/all.sav");
                fail(Arrays.toString(lines));
            } catch (RuntimeException expected) {
                // The loader's own refusal names the line.
                assertTrue(expected.getMessage(), expected.getMessage().contains("string = '" + lines[lines.length - 1] + "'"));
            }
        }
    }

    @Test
    public void anEmptyStringWrapsAsEmptyChars() {
        assertEquals(0, new Chars("").length());
    }

    @Test
    public void readingOneAssetLineClosesTheAsset() throws Exception {
        Object assets = ReflectionHelpers.getStaticField(TextFile.class, "assetManager");
        // mNumRefs counts the open asset streams, so the count taken before the read is the
        // reference.
        int open = ReflectionHelpers.getField(assets, "mNumRefs"); // counts the open asset streams
        assertEquals("Version@1", TextFile.readAssetFileLine(1, "screen_Menu/all.sav"));
        // The collector closing some other stream meanwhile could only lower the count.
        assertTrue(ReflectionHelpers.<Integer>getField(assets, "mNumRefs") <= open);
    }

    @Test
    public void lineUpsRebuildSpritesWithTheirShiftAsUpdateDoes() {
        // RGroup is given room for 4 sprites; the four identical sprites auto-update so that
        // update(0) redraws each of them.
        RGroup group = new RGroup(new Group(), 4);
        ArrayList<ExtendedSprite> sprites = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            sprites.add(new ExtendedSprite(group, new ExtendedArea(), 0, 0, 0.1f, 0.2f, 30, 1.5f, 0.05f));
            sprites.get(i).setAutoUpdate(true);
        }
        // c is the group's live render coordinate array, so it changes whenever a sprite writes
        // its vertices.
        float[] c = ReflectionHelpers.<Sprites>getField(group, "renderSprites").coordinates();
        Vec2 at = new Vec2(1, 1);
        Runnable[] lineUps = {() -> ExtendedSprite.verticalLineUp(sprites, at, 2),
                () -> ExtendedSprite.horizontallLineUp(sprites, at, 2),
                () -> ExtendedSprite.horizontallLineUpWithoutPosY(sprites, at, 2),
                () -> ExtendedSprite.rectLineUp(sprites, 2, 2, at, 2, 2)};
        for (Runnable lineUp : lineUps) {
            lineUp.run();
            // The snapshot holds what the line-up wrote; update(0) must rebuild the same vertices,
            // shift included, or the arrays differ.
            float[] lined = c.clone();
            for (ExtendedSprite sprite : sprites)
                sprite.update(0);
            assertArrayEquals(lined, c, 1e-6f);
        }
    }

    @Test
    public void aFixedButtonLetGoOffItLatchesOnlyOnTheNextTap() {
        Vec2 at = new Vec2();
        // The group reads the touch position from the shared vector, so moving it before each fire
        // places that event.
        RGroup group = new RGroup(new Group() {
            @Override
            public Vec2 getTouch() {
                return at;
            }
        }, 1);
        GLButtonFixed button = new GLButtonFixed() {{ halfWidth = halfHeight = 1; }};
        group.addSprite(button);
        button.setArea(new Area(Area.SplitDirection.RIGHT_DOWN, 2, 1));
        group.fireOnTouchDown(0);
        // (3, 0) is outside the button's half-width of 1, so this release is off the button and
        // must not latch. The second release with pointer 0, back at the origin, has no press
        // before it and latches nothing either.
        at.set(3, 0);
        group.fireOnTouchUp(0);
        at.set(0, 0);
        group.fireOnTouchUp(0);
        assertFalse(button.isChecked());
        // A fresh press and release with pointer 1 at the origin is what latches the button.
        group.fireOnTouchDown(1);
        group.fireOnTouchUp(1);
        assertTrue(button.isChecked());
    }

    @Test
    public void asyncTexturesUploadTheirOwnBitmapsAndFinishingLeavesNoneLoading() throws InterruptedException {
        GLManager gl = GLManager.getInstance();
        // Clears textures left by earlier tests on the singleton, so the queue holds only the
        // three asked for below.
        gl.unloadNonPersistent();
        GLManager.TextureWrapper[] t = new GLManager.TextureWrapper[3];
        String[] names = {"Textures/kit_jazz.png", "Textures/menu.png", "Fonts/font_4.png"};
        for (int i = 0; i < 3; i++)
            t[i] = gl.getTexture(names[i], GLManager.SyncType.ASYNCHRONOUS, GLManager.PersistentState.NON_PERSISTENT);
        // The message loop's part: the upload comes a frame or more after the loader has decoded.
        Consumer<GLManager.TextureWrapper> upload = texture -> {
            EngineMsg msg = new EngineMsg();
            msg.type = EngineMsg.Type.DO_LOAD_TEXTURE;
            msg.obj_1 = texture;
            gl.handleMsg(msg);
        };
        Object loader = ReflectionHelpers.getField(gl, "loader");
        // Waits up to 1,000 × 10 ms for the loader thread to decode a bitmap, then 100 ms more
        // before the upload.
        for (int i = 0; i < 1000 && ReflectionHelpers.getField(loader, "cBitmap") == null; i++)
            Thread.sleep(10);
        Thread.sleep(100);
        upload.accept(t[0]);
        // The width is the uploaded bitmap's own width, showing the first texture got its own
        // image.
        assertEquals(1024, t[0].width());
        // Finishing drops the third, still queued, and the second, whose upload is still to come.
        gl.finishAsyncThread();
        // Once finishAsyncThread() has run, the second texture's upload can still come, and
        // afterwards nothing is left loading.
        upload.accept(t[1]);
        assertTrue(gl.isAllTexturesLoaded());
    }
}
