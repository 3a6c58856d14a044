/*
 * A horizontally scrolling adapter view that keeps only the children overlapping its width
 * attached and queues the others for reuse. Touches go through a GestureDetector whose scroll and
 * fling callbacks move the target offset mNextX. With an adapter set, each updateLayout pass
 * removes offscreen children, fills gaps from the adapter on both sides, lays the children out
 * from displayOffset, and then commits mNextX to mCurrentX. Adapter changes, the Scroller and a
 * posted runnable all lead into updateLayout, which reposts itself while a fling is running.
 * Cached item widths give the scroll range, and listeners are told about speed changes and about
 * items leaving either side.
 */
package jp.talveren.uilib.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import net.talveren.uilib.R;

public class HorizontalListView extends AdapterView<ListAdapter> {

	static final String TAG = HorizontalListView.class.getSimpleName();
	
	//////////////////////////////////////////////
	// For interface
	//////////////////////////////////////////////
	public interface ScrollerFinishListener {
		/**
		 * Called at the end of every updateLayout pass that finds the scroller finished and no
		 * pending data change, so it can fire repeatedly and not just once per fling.
		 */
		void onScrollFinish();
	}

	private SpeedListener speedListener;
	
	AdapterView.OnItemSelectedListener onItemSelectedListener;
	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;
	private GestureDetector externalGestureListener;
	private ScrollerFinishListener scrollerFinishListener;
	private IndexChangeListener indexChangeListener;
	
