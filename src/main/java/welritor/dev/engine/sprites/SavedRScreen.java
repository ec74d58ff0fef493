/*
 * The RScreen counterpart of SavedOrientationScreen: the same "<version>@<width>" save format and
 * the same autosave rule. init and getSave read and write world_width, setWorldBounds replaces
 * RScreen's fixed width of 2 with it, and doSave saves through the remembered loader only when
 * autosave is true.
 */
package welritor.dev.engine.sprites;

import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.loader.LoaderObject;
import welritor.dev.engine.loader.SaveVersion;

public class SavedRScreen extends RScreen implements LoaderObject {
    protected Loader loader;
    protected float world_width;	// м. Если изменить то можно сделать масштабирование камеры

    /**
     * Off by default; when false, doSave does nothing.
     */
    protected boolean autosave = false;

    // LoaderObject
    @Override
    public void init(Loader loader, String save) {
        this.loader = loader;

        // Everything before the first '@' is the SaveVersion name, and the following field is the
        // width.
        String[] arr = save.split("@");
		// getSaveVersion
        SaveVersion ver;
        try {
            ver = SaveVersion.valueOf(arr[0]);
        } catch (IllegalArgumentException e) {
            // Includes the loader's file name and user-save flag so a bad save can be traced.
            throw new RuntimeException(
                    "isUserSave = " + loader.isUserSave() +
                    " fname = " + loader.getFName() +
                    " string = '" + save + "'", e);
        }
        switch (ver) {
            case SAVE_VERSION_1:
				// Only SAVE_VERSION_1 is accepted. A non-numeric width makes parseFloat throw
				// NumberFormatException.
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
		// Until init runs, world_width is 0f.
		getWorldBounds().setWithAspect(0, 0, world_width, screenBounds.screen.aspect());
	}

	@Override protected void doSave() {
		if (autosave) {
			loader.save();
		}
	}
}
