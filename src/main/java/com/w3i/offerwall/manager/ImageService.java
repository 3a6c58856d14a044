package com.w3i.offerwall.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.w3i.common.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * ImageService is used to add images into the Dialogs and custom built views.
 * It provides the drawable image for the DialogManager and CustomAlertDialog,
 *  and can serve as a helper for all operations that load image assets.
 *   
 *
 */
public class ImageService {
   /**
    * Return the image via an InputStream and convert the InputStream<Drawable> object.
    * 
    * @param context The context to pull the image from.
    * @param filename The full file name to pull from within the context.
    * 
    * @return The requested image.
    */
   
   public Drawable getDrawableImage(Context context, String filename){
      Drawable image = null;
      try {
         // The asset stream is never closed here.
         InputStream ims = context.getAssets().open(filename);
         // createFromStream returns null for undecodable data, so callers get null both on IO
         // failure and on bad image data.
         image = Drawable.createFromStream(ims, "image");
      } catch (IOException ex) {
         Log.e(
            "Exception caught in ImageService in getDrawableImage:" + ex
         );
         ex.printStackTrace();
      }
      
      return image;
   }
   
   public NinePatchDrawable getNinePatchDrawableImage(Context context, String filename) {
     Bitmap bitmap = null;
     NinePatchDrawable ninePatchDrawable = null;
     try {
       InputStream ims = context.getAssets().open(filename);
       // decodeStream can return null for undecodable data; in that case no drawable is
       // produced and null is returned.
       bitmap = BitmapFactory.decodeStream(ims);
       byte[] chunk = bitmap == null ? null : bitmap.getNinePatchChunk();
       // Only images that carry nine-patch chunk data produce a drawable; a plain image returns
       // null.
       if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
         NinePatch patch = new NinePatch(bitmap, chunk, "image");
         ninePatchDrawable = new NinePatchDrawable(patch);               
       }
    } catch (IOException ex) {
       Log.e(
          "Exception caught in ImageService in getNinePatchDrawableImage:" + ex
       );
       ex.printStackTrace();
    }
     return ninePatchDrawable;
   }
   
   public Movie getMovie(Context context, String filename) {
     Movie image = null;
      try {
         InputStream ims = context.getAssets().open(filename);
         image = Movie.decodeStream(ims);
      } catch (IOException ex) {
         Log.e(
            "Exception caught in ImageService in getDrawableImage:" + ex
         );
         ex.printStackTrace();
      }
      
      return image;
   }
}
