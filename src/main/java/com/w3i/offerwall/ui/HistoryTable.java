package com.w3i.offerwall.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.w3i.common.Log;
import com.w3i.offerwall.business.GetOfferHistoryResponseData;
import com.w3i.offerwall.manager.HistoryManager;
import com.w3i.offerwall.manager.ImageService;
import com.w3i.offerwall.manager.ItemManager;
import com.w3i.offerwall.util.Unbinder;

import unnamed.HistoryRow;
import unnamed.LoadMoreView;

/**
 * UI component that displays details of history of selected/clicked offers.
 * 
 * Contains data like offer name,click date,reward etc. 
 **/
public class HistoryTable extends RelativeLayout{

	/**
	 * id of the ScrollView
	 */
	public static final int ID_SCROLL_VIEW=100;
	/**
	 * id of the table
	 */
	public static final int ID_TABLE=104;
	/**
	 * id of the layout that contains the table view
	 */
	public static final int ID_MAIN_LAYOUT=1000;
	/**
	 * id of the title
	 */
	public static final int ID_TITLE=102;
	/**
	 * id of the header of the table
	 */
	public static final int ID_HEADER=103;
	/**
	 * accent color
	 */
	private static int accentColor = ThemeManager.getInstance().getColor(1005);
	/**
	 * text color
	 */
	static int textColor = ThemeManager.getInstance().getColor(1006);
	
	/**
	 * title of the table view
	 */
	private TextView titleView = null;
	/**
	 * table view
	 */
	private TableLayout table = null;
	/**
	 * header of the history table
	 */
	private HistoryHeader header = null;
	
	/**
	 * vertical scrollview holding the content layout
	 */
	private ScrollView scrollView = null;
	
	/**
	 * linearlayout which holds all layouts 
	 */
	private LinearLayout contentLayout = null;
	
	/**
	 * loads more history layout
	 */
	private LoadMoreView loadMoreView = null;
	
	/**
	 * loads more history button onclick listener
	 */
	private OnClickListener loadMoreListener = null;
	
	/**
	 * image to represent a line
	 */
	Drawable lineDrawable = null;
	
	/**
	 * image to represent load more history bar
	 */
	private Drawable loadMoreDrawable = null;
	
	/**
	 * padding size dependent on the screen
	 */
	private ScreenDependendSize paddingSize = new ScreenDependendSize(30,30,30,30);
	
	/**
	 * load more view size dependent on the screen
	 */
	private ScreenDependendSize loadMoreSize = new ScreenDependendSize(100,100,100,100);
	
	/**
	 * height of the dividers between the header items
	 */
	ScreenDependendSize dividerSize = new ScreenDependendSize(25,25,25,25);
	/**
	 * padding from the left and the right side of the line
	 */
	private ScreenDependendSize marginSize = new ScreenDependendSize(10,10,10,10);
	
	/**
	 * Constructor to create the view
	 * 
	 * @param context
	 * 				current activity in which the history view is called
	 * @param screenSize
	 * 				screen size of current device
	 */
	public HistoryTable(Context context, DeviceScreenSize screenSize)
	{
		super(context);
		// The four sizes are scaled for this screen before any child view is built, since the
		// header dividers and separator rows read them while they are being created.
		ScreenDependendSize.setScreensizes(screenSize, paddingSize, loadMoreSize, dividerSize, marginSize);
		
		// Both drawables must be loaded before any row is built, because separator rows and load
		// more views take their images from this table when they are constructed.
		lineDrawable = new ImageService().getDrawableImage(context,"line.png");
		loadMoreDrawable = new ImageService().getDrawableImage(getContext(),"load_more_btn.png");
		// Order matters: the scroll view is placed below the title by id, and the table is added
		// to the content layout that createScrollList creates.
		configureLayout();
		createTitle(context);
		createScrollList(context);
		createTable(context);
	
		
	}
	
