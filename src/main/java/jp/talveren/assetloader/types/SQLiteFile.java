/*
 * A File subtype that adds only a path constructor.
 */
package jp.talveren.assetloader.types;

import java.io.File;

public class SQLiteFile extends File {

	/**
	 * @param path
	 */
	public SQLiteFile(String path) {
		super(path);
	}

}
