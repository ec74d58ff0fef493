/*
 * Builds Screen objects from save files chosen by the screen's aspect ratio. loadScreen picks a
 * save name with getSaveName, loads it through the Loader from createLoader, and returns the
 * loaded object whose name equals the screen name. getScreen loads resumeScreenName for the
 * default request, and for a screen change it loads the name passed as data.
 */
package welritor.dev.engine.loader;

import welritor.dev.engine.core.Screen;
import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.core.ScreenProvider;
import welritor.dev.lib.debug.Log;
import welritor.dev.lib.math.Rect2;

import java.io.IOException;

public class DefaultScreenProvider implements ScreenProvider
{
    protected String resumeScreenName;

    public DefaultScreenProvider()
    {

    }

    public DefaultScreenProvider(String resumeScreenName)
    {
        this.resumeScreenName = resumeScreenName;
    }

    //выбирает сейв с наибольшим соотношением сторон, не превышающим заданное
    protected String getSaveName(String screen_name, float aspect)
    {
		// Holds a save name of the form "W_H.sav" and the ratio width / height.
		class AspectData
		{
			private String save_name;
			private float aspect;

			public AspectData(int width, int height)
			{
				save_name = String.valueOf(width)+"_"+height+".sav";
				this.aspect = (float) width / height;
			}
		}

		//от самых узких к самым широким
		AspectData[] aspectData =
		{
			new AspectData(240, 432),
			new AspectData(480, 854),
			new AspectData(600, 1024),
			new AspectData(3, 5),
			new AspectData(10, 16),
			new AspectData(2, 3),
			new AspectData(3, 4),
			new AspectData(4, 3),
			new AspectData(3, 2),
			new AspectData(16, 10),
			new AspectData(5, 3),
			new AspectData(1024, 600),
			new AspectData(16, 9),
			new AspectData(432, 240),
		};
		
		// Entries 0 to 6 are portrait and 7 to 13 landscape, and the last entry whose ratio does
		// not exceed the aspect wins. For 0.6, the loop reaches i = 4 (0.6 < 0.625) and returns
		// "3_5.sav"; for a landscape 1.7, it reaches i = 11 (1.7 < 1.7067) and returns "5_3.sav".
		if (aspect < 1f)
		{
			// Below 240/432 (about 0.556), no portrait entry fits.
			if (aspect < aspectData[0].aspect)
				throw new RuntimeException("aspect < 0.(5), aspect = " + aspect);

			for (int i = 1; i <= 6; i++)
				if (aspect < aspectData[i].aspect)
					return aspectData[i - 1].save_name;

			// Aspects from 3/4 up to just below 1 use "3_4.sav".
			return aspectData[6].save_name;
		}
		else if (aspect > 1f)
		{
			// Aspects between 1 and 4/3 throw, and because of this check the loop never returns at
			// i = 7.
			if (aspect < aspectData[7].aspect)
				throw new RuntimeException("aspect < 1.(3), aspect = " + aspect);

			for (int i = 7; i <= 13; i++)
				if (aspect < aspectData[i].aspect)
					return aspectData[i - 1].save_name;

			return aspectData[13].save_name;
		}
		
		// Only an aspect of exactly 1 reaches this point.
		throw new RuntimeException("aspect = 1");
	}
	
    protected Screen loadScreen(String screenName, ScreenBounds screenBounds)
    {
        Loader loader = createLoader();
        Rect2 screen = screenBounds.screen;

        float aspect = screen.aspect();

        Log.d("Screen params: width = "+screen.width()+" height = "+screen.height()+" aspect = "+aspect);

        String fName = getSaveName(screenName, aspect);

        try
        {
            // For screen "menu" at aspect 0.6, this reads the user save "menu_3_5.sav" or the
            // asset "menu/3_5.sav".
            loader.load(screenName+"_"+fName, screenName+"/"+fName);
            // The save must hold a Screen under the screen's own name; otherwise this throws
            // LoaderObjectNotFoundException or ClassCastException.
            return (Screen) loader.getObject(screenName);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Subclasses can override this to supply a different Loader.
     */
    protected Loader createLoader()
    {
        return new DefaultLoader();
    }

    @Override
    public Screen getScreen(Reason reason, Object data, ScreenBounds screenBounds)
    {
        Screen result;

        switch (reason)
        {
            case GET_DEFAULT_SCREEN:
                if (resumeScreenName == null)
                    throw new NullPointerException("resumeScreenName == null");

                result = loadScreen(resumeScreenName, screenBounds);
                break;
            case DO_CHANGE_SCREEN:
                // For a screen change, data must be the String name of the screen.
                result = loadScreen((String) data, screenBounds);
                break;
            default:
                throw new RuntimeException("Incorrect using of class 'DefaultScreenProvider', reason=" + reason);
        }

        return result;
    }

}
