package jp.talveren.databasesdk;

import android.content.ContentValues;

import java.util.Date;

/**
 * An output source from a contentProvider.
 * This builds the content values for an UPDATE or INSERT into a table.
 * 
 */
public class DatabaseOutputSource {

	/**
	 * Keys are column names; putting a key that already exists replaces its earlier value.
	 */
	private ContentValues values;
	
	public DatabaseOutputSource() 
	{
		values = new ContentValues();
	}
	
	/**
	 * Put a string value into the mapping of this ContentValues object.
	 * 
	 * @param key
	 * 	the name of the column into which the value should be placed
	 * @param text
	 * 	the string to be added
	 */
	public void put(String key, String text)
	{
		values.put(key, text);
	}
	
	/**
	 * Put an integer value into the mapping of this ContentValues object.
	 * 
	 * @param key
	 * 	the name of the column into which the value should be placed
	 * @param i
	 * 	the integer to be added
	 */
	public void put(String key, int i) 
	{
		values.put( key, i );
	}
	
	/**
	 * Put a boolean value into the mapping of this ContentValues object.
	 * 
	 * @param key
	 *  The name of the column into which the value should be placed
	 * @param b
	 *  the boolean to be added
	 */
	public void put(String key, boolean b)
	{
		// Stored as INTEGER 1 or 0, since SQLite has no boolean column type.
		values.put( key, b ? 1 : 0 );
	}
	
	/**
	 * Put a long value into the mapping of this ContentValues object.
	 * 
	 * @param key
	 * 	the name of the column into which the value should be placed
	 * @param l
	 * 	the long value to be added
	 */
	public void put(String key, long l)
	{
		values.put(key, l);
	}

	/**
	 * Put a float value into the mapping of this ContentValues object.
	 * 
	 * @param key
	 * 	the name of the column into which the value should be placed
	 * @param f
	 * 	the float value to be added
	 */
	public void put(String key, float f)
	{
		values.put(key, f);
	}
	
	/**
	 * Put a double value into the mapping of this ContentValues object.
	 * 
	 * @param key
	 * 	the name of the column into which the value should be placed
	 * @param d
	 * 	the double value to be added
	 */
	public void put(String key, double d)
	{
		values.put(key, d );
	}
	
	
	/**Put a Date value, as milliseconds, into the output ContentValues 
	 * 
	 * @param key the name of the column into which the value should be placed
	 * @param date the Date value to be added
	 */
	public void put(String key, Date date)
	{
		// Stored as epoch milliseconds, so a Date one second after the epoch is stored as 1000. A
		// null date throws NullPointerException.
		values.put(key, date.getTime());
	}
	
	/**
	 * Returns the live map rather than a copy, so later put or clear calls change what the caller
	 * holds.
	 */
	public ContentValues getContentValues()
	{
		return values;
	}
		
	/**
	 * Removes all values. This has the same effect as creating a new DatabaseOutputSource.
	 * 
	 * @return this for chaining
	 */
	public DatabaseOutputSource clear()
	{
		// Empties the same object, so a ContentValues previously obtained from getContentValues is
		// emptied too.
		values.clear();
		return this;
	}
	
	/**
	 * Discards the undelying ContentValues and creates a new one.
	 * 
	 * @return this for chaining
	 */
	public DatabaseOutputSource recreate()
	{
		// Unlike clear(), a map handed out earlier keeps its contents; only later puts go to the
		// new one.
		values = new ContentValues();
		return this;
	}
}
