package jp.talveren.assetloader.util;

import java.lang.ref.SoftReference;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 * Allows re-use of memory by holding references to previously
 * used objects, so long as the garbage collector hasn't cleared
 * or marked for collection.
 * 
 */
public class ReusableObjectFactory<ReusableObject> {
    /**
     * Soft references let the garbage collector reclaim pooled objects under memory pressure; this
     * stack is not synchronized.
     */
    private final Stack<SoftReference<ReusableObject>> pool = new Stack<SoftReference<ReusableObject>>();

    /**
     * Return an instance of this type of object; if an existing
     * instance exists and isn't specifically setup for a specific task,
     * it is returned back.
     * 
     * @return an existing, reusable instance of this object; null if the
     * garbage collector has cleared references
     */
    public ReusableObject getInstance() {
        ReusableObject instance = null;
        // Cleared references are popped and discarded until a live object is found or the stack is
        // empty.
        while (instance == null) {
            try {
                SoftReference<ReusableObject> ref = pool.pop();
                if (ref == null) {
                    break;
                }
                instance = ref.get();
                if (instance != null) {
                    return instance;
                }
            } catch (EmptyStackException e) {
                break;
            }
        }
        // Null means the caller must create a new instance.
        return null;
    }

    /**
     * Mark the instance to be reused
     * 
     * @param instance
     *        an instance of this object
     */
    public void recycle(final ReusableObject instance) {
        // The instance is kept only as a soft reference, so it may be gone by the next getInstance
        // call.
        pool.push(new SoftReference<ReusableObject>(instance));
    }
}
