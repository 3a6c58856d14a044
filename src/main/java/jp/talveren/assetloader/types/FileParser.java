/*
 * Turns an asset path into a File without reading its stream.
 */
package jp.talveren.assetloader.types;

import java.io.File;
import java.io.InputStream;

import jp.talveren.assetloader.Parser;

public class FileParser extends Parser<File> {

	private final String cacheDirectory;


	public FileParser(String cacheDirectory) {
		super(cacheDirectory);
		this.cacheDirectory = cacheDirectory;
	}
	
	@Override
	public int getSizeOf(File value) {
		return 0;
	}

	@Override
	public <CallbackParams> File read(int source, String path, CallbackParams params, InputStream inputstream) {
		// Source code 2 resolves under the cache directory and 1 under the app asset URL prefix,
		// both using updatedPath; any other source gives null.
		if(source == 2) {
			return new File(cacheDirectory+updatedPath(path, params));
		} else if(source == 1) {
			return new File("file:///android_asset/"+updatedPath(path, params));
		}
		return null;
	}

}
