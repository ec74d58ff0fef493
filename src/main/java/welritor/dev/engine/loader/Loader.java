/*
 * Contract for a loader that fills a set of named LoaderObjects from a user or asset save, looks
 * them up by name, and writes them back.
 */
package welritor.dev.engine.loader;

import java.io.IOException;

public interface Loader
{

	void load(String user_save_fname, String asset_save_fname) throws IOException;
	String getName(LoaderObject obj);
	void clear();
	LoaderObject getObject(String name);
	void save();
	
	boolean isUserSave();
	String getFName();
	String getAssetFName();
	
}
