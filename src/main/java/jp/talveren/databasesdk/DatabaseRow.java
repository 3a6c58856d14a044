package jp.talveren.databasesdk;

import java.io.Serializable;

/**
 * DatabaseRow represents an instance of a SQLiteDatabase row in the SDK presented to the consumer as an object. 
 * All returned data row SDK objects are of type DatabaseRow. You can sub-class this Class to easily get an instance of a row in your app as an object.
 */
public abstract class DatabaseRow implements Serializable{

	/**
	 * Fixed so serialized rows stay readable as long as subclasses keep compatible fields.
	 */
	private static final long serialVersionUID = 1L;

	public DatabaseRow() 
	{

	}	
}