	/**
	 * Gets the load more view listener.
	 * 
	 * @param history
	 * 				instance of the HistoryTable class
	 */
	public static OnClickListener getLoadMoreListener(HistoryTable history) {
		return history.loadMoreListener;
	}

	/**
	 * gets the accent color.
	 * 
	 * @return accent color
	 */
	public static int getAccentColor() {
		return accentColor;
	}

	/**
	 * gets the load more view image
	 * 
	 * @param history
	 * 				 instance of the HistoryTable class
	 * 	
	 */
	public static Drawable getLoadMoreDrawable(HistoryTable history) {
		return history.loadMoreDrawable;
	}

	/**
	 * gets the predefined padding dependent on the screen size
	 * 
	 * @param history
	 * 				 instance of the HistoryTable class
	 */
	public static ScreenDependendSize getPaddingSize(HistoryTable history) {
		return history.paddingSize;
	}

	/**
	 * gets the predefined size of the load more view dependent on the screen size
	 * 
	 * @param history
	 * 				 instance of the HistoryTable class
	 */
	public static ScreenDependendSize getLoadMoreSize(HistoryTable history) {
		return history.loadMoreSize;
	}

	/**
	 * gets the predefined margin size dependent on the screen size
	 * 
	 * @param history
	 * 				 instance of the HistoryTable class
	 */
	public static ScreenDependendSize getMarginSize(HistoryTable history) {
		return history.marginSize;
	}

	/**
	 * sets the view id and the background color
	 */
	private void configureLayout()
	{
		setId(ID_MAIN_LAYOUT);
		setBackgroundColor(Color.WHITE);
		
	}
	
	/**
	 * creates title for the history table
	 * 
	 * @param context
	 * 				 current activity in which history table is displayed
	 */
	private void createTitle(Context context)
	{
		titleView = new TextView(context);
		// The title is pinned to the top of this layout, and the scroll view is placed under it
		// through ID_TITLE.
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleView.setTextSize(18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setText("History");
		titleView.setTextColor(textColor);
		titleView.setBackgroundColor(Color.parseColor("#f4f7f7"));
		titleView.setId(ID_TITLE);
		titleView.setLayoutParams(titleLayoutParams);
		
		this.addView(titleView);
	}
	
	/**
	 * creates a vertical scrollview to scroll through the history list
	 * 
	 * @param context
	 * 				current activity in which history table is displayed
	 */
	private void createScrollList(Context context)
	{
		scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams svLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// This rule needs the title to carry ID_TITLE before the layout pass, otherwise the list
		// would overlap the title.
		svLayoutParams.addRule(RelativeLayout.BELOW,ID_TITLE);
		scrollView.setLayoutParams(svLayoutParams);
		
		scrollView.setId(ID_SCROLL_VIEW);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The weight sum of 100 is split between the table at 99.9 and the load more view at 0.1,
		// so the table takes almost all of the spare height.
		contentLayout.setWeightSum(100.f);
		scrollView.addView(contentLayout);
		
		this.addView(scrollView);
	}
	
	/**
	 * creates table view which will have headers and rows
	 * 
	 * @param context
	 * 				current activity in which history table is displayed
	 */
	private void createTable(Context context)
	{
		
		table = new TableLayout(context);
		// Column 0 holds the offer name, which can be long; letting it shrink keeps the other
		// three columns on screen while every column still stretches to fill the width.
		table.setColumnShrinkable(0, true);
		table.setStretchAllColumns(true);
		
		table.setId(ID_TABLE);
		// The weight of 99.9 pairs with the 0.1 weight of the load more view under the weight sum
		// of 100.
		LinearLayout.LayoutParams tableLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,99.9f);
		table.setLayoutParams(tableLayoutParams);
		contentLayout.addView(table);
		
	
	}
	
	 
	 /**
	  * adds a new row to the table
	  * 
	  * @param name
	  * 			name of the offer
	  * @param date
	  * 			click date of the offer
	  * @param reward
	  * 			amount of reward received for the offer
	  * @param status
	  * 			status of the offer
	  */
	 private HistoryRow addRow(String name, String date, String reward, String status)
	 {
		 // Returns null when building or adding the row throws; a row that was already added to
		 // the table stays there without its separator.
		 HistoryRow row = null;
		 try{
			row = new HistoryRow(this, table.getContext(), null);
			row.fill(name, date, reward, status);
			table.addView(row);
			// Every data row is followed by one separator, so the table runs header, row,
			// separator, row, separator and so on.
			SeparatorRow separator = new SeparatorRow(this,table.getContext());
			table.addView(separator);
		 }
		 catch(Exception ex)
		 {
			 Log.d("HistoryTable: Unexpected exception caught in addRow().");
			 ex.printStackTrace();
			 row = null;
		 }
		 return row;
	 }
	
