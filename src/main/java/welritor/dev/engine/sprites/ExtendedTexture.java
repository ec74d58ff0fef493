/*
 * Describes a texture by name together with its scale. It fetches the texture from the GLManager
 * singleton using a six-field save string and derives the texel size, the world distance one
 * texture pixel covers, which sprites use to size themselves from pixel areas. getSave rebuilds
 * the string from the fetched texture's own name and modes.
 */
package welritor.dev.engine.sprites;

import welritor.dev.engine.core.GLManager;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.loader.LoaderObject;
import welritor.dev.engine.loader.SaveVersion;
import welritor.dev.lib.gl.Texture;

public class ExtendedTexture implements LoaderObject {
    private float texel_size;
    private GLManager.TextureWrapper texture;
    private int texture_width;
    private int world_width;

    @Override
    public void init(Loader loader, String save) {
        String[] arr = save.split("@");
        SaveVersion ver = SaveVersion.valueOf(arr[0]);
        // Only version 1 is accepted; an unknown version name already fails inside valueOf with
        // IllegalArgumentException.
        if (ver != SaveVersion.SAVE_VERSION_1) {
            throw new IncorrectTextureSave(loader, save, "ver != SaveManager.SaveVersion.SAVE_VERSION_1");
        }
        if (arr.length != 6) {
            throw new IncorrectTextureSave(loader, save, "arr.length != 6");
        }
        String name = arr[1];
        GLManager.PersistentState persistentState = GLManager.PersistentState.valueOf(arr[2]);
        GLManager.SyncType syncType = GLManager.SyncType.valueOf(arr[3]);
        world_width = Integer.parseInt(arr[4]);
        texture_width = Integer.parseInt(arr[5]);
        // World width over pixel width: 10 over 1000 gives 0.01 per pixel. Both are cast to float
        // first, so a zero texture_width yields Infinity or NaN rather than an exception.
        texel_size = (float) world_width / (float) texture_width;
        texture = GLManager.getInstance().getTexture(name, syncType, persistentState);
    }

    @Override
    public String getSave(Loader loader) {
        StringBuilder sb = new StringBuilder(SaveVersion.SAVE_VERSION_1.toString());
        sb.append("@").append(texture.name);
        sb.append("@").append(texture.persistentState.toString());
        sb.append("@").append(texture.syncType.toString());
        sb.append("@").append(world_width);
        sb.append("@").append(texture_width);
        return sb.toString();
    }

    public Texture getTexture() {
        return texture;
    }

    public float getTexelSize() {
        return texel_size;
    }

    /**
     * Adds the user-save flag, both file names and the raw string to the message.
     */
    protected class IncorrectTextureSave extends RuntimeException {
        public IncorrectTextureSave(Loader loader, String save, String msg) {
            super(msg + " isUserSave = " + loader.isUserSave() +
                    " assetFName = " + loader.getAssetFName() + " userFName = " + loader.getFName() + " string = '" + save + "'");
        }

        public IncorrectTextureSave(Loader loader, String save, String msg, Exception e) {
            super(msg + " isUserSave = " + loader.isUserSave() +
                    " assetFName = " + loader.getAssetFName() + " userFName = " + loader.getFName() + " string = '" + save + "'", e);
        }

        public IncorrectTextureSave(Loader loader, String save, Exception e) {
            super("isUserSave = " + loader.isUserSave() +
                    " assetFName = " + loader.getAssetFName() + " userFName = " + loader.getFName() + " string = '" + save + "'", e);
        }
    }
}
