/*
 * An OrientationScreen whose world width is loaded from and written to a save string of the form
 * "<version>@<width>". init parses the string and remembers the loader, and setWorldBounds uses
 * the stored width in place of a fixed one. doSave writes through that loader only when autosave
 * is set.
 */
package welritor.dev.engine.sprites;

import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.loader.LoaderObject;
import welritor.dev.engine.loader.SaveVersion;

public class SavedOrientationScreen extends OrientationScreen implements LoaderObject {
	protected Loader loader;
    protected float world_width;	// м. Если изменить то можно сделать масштабирование камеры

    /**
     * False by default, so doSave writes nothing unless a subclass enables it.
     */
    protected boolean autosave = false;

    public SavedOrientationScreen(Orientation orientation) { super(orientation); }

    // LoaderObject
    @Override
    public void init(Loader loader, String save) {
        this.loader = loader;

        // For a save ending in "@3.5", arr[1] is "3.5" and world_width becomes 3.5f.
        String[] arr = save.split("@");
		// getSaveVersion
        SaveVersion ver;
        try {
            ver = SaveVersion.valueOf(arr[0]);
        } catch (IllegalArgumentException e) {
            // An unknown version token is rethrown with the loader's file name and whether it is a
            // user save, to trace the bad file.
            throw new RuntimeException(
                    "isUserSave = " + loader.isUserSave() +
                    " fname = " + loader.getFName() +
                    " string = '" + save + "'", e);
        }
        switch (ver) {
            case SAVE_VERSION_1:
				world_width = Float.parseFloat(arr[1]);
                break;

            default:
				throw new RuntimeException("Incorrect save version: " + save);
        }
    }
    @Override
    public String getSave(Loader loader) {
		// version
		StringBuilder sb = new StringBuilder( SaveVersion.SAVE_VERSION_1.toString() );
		// data
		sb
			.append("@")
			.append(world_width);

		return sb.toString();
    }

	@Override
	protected void setWorldBounds(ScreenBounds screenBounds) {
		// world_width stays 0f until init has run.
		getWorldBounds().setWithAspect(0, 0, world_width, screenBounds.screen.aspect());
	}

	@Override protected void doSave() {
		if (autosave) {
			loader.save();
		}
	}
}
