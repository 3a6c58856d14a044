/*
 * Keeps a static registry of typefaces loaded from app assets, reached through a lazily created
 * single instance. loadFont must run before any lookup, because the map is only created there and
 * every getter reads it directly; a lookup made earlier throws NullPointerException.
 */
package jp.talveren.uilib.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontManager {

	private static FontManager instance;
	private FontManager() { }
	
	public static FontManager getInstance()
	{
		if (instance == null)
		{
			instance = new FontManager();
		}
		
		return instance;
	}
	
	private static Map<String,Typeface> fontsByName;
	
	/**
	 * Loading under a name already in the map replaces the earlier typeface.
	 */
	public void loadFont(Context context, String fontName, String fontFile)
	{
		if (null == fontsByName)
		{
			fontsByName = new HashMap<String,Typeface>();
		}
		
		Typeface t = Typeface.createFromAsset(context.getAssets(), fontFile);
		
		fontsByName.put(fontName, t);
	}
	
	public Typeface getFontByName(String name)
	{
		// Returns null for any name that was never loaded.
		return fontsByName.get(name);
	}
	
	public Typeface getAardvarkFont()
	{
		// Each fixed-key getter returns null unless loadFont was called with exactly this key.
		return fontsByName.get("aardvark");
	}
	
	public Typeface getEuroTileFont()
	{
		return fontsByName.get("eurotile");
	}
	
	public Typeface getNovareseFont()
	{
		return fontsByName.get("novarese");
	}
	
	public Typeface getRubberFont()
	{
		return fontsByName.get("rubber");
	}
	
	public Typeface getTitaniaFont()
	{
		return fontsByName.get("titania");
	}
	
	public Typeface getVonnesFont()
	{
		return fontsByName.get("vonnes");
	}
}
