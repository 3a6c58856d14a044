/*
 * Decodes image streams into RecyclingBitmapDrawable values and writes them back as PNG. Along the
 * way it can subsample the image, rescale it and pad it to power-of-two sizes according to a
 * BitmapParams. getFromDiskCache drives the disk path: it derives a size-tagged file name with
 * updatedPath, tries a saved resized file first, and otherwise loads the original through the disk
 * cache, which leads to read, decodeBitmap and decodeBitmapAndResize. The BitmapParams object is
 * shared and mutated along that path, and onDecodeOriginal must run before getInSampleSize or the
 * target getters are read. getFromCache first passes params through the updateParams hook so
 * subclasses can fill in scaling.
 */
package jp.talveren.assetloader.types;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.talveren.assetloader.Parser;
import jp.talveren.assetloader.concurrent.Task;

/**
 * Parser for BitmapDrawable assets, with optional resizing and
 * caching of the resized bitmaps on disk.
 */
public class BitmapDrawableParser extends Parser<BitmapDrawable> {
	
	static final String logTag = BitmapDrawableParser.class.getCanonicalName();
	
	/** Resources to get app related resources */
	private final Resources resources;
	/**
	 * Joined directly to an original path to reopen the original file; no separator is inserted
	 * between the two.
	 */
	private final String cacheDirectory;
	
	/**
	 * When true, getFromDiskCache reads and writes resized copies under the name from updatedPath;
	 * it starts false and nothing in this class sets it.
	 */
	protected boolean saveResizedBitmap = false;
	/**
	 * Source code passed to read for a file that already holds the resized result, so decodeBitmap
	 * skips a second resize.
	 */
	public static final int SOURCE_SDCARD_RESIZED = 102;
	
	public BitmapDrawableParser(Resources res, String cacheDirectory) {
		super(cacheDirectory);
		this.resources = res;
		this.cacheDirectory = cacheDirectory;
	}

