package jp.talveren.rpgplus.displays.lwf;

import android.graphics.Point;

import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFObject;

public class LwfUtil {
    
    public static boolean loadLibrary(String initiator) {
        boolean success =  LWF.loadLibrary();
        
        return success;
    }

    /**
     * Scales the root of this lwf object by the given factors and centers it on the 0,0 point.
     */
    public static void setScale(LWFObject lwf, float scaleW, float scaleH) {
        if (lwf.getLWF() != null) {
            Point size = lwf.getLWF().getSize();
            lwf.getLWF().scaleTo("_root", scaleW, scaleH);
            // Shifts by half the scaled size to centre on 0,0; with integer halving, a width of
            // 201 at scale 2 moves to -200.
            lwf.getLWF().moveTo("_root", -size.x / 2 * scaleW, -size.y / 2 * scaleH);
        }
    }
}