	/**
	 * adds header and rows to the history table
	 * 
	 * @param historyList
	 * 			list of all history items
	 */
	public void loadHistory(ItemManager<GetOfferHistoryResponseData> historyList)
	{
		try{
			
			if(table!=null)
			{
				// Each call clears old rows and any load more view first, so calling loadHistory
				// again replaces the list instead of adding to it.
				releaseTable();
				
				// This local header is separate from the header field, which is never assigned
				// here; it is released through the table children in releaseTable.
				HistoryHeader header = new HistoryHeader(this,table.getContext());
				
				TableLayout.LayoutParams headerParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				headerParams.gravity = Gravity.CENTER_VERTICAL;
				
				header.setLayoutParams(headerParams);
				table.addView(header);
				 
				// An empty item list leaves just the header; the load more view still appears if
				// hasMore is true.
				for(GetOfferHistoryResponseData item : historyList.getItems())
				{
					// The reward cell is the amount and the currency name joined by one space, for
					// example "50 Coins".
					addRow(item.getDisplayName(),HistoryManager.calculateDate(item.getClickDate()), item.getDevicePayoutCurrency().getAmount()+" "+item.getDevicePayoutCurrency().getDisplayName(),item.getDisplayStatus());
				}
				
				if(historyList.hasMore())
				{
					Log.d("HistoryTable.loadHistory(): HistoryList has more.");
					loadMoreView = new LoadMoreView(this,getContext());
					LinearLayout.LayoutParams loadMoreParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,0.1f);
					loadMoreView.setLayoutParams(loadMoreParams);
					contentLayout.addView(loadMoreView);
				}
				else
				{
					Log.d("HistoryTable.loadHistory(): HistoryList doesn't have more.");
				}
			}
		}catch(Exception ex)
		{
			Log.d("HistoryTable: Unexpected exception caught in loadHistory().");
			ex.printStackTrace();		
		}
	}
	
	/**
	 * Sets OnClickListener for load more view.
	 * 
	 * @param listener
	 * 				 OnCLickListener for load more view 
	 */
	public void setOnLoadMore(OnClickListener listener)
	{
		// The listener is kept so a load more view created later can read it through
		// getLoadMoreListener; if a view already exists, it is updated here.
		loadMoreListener = listener;
		
		if(loadMoreView!=null)
		{
			loadMoreView.setListener(listener);
		}	
	}
	
	/**
	 * releases history table and its components
	 */
	public void release()
	{
		// Any exception stops the remaining steps, and it is only logged.
		try{
			lineDrawable =null;
			loadMoreDrawable=null;
			titleView=null;
			if(table!=null)
			{
				// The table is emptied before the reference is dropped, because releaseTable does
				// nothing once table is null.
				releaseTable();
				table=null;
			}
			
			if(header!=null)
			{
				header.release();
				header=null;
			}
			
			if(scrollView!=null)
			{
				scrollView.removeAllViews();
				scrollView=null;
			}
			
			this.removeAllViews();
			
		}catch(Exception ex)
		{
			Log.d("HistoryTable: Unexpected exception caught in release().");
			ex.printStackTrace();		
		}
	}
	
	/**
	 * helper method which releases everything inside the table
	 */
	private void releaseTable()
	{
		try{
			if(table!=null)
			{
				View child;
				// Children are only released inside the loop; removal happens afterwards with
				// removeAllViews, so the indexes stay valid while iterating.
				for(int i=0;i<table.getChildCount();i++)
				{
					child = table.getChildAt(i);

					// Only the three known row types are released; any other child is simply
					// removed with the rest.
					if(child instanceof HistoryRow)
					{
						HistoryRow row = (HistoryRow)child;
						row.release();
						Unbinder.unbindReferences(row);
					}
					else if(child instanceof HistoryHeader)
					{
						HistoryHeader header = (HistoryHeader)child;
						header.release();
						Unbinder.unbindReferences(header);
					}
					else if(child instanceof SeparatorRow)
					{
						SeparatorRow separator = (SeparatorRow) child;
						separator.release();
						Unbinder.unbindReferences(separator);
					}
				}
				
				if(loadMoreView!=null)
				{
					loadMoreView.release();
					contentLayout.removeView(loadMoreView);
					loadMoreView = null;
				}
				
				// This runs after the load more view is gone, leaving the table empty for the next
				// loadHistory call.
				table.removeAllViews();
			}
		}
		catch(Exception ex)
		{
			Log.d("HistoryTable: Unexpected exception caught in releaseTable().");
			ex.printStackTrace();
		}
	}
	
	public class HistoryHeader extends TableRow
	{
		/**
		 * a reference to the history table
		 */
		final HistoryTable table;
		
		/**
		 * header's names
		 */
		private HeaderItem nameItem = null;
		private HeaderItem dateItem = null;
		private HeaderItem rewardItem = null;
		private HeaderItem statusItem = null;
		
		/**
		 * line image
		 */
		Drawable lineDrawable = null;
		
		public HistoryHeader(HistoryTable table, Context context)
		{
			super(context);
			this.table = table;
			
			// The header uses its own divider image, which differs from the line image the table
			// uses for separator rows.
			lineDrawable = new ImageService().getDrawableImage(context,"menu_line.png");
			
			this.setBackgroundColor(Color.parseColor("#f4f7f7"));
			createItems(context);
			addItems();
		}
		
		/**
		 * releases history header
		 */
		public void release()
		{
			try{
				if(nameItem!=null)
				{
					nameItem.release();
					nameItem=null;
				}
				
				if(dateItem!=null)
				{
					dateItem.release();
					dateItem=null;
				}
				
				if(rewardItem!=null)
				{
					rewardItem.release();
					rewardItem=null;
				}
				
				if(statusItem!=null)
				{
					statusItem.release();
					statusItem=null;
				}
				
				lineDrawable=null;
				
				// All four items are released before being removed, so each drops its divider
				// background first.
				this.removeAllViews();
				
			}
			catch(Exception ex)
			{
				Log.d("HistoryTable: Unexpected exception caught in HistoryHeader.release().");
				ex.printStackTrace();
			}
		}
		
		/**
		 * creates header items
		 * 
		 * @param context
		 * 			current activity in which history table is displayed
		 */
		private void createItems(Context context)
		{
			nameItem = new HeaderItem(this,context);
			dateItem = new HeaderItem(this,context);
			rewardItem = new HeaderItem(this,context);
			statusItem = new HeaderItem(this,context);
			
			nameItem.setText("Name");
			dateItem.setText("Date");
			rewardItem.setText("Reward");
			statusItem.setText("Status");
			
			// Each item gets its own LayoutParams object; the equal weights of 1.0 split the
			// header width evenly across the four columns.
			TableRow.LayoutParams labelLayoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
			labelLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			nameItem.setLayoutParams(labelLayoutParams);
			
			labelLayoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
			labelLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			dateItem.setLayoutParams(labelLayoutParams);
			
			labelLayoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
			labelLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			rewardItem.setLayoutParams(labelLayoutParams);
			
			labelLayoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
			labelLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			statusItem.setLayoutParams(labelLayoutParams);
			
			// The last column has no column to its right, so its divider is hidden; INVISIBLE
			// still keeps its space so the widths stay equal.
			statusItem.divider.setVisibility(View.INVISIBLE);
		}
		
		
		/**
		 * adds header items to the header
		 */
		private void addItems()
		{
			this.addView(nameItem);
			this.addView(dateItem);
			this.addView(rewardItem);
			this.addView(statusItem);
		}
		
		/**
		 * One header cell: a bold label followed by a short vertical divider image.
		 */
		public class HeaderItem extends LinearLayout
		{
			final HistoryHeader header;
			
			/**
			 * label along with a divider next to it
			 */
			private TextView label=null;
			ImageView divider = null;
			
			public HeaderItem(HistoryHeader header, Context context)
			{
				super(context);
				this.header = header;
				createViews(context);
				configureViews();
				addViews();
			}
			
			/**
			 * creates label and divider
			 */
			private void createViews(Context context)
			{
				label = new TextView(context);
				// Every item reuses the same ids; they are only unique inside a single HeaderItem.
				label.setId(1031);
				divider = new ImageView(context);
				divider.setId(1032);
			}
			
			/**
			 * configures label and divider
			 */
			private void configureViews()
			{
				LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
				label.setLayoutParams(labelParams);
				label.setTypeface(Typeface.DEFAULT_BOLD);
				label.setTextSize(14);
				label.setGravity(Gravity.CENTER_VERTICAL);
				label.setTextColor(textColor);
				label.setId(1031);
				
				// The divider height comes from the table's screen-scaled dividerSize, so the
				// table sizes must already be set when a header is built.
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, header.table.dividerSize.size);
				dividerParams.setMargins(3,0,3,0);
				divider.setLayoutParams(dividerParams);
				// This reads the enclosing header's line image, which is loaded before createItems
				// runs in the header constructor.
				divider.setBackgroundDrawable(header.lineDrawable);
				divider.setId(1032);
				
			}
			
			/**
			 * adds label and divider to the layout
			 */
			private void addViews()
			{
				this.addView(label);
				this.addView(divider);
			}
			
			public void setText(String text)
			{
				if(label!=null)
					label.setText(text);
			}
			
			public void release()
			{
				try{
					label=null;
					if(divider!=null)
					{
						divider.setBackgroundDrawable(null);
						divider=null;
					}
					this.removeAllViews();
				}
				catch(Exception ex)
				{
					Log.d("HistoryTable: Unexpected exception caught in HeaderItem.release().");
					ex.printStackTrace();
				}
			}
		}
	}
	
	public class SeparatorRow extends TableRow
	{
		final HistoryTable table;
		
		/**
		 * line image
		 */
		private ImageView line = null;

		public SeparatorRow(HistoryTable table, Context context) {
			super(context);
			this.table = table;
			TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(rowLayoutParams);
			createLine(context);
		}
		
		private void createLine(Context context)
		{
			TableRow.LayoutParams lineParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			line = new ImageView(context);
			// A span of 4 lets the single line cross all four columns of the header and data rows.
			lineParams.span=4;
			line.setLayoutParams(lineParams);
			// This uses the table's shared line image, so the table must not have been released
			// yet when a separator is created.
			line.setBackgroundDrawable(table.lineDrawable);
			this.addView(line);
		}
		
		
		
		
		/**
		 * releases separator row
		 * 
		 */
		public void release()
		{
			try{
				if(line!=null)
				{
					// The background is cleared so that the shared drawable no longer refers to
					// this view after release.
					line.setBackgroundDrawable(null);
					line=null;
				}
				this.removeAllViews();
			}
			catch(Exception ex)
			{
				Log.d("HistoryTable: Unexpected exception caught in SeparatorRow.release().");
				ex.printStackTrace();
			}
		}
	}

}
