/*
 * Builds a list of named objects from a text save and writes them back. The first line of a save
 * is "Version@N", and every later line is "className@objName;payload". load reads the version from
 * the asset save and uses the user save if its version matches; otherwise it deletes the user save
 * and falls back to the asset. Every class is first created through its no-argument constructor,
 * and only then is init called with its payload, so objects can find one another by name during
 * init. save writes the same format to the user file name.
 */
package welritor.dev.engine.loader;

import welritor.dev.engine.core.App;
import welritor.dev.engine.core.TextFile;
import welritor.dev.lib.debug.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultLoader implements Loader
{
	/**
	 * The messages include the loader's state fields, so they show which file and version the
	 * failed load was using.
	 */
	private final class IncorrectSave extends RuntimeException
	{
		public IncorrectSave(String str, String error_string)
		{
			super(str + ", isUserSave = " + loadedFromUserSave + ", assetFName = " + assetFName + ", userFName = " + userFName + ", asset_version_number = " + asset_version_number + ", string = '" + error_string + "'");
		}

		public IncorrectSave(String str, String error_string, Exception e)
		{
			super(str + ", isUserSave = " + loadedFromUserSave + ", assetFName = " + assetFName + ", userFName = " + userFName + ", asset_version_number = " + asset_version_number + ", string = '" + error_string + "'", e);
		}

		public IncorrectSave(String str)
		{
			super(str + ", isUserSave = " + loadedFromUserSave + ", assetFName = " + assetFName + ", userFName = " + userFName + ", asset_version_number = " + asset_version_number);
		}

	}
	
	public class NameObjectNotFoundException extends RuntimeException
	{

		public NameObjectNotFoundException(Object obj)
		{
			super("object = '" + obj.toString() + "'" + ", isUserSave = " + loadedFromUserSave + ", assetFName = " + assetFName + ", userFName = " + userFName + ", asset_version_number = " + asset_version_number);
		}

	}
	
	public class LoaderObjectNotFoundException extends RuntimeException
	{

		public LoaderObjectNotFoundException(String object_name)
		{
			super("object_name = '" + object_name + "'" + ", isUserSave = " + loadedFromUserSave + ", assetFName = " + assetFName + ", userFName = " + userFName + ", asset_version_number = " + asset_version_number);
		}

	}
	
	private static class Pair 
	{
		String  		key;
		LoaderObject 	obj;
		
		public Pair(String key, LoaderObject obj)
		{
			this.key = key;
			this.obj = obj;
		}
	}
	
	/**
	 * Read from the first line of the asset save and written back as the header of the user save.
	 */
	private 		int  					asset_version_number;
	private 		String 					assetFName;
	private 		String 					userFName;

	/**
	 * True only when the data came from a user save whose version matches.
	 */
	private 		boolean 				loadedFromUserSave;

	/**
	 * Kept in file order. Lookups scan it and return the first match, so a duplicated name
	 * resolves to its earliest line.
	 */
	private final 	List<Pair> 				objects = new ArrayList<>();
	
	//возвращает список содержащий данные об объекстах
	public List<String> getSaveData(String user_save_fname, String asset_save_fname, boolean is_user_save) throws IOException
	{
		List<String> data;
		// The fallback call sets this to false, so its final value tells which file was actually
		// read.
		loadedFromUserSave = is_user_save;
		
		if (loadedFromUserSave) 
		{
			//read user save
			try
			{
				data = TextFile.readTextFile(user_save_fname);
				
				if (!isGoodVersion(data))
				{
					// A user save with a mismatched version is deleted, so the next save writes it
					// again under the asset version.
					if (!App.getInstance().getEngine().getContext().deleteFile(user_save_fname))
						throw new RuntimeException("Не удалось удалить файл "+user_save_fname);

					data = getSaveData(user_save_fname, asset_save_fname, false);
				}
			}
			//у юзера на данный момент не создано сохранение
			catch (FileNotFoundException e)
			{
				// With no user save yet, the asset save is read instead.
				data = getSaveData(user_save_fname, asset_save_fname, false);
			}
		}
		else 
		{
			//read asset
			data = TextFile.readAssetFile(asset_save_fname);
		}
		
		return data;
	}

	//check user save version
	private boolean isGoodVersion(List<String> user_save) 
	{
		//здесь должно быть хотя бы строка "Version@ЧЧ"
		if (user_save.isEmpty())
			throw new IncorrectSave("Пустой сейв");
	
		String version_string = user_save.get(0);
		String[] arr = version_string.split("@");

		if (arr.length != 2)
			throw new IncorrectSave("arr.length != 2 arr = " + Arrays.toString(arr), version_string);

		if (!arr[0].equals("Version"))
			throw new IncorrectSave("!arr[0].equals('Version') arr = " + Arrays.toString(arr), version_string);
		
		try
		{
			int user_save_version = Integer.parseInt(arr[1]);
			// With an asset version of 3, "Version@3" returns true, "Version@2" returns false and
			// triggers the fallback, and "Ver3" throws IncorrectSave.
			return asset_version_number == user_save_version;
		}
		catch (NumberFormatException e)
		{
			throw new IncorrectSave("arr = " + Arrays.toString(arr), version_string, e);
		}
	}

	private void initAssetSaveVersion(String asset_fname) throws IOException
	{
		// The version comes from the first line of the asset file. It must be set before
		// getSaveData, because isGoodVersion compares against it.
		String version_string = TextFile.readAssetFileLine(1, asset_fname);
		String[] arr = version_string.split("@");
		
		if (arr.length != 2)
			throw new IncorrectSave("arr.length != 2, arr =  " + Arrays.toString(arr), version_string);

		if (!arr[0].equals("Version"))
			throw new IncorrectSave("!arr[0].equals('Version'), arr =  " + Arrays.toString(arr), version_string);
		
		try
		{
			asset_version_number = Integer.parseInt(arr[1]);
		}
		catch (NumberFormatException e)
		{
			throw new IncorrectSave("arr = " + Arrays.toString(arr), version_string, e);
		}
	}
	
	private String deleteTabs(String str)
	{
		// Strips tab characters so that indented save lines still parse.
		return str.replaceAll("[\\t]", "");
	}
	
	public LoaderObject getObject(String name)
	{
		int cnt = objects.size();
		
		for (int i=0; i<cnt; i++)
		{
			Pair pair = objects.get(i);
			
			if (pair.key.equals(name))
				return pair.obj;
		}
		
		throw new LoaderObjectNotFoundException(name);
	}

	public String getName(LoaderObject obj)
	{
		int cnt = objects.size();
		
		for (int i=0; i<cnt; i++)
		{
			Pair pair = objects.get(i);
			
			// Matches by identity, not equals.
			if (pair.obj == obj)
				return pair.key;
		}
		
		throw new NameObjectNotFoundException(obj);
	}
	
	public void clear()
	{
		objects.clear();
	}
	
	public void load(String user_save_fname, String asset_save_fname) throws IOException
	{
		userFName  = user_save_fname;
		assetFName = asset_save_fname;
		// Reset here so that getSaveData decides it anew on each load.
		loadedFromUserSave = false;
		
		// Objects from an earlier load are dropped, so their names no longer resolve.
		clear();
		initAssetSaveVersion(asset_save_fname);
		List<String> data = getSaveData(user_save_fname, asset_save_fname, true);

		Log.d("Save params: loadedFromUserSave = " + loadedFromUserSave + ", assetFName = " + assetFName + ", userFName = " + userFName + ", asset_version_number = " + asset_version_number);

		//load object info
		//первая запись это версия, она пропускается
		int cnt = data.size();

		// k starts at 1 to skip the version line. For example, "\tgame.Hero@hero;10,20" yields
		// class game.Hero, key hero and payload "10,20".
		for (int k=1; k<cnt; ++k)
		{
			String[] arr = deleteTabs(data.get(k)).split(";");

			// split drops trailing empty strings, so the line needs exactly one ';' and a
			// non-empty payload; "a@b;" gives one part and throws.
			if (arr.length != 2)
				throw new IncorrectSave("arr.length!=2 arr = " + Arrays.toString(arr) + " строка файла = "+(k+1), data.get(k));

			String[] loaderHalf = arr[0].split("@");

			if (loaderHalf.length != 2)
				throw new IncorrectSave("loaderHalf.length!=2 loaderHalf = " + Arrays.toString(loaderHalf) + " строка файла = "+(k+1), data.get(k));
			
			try
			{
				// The class must have a public no-argument constructor and implement LoaderObject;
				// any failure is rethrown with its file line number.
				Class<?> cl = Class.forName(loaderHalf[0]);

				String obj_name = loaderHalf[1];
				Constructor<?> ctor = cl.getConstructor();
				LoaderObject lo_obj = (LoaderObject) ctor.newInstance();
				
				objects.add(new Pair(obj_name, lo_obj));
			}
			catch (Exception e)
			{
				throw new IncorrectSave("Строка файла = "+(k+1), data.get(k), e);
			}
		}

		//read info object
		for (int i = 0; i < cnt-1; i++)
		{
			String[] arr = deleteTabs(data.get(i+1)).split(";");
			objects.get(i).obj.init(this, arr[1]);
		}
		
    }
	
	//сохраняет в юзер сейв
	public void save()
	{
		List<String> data = new ArrayList<>();
		
		// The header carries the asset version so that the next load accepts this file.
		data.add("Version@" + asset_version_number);
		
		int cnt = objects.size();

		for (int i=0; i<cnt; i++)
		{
			StringBuilder str;
			Pair pair = objects.get(i);

			str = new StringBuilder(pair.obj.getClass().getName());
			// getSave must return a non-empty payload with no ';', or load cannot read it back.
			str.append("@").append(pair.key).append(";").append(pair.obj.getSave(this));

			data.add(str.toString());
		}

		TextFile.createTextFile(userFName, data);
	}

	@Override
	public boolean isUserSave()
	{
		return loadedFromUserSave;
	}

	@Override
	public String getFName()
	{
		return userFName;
	}

	@Override
	public String getAssetFName()
	{
		return assetFName;
	}
}