	/**
	 * @return the size of the bitmap in kilobytes
	 */
	@SuppressLint("NewApi")
	@Override
	public int getSizeOf(BitmapDrawable value) {
		Bitmap bitmap = value.getBitmap();
		int size = 0;
		if (bitmap != null) {
			// Integer division truncates, so a bitmap under 1024 bytes counts as 0 KB; on older
			// platforms getByteCount is not available, so row bytes times height gives the byte
			// count instead.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
				size = bitmap.getByteCount() / 1024;
			} else {
				int bytes = bitmap.getRowBytes();
				// height is in pixels
				size = bytes * bitmap.getHeight() / 1024;
			}
		}
		return size;
	}


	@Override
	public <CallbackParams> int isAvailable(String path, CallbackParams params) {
		// The callback params are not forwarded; null is passed to the parent check.
		return super.isAvailable(path, null);
	}
	@Override
	public <CallbackParams> String updatedPath(String path, CallbackParams params) {

		// Inserts the requested size and an optional _po2 tag before the extension so each size
		// variant gets its own cache file, e.g. img/a.png with requested 64x32 and power-of-two
		// becomes img/a_64_32_po2.png; params of any other type, or a null path, leave the path
		// unchanged.
		if ((params != null) && (path != null) && (params instanceof BitmapParams)) {
			BitmapParams bitmapParams = (BitmapParams) params;
			final int indexDot = path.lastIndexOf('.');
			if (indexDot > 0) {
				path = path.substring(0, indexDot)
						+ "_" + bitmapParams.getRequestedWidth()
						+ "_" + bitmapParams.getRequestedHeight()
						+ (bitmapParams.isInPowerOf2() ? "_po2" : "")
						+ path.substring(indexDot);
			} else {
				// With no dot, or only a dot at the first character, the suffix is appended at the
				// end and uses the target size, e.g. a with target 0x0 becomes a_0_0.
				path += "_" + bitmapParams.getTargetWidth()
						+ "_" + bitmapParams.getTargetHeight()
						+ (bitmapParams.isInPowerOf2() ? "_po2" : "");
			}
		}
		return path;
	}

	/**
	 * Decode a bitmap, subsampled and resized to the target size of the given params.
	 * @return the decoded bitmap, or null
	 * @throws IOException
	 */
	protected <CallbackParams> Bitmap decodeBitmapAndResize(final int source, final String path, final CallbackParams callbackParams, final InputStream stream) throws IOException {
		Log.d(logTag, "decodeBitmapAndResize "+callbackParams);
		// Buffering plus mark lets the same stream be rewound after the bounds-only pass for the
		// real decode.
		BufferedInputStream in = new BufferedInputStream(stream);
		in.mark(in.available());

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapParams bitmapParams = (BitmapParams) callbackParams;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(in, null, options);
		// Records the full size; with scaling other than 1 this also sets the target size that
		// getInSampleSize and resizeBitmap use.
		bitmapParams.onDecodeOriginal(options.outWidth, options.outHeight);
		
		// Then decode now, now that we know how to resize it.
		options.inSampleSize = bitmapParams.getInSampleSize();
		// The sample size is a power of two no larger than the shrink factor, so the decoded
		// bitmap stays at least the target size and resizeBitmap only scales it down the remaining
		// way.
		options.inJustDecodeBounds = false;

		in.reset();
		Bitmap bmp = BitmapFactory.decodeStream(in, null, options);

		if (bmp != null) {

			// resizeBitmap recycles the subsampled bitmap when it makes a new one, so only the
			// returned reference is valid afterwards.
			bmp = resizeBitmap(bmp, bitmapParams);

			// scaleBitmapToPo2 returns null when no padded bitmap could be allocated.
			if(bmp!=null && bitmapParams.isInPowerOf2()) {
				bmp = scaleBitmapToPo2(bmp);
			}
		}
		return bmp;
	}

	/**
	 * Decode a bitmap, resizing it unless it was read from an already resized file.
	 * @throws IOException
	 */
	protected <CallbackParams> Bitmap decodeBitmap(final int source, final String path, final CallbackParams callbackParams, final InputStream in) throws IOException {
		Bitmap bmp;
		
		// A resized file on disk is already the target size, so it is decoded as is.
		boolean resizedOnDisk = source == SOURCE_SDCARD_RESIZED;
		
		// The unchecked cast in decodeBitmapAndResize relies on this instanceof test.
		if(!resizedOnDisk && callbackParams != null && callbackParams instanceof BitmapParams) {
			bmp = decodeBitmapAndResize(source, path, callbackParams, in);
		}
		else {
			Log.d(logTag, "Decoding Bitmap Without Resizing");
			bmp = BitmapFactory.decodeStream (in, null, null);

			// Sets the target size from the decoded bitmap and, for scaling other than 1,
			// back-computes the original size.
			if (bmp != null && callbackParams != null && callbackParams instanceof BitmapParams) {
				((BitmapParams) callbackParams).onDecodeResized(bmp.getWidth(), bmp.getHeight());
			}
		}
		return bmp;
	}

	@Override
	public <CallbackParams> BitmapDrawable read(final int source, final String path, final CallbackParams callbackParams, final InputStream stream) throws IOException {
		final Bitmap bitmap = decodeBitmap(source, path, callbackParams, stream);
		// A failed decode yields null instead of a drawable.
		return bitmap != null ? new RecyclingBitmapDrawable(resources, bitmap) : null;
	}

	/**
	 * Write the bitmap of the drawable as PNG.
	 */
	@Override
	public <CallbackParams> void write(final String path, final CallbackParams callbackParams, final OutputStream outputstream, final BitmapDrawable result) {
		// A null drawable or bitmap writes nothing; PNG is lossless, so the quality value 100 does
		// not change the output.
		if(result != null) {
			Bitmap bitmap = result.getBitmap();
			if(bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputstream);
			}
		}
	}

	@Override
	public <CallbackParams> boolean saveOnDiskAfterParsing(CallbackParams callbackParams) {
		return false;
	}

	/**
	 * resize a bitmap to the target size of the given params.
	 * @return the resized bitmap (if necessary)
	 * @param bitmapParams 
	 */
	public static <CallbackParams> Bitmap resizeBitmap(final Bitmap originalBmp, final BitmapParams bitmapParams) {

		// resize the bitmap to adjust to the new texture size
		Bitmap bmp;
		int currentButtonWidth = bitmapParams.getTargetWidth();
		int currentButtonHeight = bitmapParams.getTargetHeight();
		// The bitmap is scaled only when both target dimensions are positive; otherwise it is
		// returned unchanged, e.g. when scaling is 1 and onDecodeOriginal left the targets at 0.
		if (currentButtonWidth > 0 && currentButtonHeight > 0) {

			bmp = Bitmap.createScaledBitmap(originalBmp, currentButtonWidth, currentButtonHeight, true);

			// createScaledBitmap can hand back the same instance when no scaling is needed, so the
			// original is recycled only if a new bitmap was made; callers must drop their
			// reference to originalBmp.
			if (bmp != originalBmp) {
				originalBmp.recycle();
			}
		} else {
			bmp = originalBmp;
		}
		return bmp;
	}

	/**
	 * scale an image to power of 2
	 * @param source Bitmap
	 * @return the power of 2 of the given bitmap
	 */
	public static Bitmap scaleBitmapToPo2(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		// Each dimension is rounded up separately, e.g. 100x60 becomes 128x64; a bitmap already at
		// power-of-two sizes is returned as is.
		int newWidth = getNextPO2(width);
		int newHeight = getNextPO2(height);
		if (width != newWidth || height != newHeight) {
			Bitmap outBmp = null; 
			// Allocation is tried twice with the source config, then, only for ARGB_8888, once
			// more as ARGB_4444 at half the bytes per pixel; any other failure returns null.
			try {
				outBmp = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
			} catch(OutOfMemoryError e) {
				try {
					outBmp = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
				} catch (OutOfMemoryError e2) {
					if (source.getConfig() == Bitmap.Config.ARGB_8888) {
						try {
							Log.w(logTag, "BITMAP CREATION FALLBACK: "+newWidth+" x "+newHeight, e2);
							outBmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_4444);
						} catch (OutOfMemoryError e3) {
							Log.e(logTag, "BITMAP CREATION FALLBACK ERROR: "+newWidth+" x "+newHeight, e3);
							return null;
						}
					} else {
						Log.e(logTag, "BITMAP CREATION ERROR: "+newWidth+" x "+newHeight, e);
						return null;
					}
				}
			}
			if(outBmp == null) {
				Log.e(logTag, "BITMAP NULL ERROR: "+newWidth+" x "+newHeight, new Exception());
				return null;
			} else {
				// The source is drawn at the top-left without scaling, so the extra rows and
				// columns are padding on the right and bottom; the source is then recycled.
				Canvas canvas = new Canvas(outBmp);

				canvas.drawBitmap(source, 0, 0, null);

				source.recycle();
				source = outBmp;
			}
		}
		return source;
	}
	
	/**
	 * compute to the next po2 of the given int
	 */
	public static int getNextPO2(int x) {
		// Smears the highest set bit of x-1 into every lower bit and adds one, e.g. 100 -> 99 ->
		// 127 -> 128; an exact power of two such as 64 stays 64, and 0 gives 0.
		x--;
		x |= x >> 1;
		x |= x >> 2;
		x |= x >> 4;
		x |= x >> 8;
		x |= x >> 16;
		x |= x >> 32;
		x++;
		return x;
	}
	
	/**
	 * Hook run by getFromCache before the lookup; here it returns the params unchanged.
	 */
	protected <CallbackParams> CallbackParams updateParams(CallbackParams callbackParams) {
		return callbackParams;
	}
	
	@Override
	public <CallbackParams> BitmapDrawable getFromCache(final String desiredPath, final CallbackParams callbackParams, final Task<String, Integer, BitmapDrawable> downloadTask) {
		CallbackParams newCallbackParams = updateParams(callbackParams);
		return super.getFromCache(desiredPath, newCallbackParams, downloadTask);
	}
	
	@Override
	public <CallbackParams> BitmapDrawable getFromDiskCache(final String originalPath, final CallbackParams originalParams, final Task<String, Integer, BitmapDrawable> downloadTask) {
		BitmapDrawable loaded = null;

		if(originalPath != null) {
			// Computed even when only the original is used, so the save step below can reuse the
			// resized name.
			final String resizedPath = updatedPath(originalPath, originalParams);

			// Try to load resized cached bitmap file
			if(saveResizedBitmap && isResizingRequested(originalParams)) {
				Log.d(logTag, "Trying to getFromDiskCache from resized file "+resizedPath+" "+originalParams);
				if(mDiskCache.isInCache(resizedPath)) {
					InputStream instream = null;
					try {
						// Reading with SOURCE_SDCARD_RESIZED makes decodeBitmap skip resizing and
						// only call onDecodeResized, which fills the target size from the file.
						int source = BitmapDrawableParser.SOURCE_SDCARD_RESIZED;
						instream = mDiskCache.openInputstream(resizedPath);
						if(instream != null) {
							// read
							loaded = read(source, resizedPath, originalParams, instream);
							if(loaded!= null && originalParams != null && originalParams instanceof BitmapParams) {
								BitmapParams bitmapParams = (BitmapParams) originalParams;
								// pre-read the original file to restore its dimensions
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = true;
								FileInputStream preread = null;
								try {
									// The resized file cannot give back the original size, so the
									// original file's bounds are read from cacheDirectory plus
									// originalPath; if that file is missing, the stack trace is
									// printed and the back-computed size stays.
									preread = new FileInputStream(cacheDirectory+originalPath);

									BitmapFactory.decodeStream(preread, null, options);
									bitmapParams.onDecodeOriginal(options.outWidth, options.outHeight);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} finally {
									try {
										if(preread != null) {
											preread.close();
										}
									} catch (IOException ignored) {
									}
								}
							}
							if(loaded != null)
							Log.i(logTag, "Loaded from resized DiskCache "+resizedPath+" "+originalParams);
							// Once the resized stream opens, its result is returned even if null,
							// without falling back to the original.
							return loaded;
						}
						
					} catch (IOException ignored) {ignored.printStackTrace();
					} finally {
						try {
							if(instream != null) instream.close();
						} catch (Exception ignored) {
						}
					}
				}

			}

			// Load from original cache if needed

			loaded = mDiskCache.getFromCache(originalPath, originalParams, downloadTask);
			// Falls back to the original cached file; when resized saving is on, the loaded
			// drawable is then stored under the resized name so later requests can skip resizing.
			if(saveResizedBitmap && loaded != null && isResizingRequested(originalParams)) {
				
				// save the resized file on the disk to avoid resizing it again the next time
				final BitmapDrawable finalLoaded = loaded;
				new Thread(new Runnable() {
					@Override
					public final void run() {
						Log.d(logTag, "Saving resized file "+resizedPath+" "+originalParams);
						mDiskCache.addToCache(resizedPath, originalParams, finalLoaded);
					}
				}).run();
			}
		}
		return loaded;
	}

	/**
	 * True only for a non-null BitmapParams whose isResizing is true.
	 */
	private static <CallbackParams> boolean isResizingRequested(CallbackParams callbackParams) {
		return  callbackParams != null
				&& callbackParams instanceof BitmapParams
				&& ((BitmapParams)callbackParams).isResizing();
	}
}
