package jp.talveren.assetloader.index.model;

import android.content.ContentValues;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 * One asset index entry; instances are pooled through IndexRowFactory, so callers must not keep a
 * row after recycling it.
 */
public class IndexRow {
	public String mPath;
	public String mMd5;
	public int mWidth;
	public int mHeight;
	public int mStatus;
	public static final int IS_ASSET = 1;
	private static final String logTag = IndexRow.class.getCanonicalName();

	public IndexRow() {
	};

	public void clear() {
		mPath = null;
		mMd5 = null;
		mWidth = 0;
		mHeight = 0;
		mWidth = 0;
		mStatus = 0;
	}

	/** 
	 * Initialize the various member objects with given Key and JsonParser source.
	 * @param key
	 * @param parser
	 */
	public void set(String key, JsonParser parser) {
		mPath = key;
		try {
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				String fieldName = parser.getCurrentName();
				parser.nextToken();
				if ("md5".equals(fieldName)) {
					mMd5 = parser.getText();
				} else if ("imageSize".equals(fieldName)) {
					parser.nextToken();
					mWidth = parser.getIntValue();
					parser.nextToken();
					mHeight = parser.getIntValue();
					parser.nextToken();
				} else {
					Log.e(logTag, "Error while parsing JSON Index. unknown field " 
								+ fieldName + " " + parser.getText());
					// Skips the value, including the children of an object or array value.
					parser.skipChildren();
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void recycle() {
		IndexRowFactory.recycle(this);
	}

	@Override
	public String toString() {

		return new StringBuilder(logTag).append(' ')
				.append(this.mPath).append(' ')
				.append(this.mMd5).append(' ')
				.append(this.mWidth).append(' ')
				.append(this.mHeight).append(' ')
				.append(this.mStatus).toString();
	}
	
	/**
	 * Keys match the LocalDatabase column names, so the result can be passed straight to put or
	 * update.
	 */
	public ContentValues getAsContentValues () {
		ContentValues values = new ContentValues();
		values.put("path", this.mPath);
		values.put("md5", this.mMd5);
		values.put("width", Integer.valueOf(this.mWidth));
		values.put("height", Integer.valueOf(this.mHeight));
		values.put("status", Integer.valueOf(this.mStatus));
		return values;		
	}
	
    // recycles IndexRow objects to prevent extra Garbage Collection. 
	public static class IndexRowFactory {
		/**
		 * Soft references let the collector reclaim pooled rows under memory pressure; such
		 * cleared entries are popped and discarded. The static Stack is shared by all threads.
		 */
		private static Stack<SoftReference<IndexRow>> recycledRows = new Stack<SoftReference<IndexRow>>();

		/** 
		 * If there are objects left in the soft-reference recycle pool, return that.
		 * Otherwise, create a new instance and return that. 
		 * @return Instance of IndexRow
		 */
		public static IndexRow getNewIndexRow() {
			IndexRow row = null;		
			while (row == null){
				try {
					SoftReference<IndexRow> reference = recycledRows.pop();
					if (reference == null) break;
					row = reference.get();
					if (row != null) return row;
				} catch (EmptyStackException e) {
					// break from loop, we're empty.
					break;
				}
			}
			// Reached when the pool is empty or held only cleared references.
			row = new IndexRow();
			return row;
		}

		public static void recycle(IndexRow indexRow) {
			indexRow.clear();
			recycledRows.push(new SoftReference<IndexRow>(indexRow));
		}
	}
}
