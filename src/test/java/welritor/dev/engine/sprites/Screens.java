package welritor.dev.engine.sprites;

import welritor.dev.engine.core.Screen;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.loader.LoaderObject;

/** Test access to a loaded screen: its name and the objects of its layout, from its own loader. */
public final class Screens {
    private Screens() {
    }

    public static Loader loader(Screen screen) {
        return ((SavedRScreen) screen).loader;
    }

    public static String name(Screen screen) {
        return screen instanceof SavedRScreen ? loader(screen).getName((LoaderObject) screen) : String.valueOf(screen);
    }
}