	public void setSpeedListener(SpeedListener l) {
		this.speedListener = l;
	}
	
	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}
	
	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
	    onItemLongClickListener = listener;
	}

	public void setExternalGestureListener(GestureDetector externalGestureListener) {
		this.externalGestureListener = externalGestureListener;
	}
	
	/**
	 * When false, dispatchTouchEvent returns false without feeding any detector, and the gesture
	 * callbacks also return false.
	 */
	boolean touchEnabled = true;
	public void setOnScrollerFinishListener(ScrollerFinishListener scrollerFinishListener) {
		this.scrollerFinishListener = scrollerFinishListener;
	}
	
	public boolean mAlwaysOverrideTouch = true;

	//////////////////////////////////////////////
	// common
	//////////////////////////////////////////////
	protected ListAdapter mAdapter;

	/**
	 * leftIndex is the adapter position just before the first attached child, and rightIndex is
	 * the one just after the last, so child i shows position leftIndex + 1 + i.
	 */
	int leftIndex = -1;
	private int rightIndex = 0;
	/**
	 * mCurrentX is the offset applied at the last layout and mNextX is the target; their
	 * difference is the shift dx for the next pass.
	 */
	protected int mCurrentX;
	protected int mNextX = 0;
	private int totalWidth = 0;
	/**
	 * Holds one width per adapter position. Slots that were never measured hold the first width
	 * measured after a reset, so totalWidth and getMaxX are estimates until every item has been
	 * seen.
	 */
	private final List<Integer> childWidths = new ArrayList<Integer>();
	private boolean widthsDirty = true;
	/**
	 * The left coordinate of the first attached child. It goes down when children are prepended on
	 * the left and up when children are removed there.
	 */
	private int displayOffset = 0;

	/**
	 * Removed children wait here to be passed back as convertView. poll returns null when the
	 * queue is empty, so the adapter then gets null.
	 */
	private final Queue<View> recycledViews = new LinkedList<View>();
	protected Scroller mScroller;
	private GestureDetector gestureDetector;
	boolean scrollEnabled = true;
	boolean dataChanged = false;
	
	private final int fastFlingVelocity;
	
	private final int slowFlingVelocity;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		// The fast and slow thresholds are 50 and 30 times the platform minimum fling velocity.
		// The gap stops the state from flipping back and forth; for a minimum of 100 px/s, the
		// state turns fast above 5000 and slow below 3000.
		this.fastFlingVelocity = vc.getScaledMinimumFlingVelocity() * 50;
		this.slowFlingVelocity = vc.getScaledMinimumFlingVelocity() * 30;
		// Field initializers have already run at this point, so gestureListener exists when
		// resetState builds the detector.
		resetState();
    	final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    	// The overshoot is 100 dp in pixels; at density 2.0 that is 200 px.
    	overshootDistance = (int)(metrics.density * 100);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
			overshootEnabled = a.getBoolean(R.styleable.HorizontalListView_overshootEnabled, overshootEnabled);
			a.recycle();
		}
	}
	
	/**
	 * Zeroes the index and offset state and replaces the Scroller, so any running fling is
	 * dropped. The GestureDetector is skipped in the layout editor preview.
	 */
	private synchronized void resetState() {
		leftIndex = -1;
		rightIndex = 0;
		displayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mScroller = new Scroller(getContext());
		if(!isInEditMode()) {
			gestureDetector = new GestureDetector(getContext(), gestureListener);
		}
	}

	private final DataSetObserver dataSetObserver = new DataSetObserver() {

		@Override
		public final void onChanged() {
			synchronized(HorizontalListView.this){
				dataChanged = true;
			}
			invalidate();
			updateLayout();
		}

		@Override
		public final void onInvalidated() {
			resetList();
			invalidate();
			updateLayout();
		}

	};
	
	
	int overshootDistance;
	private boolean overshootEnabled = true;
	
	public void setOvershootEnabled(boolean enable) {
		overshootEnabled = enable;
	}
	
	public boolean isOvershootEnabled() {
		return overshootEnabled;
	}
	
	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Selection is not tracked: this returns null and setSelection does nothing.
	 */
	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(dataSetObserver);
		resetList();
	}

	/**
	 * Clears the width cache so the next measured item seeds it again, repopulates right away
	 * through updateLayout, and empties the recycle queue last.
	 */
	final synchronized void resetList() {
		resetState();
		childWidths.clear();
		totalWidth = 0;
		widthsDirty = true;
		removeAllViewsInLayout();
		updateLayout();
		this.rightEdgeOffset = 0;
		recycledViews.clear();
	}

	@Override
	public void setSelection(int position) {

	}

	/**
	 * viewPos -1 appends and 0 prepends. Each child is measured AT_MOST this view's width and
	 * height, and gets MATCH_PARENT params when it has none.
	 */
	private void addAndMeasureChild(final View child,int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		addViewInLayout(child, viewPos, params, true);
		final int itemWidth = 
				MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		child.measure(itemWidth, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	public int getFirstVisiblePosition(){
		return super.getFirstVisiblePosition();
	}
	
	/**
	 * Clamps the target to [-overshootDistance, maxX + overshootDistance], or to [0, maxX] without
	 * overshoot. With an overshoot of 200 and maxX of 1000, -500 becomes -200 and 1300 becomes
	 * 1200.
	 */
	final void setNextX(int nextX) {
		if (nextX < 0) {
			final int lBound = overshootEnabled ? -overshootDistance : 0;
			mNextX = (nextX < lBound) ? lBound : nextX;
		} else {
			final int maxX = getMaxX();
			final int rBound = overshootEnabled ? (maxX + overshootDistance) : maxX;
			mNextX = (nextX > rBound) ? rBound : nextX;
		}
	}

	@Override
	protected synchronized void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateLayout();
	}

	final void updateLayout() {
		if (mAdapter == null) {
			return;
		}
		// After a data change, the children are rebuilt from position 0 and shifted by the old
		// offset. resetState also stops any fling by replacing the Scroller.
		if (dataChanged) {
			int oldCurrentX = mCurrentX;
			resetState();
			removeAllViewsInLayout();
			mNextX = oldCurrentX;
			widthsDirty = true;
			dataChanged = false;
		}
		
		// While the scroller is animating, its position becomes the target. Its velocity switches
		// the speed state from slow to fast above fastFlingVelocity, and from fast to slow below
		// slowFlingVelocity.
		if (mScroller.computeScrollOffset()) {
			int scrollx = mScroller.getCurrX();
			setNextX(scrollx);
			float v = mScroller.getCurrVelocity();
			if (slowState) {
				if (v > fastFlingVelocity) {
					Log.i(TAG, "FLING!!!!!!!!!!v:" + v + " minimumFlingVelocity:" + fastFlingVelocity);
					if (slowState) {
						slowState = false;
						if (speedListener != null) {
							speedListener.onFast();
						}
					}
				}
			} else {
				if (v < slowFlingVelocity) {
					onHitEdge();
				}
			}
		}

		final int maxX = getMaxX();
		// Reaching or passing either bound stops the scroller and reports slow. The <= also
		// matches resting exactly at 0, and onHitEdge does nothing when the state is already slow.
		if (mNextX <= 0) {
			if (!overshootEnabled) {
				mNextX = 0;	
			}
			mScroller.forceFinished(true);
			onHitEdge();
		} else if (mNextX >= maxX) {
			if (!overshootEnabled) {
				mNextX = maxX;
			}
			mScroller.forceFinished(true);
			onHitEdge();
		}

		// Moving toward later items makes mNextX greater than mCurrentX, so dx is negative and the
		// children shift left.
		int dx = mCurrentX - mNextX;

		removeOffscreenChildren(dx);
		View rView = getChildAt(getChildCount() - 1);
		int right = rView != null ? rView.getRight() : 0;
		// If the left-side removal detached every child, this continues from the last child's old
		// right edge, saved in rightEdgeOffset, instead of from 0.
		if (right == 0) {
			right = rightEdgeOffset;
		}
		fillRight(right, dx);
		
		View lView = getChildAt(0);
		int left = (lView != null) ? lView.getLeft() : 0;

		fillLeft(left, dx);
		
        int newLeftIndex = leftIndex + 1;
        int newRightIndex = rightIndex - 1;
        
		// The first pass only seeds the last indices, so nothing is reported as removed.
		if (firstLayout) {
	        firstLayout = false;
	        lastLeftIndex  = newLeftIndex;
	        lastRightIndex = newRightIndex;
		} 
		
        // Reports only when the first visible position moved forward by exactly one. For example,
        // a last value of 3 and a new value of 4 report position 3. Jumps of two or more are not
        // reported.
        if (lastLeftIndex == newLeftIndex - 1) {
        	Log.i(TAG, "OUT FROM LEFT:" + lastLeftIndex);
            if (indexChangeListener != null) {
            	indexChangeListener.onSomeIndexRemoved(lastLeftIndex);
            } else {
            	Log.i(TAG, "indexChangeListener is null");
            }
        }
        
        if (newRightIndex == lastRightIndex - 1) {
            Log.i(TAG, "OUT FROM Right:" + lastRightIndex);
            if (indexChangeListener != null) {
            	indexChangeListener.onSomeIndexRemoved(lastRightIndex);
            } else {
            	Log.i(TAG, "indexChangeListener is null");
            }
        }
        
        lastLeftIndex  = newLeftIndex;
        lastRightIndex = newRightIndex;
        
		// Shifting comes after removing and filling because those steps test the pre-shift
		// coordinates plus dx.
		shiftChildren(dx);
        
		mCurrentX = mNextX;
		
		// While a fling or scrollTo is running, the next pass is posted to the message queue,
		// which drives the animation frame by frame.
		if (!mScroller.isFinished()) {
			post(layoutRunnable);
		} else if (!dataChanged && scrollerFinishListener != null) {
			scrollerFinishListener.onScrollFinish();
		}
	}

	boolean slowState = true;
		
	/**
	 * Also called when a fling decays below slowFlingVelocity, not only at the bounds.
	 */
	private void onHitEdge() {
		if (slowState == false) {
			Log.i(TAG, "!!!!!!!!!!Slow hit edge minimumFlingVelocity:" + fastFlingVelocity);
			slowState = true;
			if (speedListener != null) {
				speedListener.onSlow();
			}
		}
		
	}
	
	public void setIndexChangeListener(IndexChangeListener l) {
		Log.i(TAG, "setIndexChangeListener:" + l);
		this.indexChangeListener = l;
	}

	private final Runnable layoutRunnable = new Runnable() {
		@Override
		public final void run() {
			updateLayout();
		}
	};

	private int lastLeftIndex = -1;
	/**
	 * Integer.MAX_VALUE keeps the right-side test from matching before firstLayout seeds these
	 * values.
	 */
	private int lastRightIndex = Integer.MAX_VALUE;
	boolean firstLayout = true;

	private void fillRight(int rightEdge, final int dx) {
		// dx is added because the children have not been shifted yet. Views are appended until the
		// right edge passes the view width or the adapter runs out.
		while ((rightEdge + dx < getWidth()) && (rightIndex < mAdapter.getCount())) {
			final View child = mAdapter.getView(rightIndex, recycledViews.poll(), this);
			Log.i(TAG, "queue size:" + recycledViews.size());
			addAndMeasureChild(child, -1);
			final int w = child.getMeasuredWidth();
			rightEdge += w;
			updateChildWidth(rightIndex, w);
			rightIndex++;
		}
	}

	private void updateChildWidth(int index, int w) {
		// The first call after a reset resizes the cache to the adapter count, filling new slots
		// with this width. If the total shrank, a zero-velocity fling bounded by 0 and getMaxX()
		// is started from the current target.
		if (widthsDirty) {
			widthsDirty = false;
			int oldTotal = totalWidth;
			while (childWidths.size() > mAdapter.getCount()) {
				int removeW = childWidths.remove(childWidths.size() - 1);
				totalWidth -= removeW;
			}
			while (childWidths.size() < mAdapter.getCount()) {
				childWidths.add(w);
				totalWidth += w;
			}
			if (oldTotal > totalWidth) {
				mScroller.fling(mNextX, 0, 0, 0, 0, getMaxX(), 0, 0);
			}
		}
		// Replaces the slot's estimate with the measured width. For example, a slot of 100
		// measured at 150 raises totalWidth from 1000 to 1050.
		if (index < childWidths.size()) {
			int itemWidth = childWidths.get(index);
			childWidths.set(index, w);
			totalWidth = totalWidth - itemWidth + w;
		}
	}
	
	final int getMaxX() {
		// A totalWidth of 1050 in a 400 px view gives 650; content narrower than the view gives 0.
		return Math.max(totalWidth - getWidth(), 0);
	}

	private void fillLeft(int leftEdge, final int dx) {
		// Prepends earlier positions while the shifted left edge is still right of 0.
		while ((leftEdge + dx > 0) && (leftIndex >= 0)) {
			final View child = mAdapter.getView(leftIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, 0);
			final int w = child.getMeasuredWidth();
			leftEdge -= w;
			updateChildWidth(leftIndex, w);
			leftIndex--;
			// Lowering displayOffset by the new width makes shiftChildren place this child just
			// before the old first child.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	/**
	 * The right edge of the last child, saved when left-side removal begins; it is reset to 0 on
	 * each pass.
	 */
	int rightEdgeOffset;
	
	private void removeOffscreenChildren(final int dx) {
		View child = getChildAt(0);
		rightEdgeOffset = 0;
		boolean rightOffsetChecked = false;
		while ((child != null) && (child.getRight() + dx <= 0)) {
			if (!rightOffsetChecked) {
				rightOffsetChecked = true;
				rightEdgeOffset = getChildAt(getChildCount() - 1).getRight();
			}
			// Removing from the left moves displayOffset forward by the removed width, so the
			// remaining children keep their places. Right-side removal leaves it alone because
			// layout is anchored on the left.
			this.displayOffset += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			leftIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && (child.getLeft() + dx >= getWidth())) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			rightIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void shiftChildren(final int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			// Children are placed edge to edge from displayOffset, at top 0 with their measured
			// size.
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				final View child = getChildAt(i);
				final int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	/**
	 * Animates from the current target to x over the Scroller's default duration. x is not clamped
	 * here, but setNextX clamps each animation step.
	 */
	public synchronized void scrollTo(int x) {
		mScroller.startScroll(mNextX, 0, x - mNextX, 0);
		updateLayout();
	}
	
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public final boolean onDown(MotionEvent e) {
			if(!touchEnabled){
				return false;
			}
            // Passes the raw press to AdapterView's dispatch so children see it, then stops any
            // fling.
            dispatchTouchEventToSuperClass(e);
			return HorizontalListView.this.onDown(e);
		}

		@Override
		public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if(!touchEnabled){
				return false;
			}
			if(!scrollEnabled){
				// With scrolling disabled, the gesture is consumed without moving.
				return true;
			}
			return HorizontalListView.this.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if(!touchEnabled){
				return false;
			}
			if (!scrollEnabled) {
				return true;
			}
			
			synchronized(HorizontalListView.this){
				// Drag resistance inside the overshoot zone falls linearly from 1 at the bound to
				// 0 at overshootDistance beyond it. With an overshoot of 200 and mNextX of -50,
				// koef is 150/200 = 0.75, so a 20 px drag moves 15 px.
				float koef = 1f;
				if (mNextX < 0) {
					koef = (float)(overshootDistance + mNextX) / overshootDistance; 
				} else {
					int maxX = getMaxX();
					if (mNextX > maxX) {
						koef = (float)(overshootDistance - mNextX + maxX) / overshootDistance;
					}
				}
				setNextX((int) (distanceX * koef) + mNextX);
			}
			updateLayout();
			return true;
		}

		@Override
		public final boolean onSingleTapConfirmed(MotionEvent e) {
			Log.i(TAG, "onSingleTapConfirmed");
            dispatchTouchEventToSuperClass(e);
            for (int i = 0; i < getChildCount(); i++) {

                View child = getChildAt(i);
                if (isTouchInside(e, child)) {
                    if (onItemClickListener != null) {
                    	// Maps child i to its adapter position; a tap notifies the selected
                    	// listener as well as the click listener.
                    	onItemClickListener.onItemClick(HorizontalListView.this, child, leftIndex + 1 + i,
                                mAdapter.getItemId(leftIndex + 1 + i));
                    }
                    if (onItemSelectedListener != null) {
                    	onItemSelectedListener.onItemSelected(HorizontalListView.this, child, leftIndex + 1 + i,
                                mAdapter.getItemId(leftIndex + 1 + i));
                    }
                    break;
                }
            }
            return true;
		}

        @Override
        public final void onLongPress(MotionEvent e) {
            Log.i(TAG, "onLongPress");

            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (isTouchInside(e, child)) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(HorizontalListView.this, child, leftIndex + 1 + i,
                                mAdapter.getItemId(i + (leftIndex + 1)));
                    }
                    break;
                }
            }
        }
         
        private boolean isTouchInside(MotionEvent e, View child) {
            // Compares screen coordinates with the event's raw coordinates, so the offsets of the
            // parent views do not matter.
            Rect viewRect = new Rect();
            int[] childPosition = new int[2];
            child.getLocationOnScreen(childPosition);
            int left = childPosition[0];
            int right = left + child.getWidth();
            int top = childPosition[1];
            int bottom = top + child.getHeight();
            viewRect.set(left, top, right, bottom);
            return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
        }
		
		@Override
		public final boolean onSingleTapUp(MotionEvent e) {
			dispatchTouchEventToSuperClass(e);
			return super.onSingleTapUp(e);
		}

	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if(touchEnabled){
            if (externalGestureListener != null) {
            	externalGestureListener.onTouchEvent(ev);
            }
            
            handled = gestureDetector.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (mCurrentX < 0) {
                    mNextX = 0;
                    updateLayout();
                } else {
                    int bound = getMaxX(); 
                    if (mCurrentX > bound) {
                        mNextX = bound;
                        updateLayout();
                    }
                }
            }
		}
		return handled;
	}
	
	protected boolean dispatchTouchEventToSuperClass(MotionEvent ev) {
        return touchEnabled ? super.dispatchTouchEvent(ev) : false;
    }
    
	protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized(HorizontalListView.this){
			// velocityX is negated because a leftward swipe gives a negative velocity but should
			// raise the offset. The fling is bounded by 0 and getMaxX().
			mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, getMaxX(), 0, 0);
		}
		updateLayout();
		return true;
	}

	protected boolean onDown(MotionEvent e) {
		mScroller.forceFinished(true);
		return true;
	}
 
	public void disableTouch() {
		touchEnabled = false;
	}
	
	public void enableTouch() {
		touchEnabled = true;
	}

	public synchronized boolean isScrollEnabled() {
		return scrollEnabled;
	}

	public synchronized void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

}
