package jp.talveren.assetloader.index.model;

import jp.talveren.assetloader.Parser;
import jp.talveren.assetloader.util.ReusableObjectFactory;

/** 
 * Wrapper class to carry element information between components of the Checker hierarchy.
 */
public class CheckItem {
	public String prefixUrl;
	public String path;
	public Parser<?> parser;

	public static final ReusableObjectFactory<CheckItem> factory = new ReusableObjectFactory<CheckItem>();
	
	private CheckItem() {};
	
	/**
	 * @param prefixUrl prefix URL.
	 * @param path Asset path.
	 * @param parser parser
	 * @return CheckItem object corresponding to the given asset path
	 */
	public static CheckItem getInstance(String prefixUrl, String path, Parser<?> parser) {
		// The pool may return null when empty, in which case a fresh object is made.
		CheckItem instance = factory.getInstance();

		if (instance == null) {
			instance = new CheckItem();
		}
		instance.prefixUrl = prefixUrl;
		instance.path = path;
		instance.parser = parser;
		return instance;
	}

	/**
	 * Fields are cleared before pooling so a reused item holds no stale parser or path.
	 */
	public void recycle() {
		prefixUrl = null;
		path = null;
		parser = null;
		factory.recycle(this);
	}

}
