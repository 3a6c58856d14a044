/*
 * Limits text typed into a view by its UTF-8 byte size rather than its character count, trimming
 * the incoming text to the bytes still free around the part being replaced. If UTF-8 encoding is
 * reported unsupported, it falls back to the parent character-count filter.
 */
package jp.talveren.uilib.text;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class ByteLengthFilter extends InputFilter.LengthFilter {
    
    private static final String TAG = ByteLengthFilter.class.getSimpleName();
    
    /**
     * Byte budget for the whole field after an edit, shared by the kept text before and after the
     * replaced range and the inserted text.
     */
    final int mMaxByteSize;

    public ByteLengthFilter(int max) {
        super(18);
        this.mMaxByteSize = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.toString().substring(start, end);
        CharSequence result = input;
        String destText = dest.toString();
        
        try {
            String before = destText.substring(0, dstart);
            String after = destText.substring(dend);
            
            // Bytes left for the insertion, e.g. max 10, before 4 bytes, after 3 bytes gives 3, so
            // inserting "あい" (6 bytes) is cut to "あ" (3 bytes) by the loop below, one whole code
            // point at a time.
            int remaining = ( this.mMaxByteSize - ( before.getBytes("UTF-8").length + after.getBytes("UTF-8").length ));
            
            if (remaining <= 0) {
                result = "";
            } else {
                // drop trailing characters until the UTF-8 size fits
                while (input.getBytes("UTF-8").length > remaining)
                    input = input.substring(0, input.offsetByCodePoints(input.length(), -1));
                
                result = input;
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "", e);
            // Falls back to the parent LengthFilter's character limit set in the constructor.
            result = super.filter(source, start, end, dest, dstart, dend);
        }
        
        return result;
    }
}
