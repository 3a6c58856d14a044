/*
 * Shows a sortable list of guilds inside the guild tab and lets the player search for a guild by a
 * nine-digit code split across three text fields. onCreateView wires the views and starts a
 * GetGuildList load into the shared adapter, and a search starts a second load with the typed
 * code. The four sort buttons all advance one shared counter, set one arrow icon and hand a
 * comparator to the adapter. Taps on list rows go through mOnClickListener, which opens a guild's
 * details or a join prompt. Join requests go out through requestCommand, and their failures come
 * back through onCommandError as dialogs.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Comparator;
import java.util.HashMap;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildSummary;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildListAdapter;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildAlertDialog;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildInformationDialog;
import jp.talveren.rpgplus.fragments.guild.request.GetGuildList;
import jp.talveren.rpgplus.fragments.mafia.MafiaCodeTextChangeListener;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.ClipboardUtil;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public class GuildListFragment extends RPGPlusFragment implements CommandProtocol{
	/**
	 * Given to every GetGuildList request made by this fragment.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Built once with this fragment and kept across view re-creation, so onResume and each sort
	 * reattach the same instance to the list.
	 */
	private final GuildListAdapter mAdapter = new GuildListAdapter(this);
	public ListView GuildListView;
	
	EditText mMafiaCodePart1;
	EditText mMafiaCodePart2;
	EditText mMafiaCodePart3;
	StyleableButton mSearchButton;
	StyleableButton mSortRankButton;
    StyleableButton mSortGuildButton;
    StyleableButton mSortMembersButton;
    StyleableButton mSortPointsButton;
	
	/**
	 * Expects the tapped view's tag to hold a GuildSummary for the row and name-click cases, since
	 * both cast it without a check.
	 */
	public ThrottleOnClickListener mOnClickListener = new ThrottleOnClickListener() {
        @Override
        protected final void doOnClick(View v) {
        	// The parent must be a GuildTabFragment, because its loaded guild, own membership and
        	// tab host are read here.
        	GuildTabFragment owner = (GuildTabFragment)getParentFragment();
            switch (v.getId()) {
            
                case R.id.GuildListClickableName:
                	// When the tapped guild's id matches the guild the player already has loaded,
                	// that guild's tab is opened instead of an information dialog.
                	if(owner.mGuildLoad != null && ((GuildSummary)v.getTag()).mGuildId.equals(owner.mGuildLoad.mSummary.mGuildId)){
                		owner.setCurrentTab(0);
                	}
                	else {
                		new GuildInformationDialog(getActivity(), (GuildSummary)v.getTag()).show(getFragmentManager());
                	}
                	// Runs after either branch above, so the final tab depends only on the
                	// player's own rank id: 0 selects tab 1 and any other value selects tab 0.
                	if(owner.mGuildSelf.mRankId == 0) owner.getTabHost().setCurrentTab(1);
                	else  owner.getTabHost().setCurrentTab(0);
                    break;
                
                case R.id.GuildListUnsendApplicationButton: {
                	// Only the guild id goes into the parameters; if the dialog leads to a
                	// request, requestCommand sends these same parameters as a join request.
                	ParamsMap updatedParams = new ParamsMap();
            		updatedParams.put("guild_id", ((GuildSummary)v.getTag()).mGuildId);
                	new GuildAlertDialog(GuildListFragment.this, getText(R.string.guild_send_request).toString(), getString(R.string.guild_send_request_prompt,((GuildSummary)v.getTag()).mName).toString(), updatedParams).show(getFragmentManager());
                	break;
                }
                	
                case R.id.GuildSortSearchButton:
                	searchButton();
                	break;
                
            }
        }
    };
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views are looked up from the inflated root, so every field below is replaced each time
        // the view is re-created.
        View v = inflater.inflate(R.layout.fragment_guild_list, container, false);
        GuildListView = (ListView) v.findViewById(R.id.guild_list_list_view);
        
        mMafiaCodePart1 = (EditText)v.findViewById(R.id.GuildSortCodePart1);
		mMafiaCodePart2 = (EditText)v.findViewById(R.id.GuildSortCodePart2);
		mMafiaCodePart3 = (EditText)v.findViewById(R.id.GuildSortCodePart3);
		
		mSearchButton = (StyleableButton)v.findViewById(R.id.GuildSortSearchButton);
		mSortRankButton = (StyleableButton)v.findViewById(R.id.GuildSortRankButton);
        mSortGuildButton = (StyleableButton)v.findViewById(R.id.GuildSortGuildButton);
        mSortMembersButton = (StyleableButton)v.findViewById(R.id.GuildSortMembersButton);
        mSortPointsButton = (StyleableButton)v.findViewById(R.id.GuildSortPointsButton);
        
        // Each code part is given the next part to work with, and the last part gets null because
        // no field follows it.
        mMafiaCodePart1.addTextChangedListener(new MafiaCodeTextChangeListener(mMafiaCodePart2));
        mMafiaCodePart2.addTextChangedListener(new MafiaCodeTextChangeListener(mMafiaCodePart3));
        mMafiaCodePart3.addTextChangedListener(new MafiaCodeTextChangeListener(null));
        
        // Registering the three parts lets a long press reach onCreateContextMenu and its paste
        // item.
        registerForContextMenu(mMafiaCodePart1);
        registerForContextMenu(mMafiaCodePart2);
        registerForContextMenu(mMafiaCodePart3);
		
		mSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchButton();
				
			}
		});
        
        mSortRankButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sortRank();
			}
		});
        mSortGuildButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sortGuild();
				
			}
		});
        mSortMembersButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sortMembers();
				
			}
		});
        mSortPointsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sortPoints();
			}
		});
        
        // Starts the initial, unfiltered guild load with this fragment as the callback and the
        // shared adapter as the target.
        new GetGuildList(mHandler, this, mAdapter);
        
        GuildListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        
        return v;
    }
	
	@Override
	public void onDetach(){
		// Undoes the context-menu registration made in onCreateView and hides the code fields
		// before the fragment detaches.
		unregisterForContextMenu(mMafiaCodePart1);
		unregisterForContextMenu(mMafiaCodePart2);
		unregisterForContextMenu(mMafiaCodePart3);
		mMafiaCodePart1.setVisibility(View.GONE);
		mMafiaCodePart2.setVisibility(View.GONE);
		mMafiaCodePart3.setVisibility(View.GONE);
		super.onDetach();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Reattaching and notifying on resume makes the list show whatever the adapter currently
		// holds, including results from a load or sort done in the background.
		GuildListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only index 0 is read or written; all four sort methods share it, so the direction for a
	 * column depends on how many sort presses of any kind came before.
	 */
	final int[] mSortOrder = new int[] {0, 0, 0, 0};
	
	public void sortRank(){
		// The counter is increased before the parity test. From 0, the first press gives 1, which
		// is odd, so it shows the up arrow and the comparator puts the larger value first.
		mSortOrder[0]=mSortOrder[0]+1;
		Drawable img;
		if(mSortOrder[0]%2 == 0) img = getResources().getDrawable( R.drawable.down_arrow_large );
		else  img = getResources().getDrawable( R.drawable.up_arrow_large );
		// Only the active column keeps an arrow; the other three buttons have their right-hand
		// icon cleared.
		mSortRankButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
		mSortGuildButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mSortMembersButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mSortPointsButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		// The comparator reads the counter each time it compares instead of copying it, so a later
		// press changes how this comparator orders.
		mAdapter.orderBy(new Comparator(){
			@Override
			public int compare(Object o1, Object o2) {
				GuildSummary g1 = (GuildSummary)o1;
				GuildSummary g2 = (GuildSummary)o2;
				// Ranks are compared as numbers, so 9 orders before 10. Even parity is ascending
				// by that number.
				if(mSortOrder[0]%2 == 0) return Integer.valueOf(g1.mRank).compareTo(Integer.valueOf(g2.mRank));
				else return Integer.valueOf(g2.mRank).compareTo(Integer.valueOf(g1.mRank));
			} });
        GuildListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
	}
	public void sortGuild(){
		mSortOrder[0]=mSortOrder[0]+1;
		Drawable img;
		if(mSortOrder[0]%2 == 0) img = getResources().getDrawable( R.drawable.down_arrow_large );
		else  img = getResources().getDrawable( R.drawable.up_arrow_large );
		mSortRankButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mSortGuildButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
		mSortMembersButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mSortPointsButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mAdapter.orderBy(new Comparator(){
			@Override
			public int compare(Object o1, Object o2) {
				GuildSummary g1 = (GuildSummary)o1;
				GuildSummary g2 = (GuildSummary)o2;
				// Names are lowercased before comparing, so "alpha" and "Alpha" tie and "beta"
				// sorts after "Alpha" in the ascending case.
				if(mSortOrder[0]%2 == 0) return g1.mName.toLowerCase().compareTo(g2.mName.toLowerCase());
				else return g2.mName.toLowerCase().compareTo(g1.mName.toLowerCase());
			} });
        GuildListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
	}
	public void sortMembers(){
		mSortOrder[0]=mSortOrder[0]+1;
		Drawable img;
		if(mSortOrder[0]%2 == 0) img = getResources().getDrawable( R.drawable.down_arrow_large );
		else  img = getResources().getDrawable( R.drawable.up_arrow_large );
		mSortRankButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mSortGuildButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mSortMembersButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
		mSortPointsButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mAdapter.orderBy(new Comparator(){
			@Override
			public int compare(Object o1, Object o2) {
				GuildSummary g1 = (GuildSummary)o1;
				GuildSummary g2 = (GuildSummary)o2;
				// Counts are compared directly, giving 0 on a tie. With even parity, counts 5, 12
				// and 3 order as 3, 5, 12; with odd parity they order as 12, 5, 3.
				if(mSortOrder[0]%2 == 0){
					if(g1.mMemberCount == g2.mMemberCount) return 0;
					else if(g1.mMemberCount > g2.mMemberCount) return 1;
					else return -1;
				}
				else{
					if(g1.mMemberCount == g2.mMemberCount) return 0;
					else if(g2.mMemberCount > g1.mMemberCount) return 1;
					else return -1;
				}
			} });
        GuildListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
	}
	public void sortPoints(){
		mSortOrder[0]=mSortOrder[0]+1;
		Drawable img;
		if(mSortOrder[0]%2 == 0) img = getResources().getDrawable( R.drawable.down_arrow_large );
		else  img = getResources().getDrawable( R.drawable.up_arrow_large );
		mSortRankButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mSortGuildButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mSortMembersButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mSortPointsButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
		mAdapter.orderBy(new Comparator(){
			@Override
			public int compare(Object o1, Object o2) {
				GuildSummary g1 = (GuildSummary)o1;
				GuildSummary g2 = (GuildSummary)o2;
				// Equal points return 0 before the direction is checked, so both directions treat
				// ties the same way.
				if(g1.mWarPoints == g2.mWarPoints) return 0;
				if(mSortOrder[0]%2 == 0){
					if(g1.mWarPoints > g2.mWarPoints) return 1;
					else return -1;
				} else{
					if(g2.mWarPoints > g1.mWarPoints) return 1;
					else return -1;
				}
			} });
        GuildListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The three parts are joined and must be exactly nine characters long before the digits are
	 * checked.
	 */
	public void searchButton(){
		if(getMafiaCode().length() == 9){
	        String input = getMafiaCode();
	        NumberFormat formatter = NumberFormat.getIntegerInstance();
	        ParsePosition pos = new ParsePosition(0);
	        // Parsing stops at the first character that cannot belong to the number, and pos
	        // records where it stopped. For "12345678a" it stops at 8, which differs from the
	        // length 9, so the error dialog is shown.
	        formatter.parse(input, pos);
	        if(input.length() == pos.getIndex()){
	        	// This is the same request as the initial load, with the joined code added as a
	        	// fourth argument; the adapter is then reattached and refreshed.
	        	new GetGuildList(mHandler, this, mAdapter, getMafiaCode());
	        	GuildListView.setAdapter(mAdapter);
	            mAdapter.notifyDataSetChanged();
	        }
	        	
	        else{
	        	AlertDialog.Builder helpBuilder;
	        	helpBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_CustomDialog));
	        	helpBuilder.setTitle(getResources().getString(R.string.guild_dialog_invalid_mafia_code)).setMessage(getResources().getString(R.string.guild_dialog_nine_digits))
	        		.setPositiveButton(getResources().getString(R.string.guild_dialog_ok), new DialogInterface.OnClickListener() {
	        			   public void onClick(DialogInterface dialog, int id) {
	        				   dialog.dismiss();
	        			   }
	        		});
	        	helpBuilder.show();
	        	// A wait dialog may already be open here, so it is closed when the code is
	        	// rejected.
	        	WaitDialog.close();
	        }
		}
		else{
			// Inputs with the wrong length get the same dialog as inputs with non-digit
			// characters.
			AlertDialog.Builder helpBuilder;
        	helpBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_CustomDialog));
        	helpBuilder.setTitle(getResources().getString(R.string.guild_dialog_invalid_mafia_code)).setMessage(getResources().getString(R.string.guild_dialog_nine_digits))
        		.setPositiveButton(getResources().getString(R.string.guild_dialog_ok), new DialogInterface.OnClickListener() {
        			   public void onClick(DialogInterface dialog, int id) {
        				   dialog.dismiss();
        			   }
        		});
        	helpBuilder.show();
        	WaitDialog.close();
		}
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, final View v,ContextMenu.ContextMenuInfo menuInfo) {
		// Clearing the menu first means only the paste item below appears.
		menu.clear();
		MenuItem pasteItem = menu.add(0,0,0,"Paste");
		pasteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Paste always fills all three parts, whichever field was long-pressed.
				ClipboardUtil.pasteMafiaCode(getContext(), mMafiaCodePart1, mMafiaCodePart2, mMafiaCodePart3);
				return true;
			}
		});
	}
	private String getMafiaCode(){
		return mMafiaCodePart1.getText().toString() + mMafiaCodePart2.getText().toString() + mMafiaCodePart3.getText().toString();
	}
	
	public void editButton(View v){
	}
	
	/**
	 * Ends the wait dialog opened by requestCommand, then picks an error dialog from the server's
	 * reason string.
	 */
	public void onCommandError(CommandResponse response, String localizedMessage, String title) {
        WaitDialog.close();

        String error;
        if(response != null){
        	// With a response present, the return value is expected to be a map that may hold a
        	// "reason" entry.
        	error = (String) ((HashMap) response.mReturnValue).get("reason");
        } else{
        	// A missing response falls back to the generic code, so the switch reaches the default
        	// branch.
        	error = "GENERIC_ERROR";
        }
       
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        dialog.setDefaultTitle(R.string.guild_dialog_generic_error_title);
        dialog.setDefaultMessage(R.string.guild_dialog_generic_error_text);
        dialog.setPositiveButton(R.string.close, mDismissListener);

        // Reasons that are not GUILD_ERROR_CODES names become GENERIC_ERROR through the given
        // default, which is also handled by the default branch.
        switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, error, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
            case GUILD_NOT_FOUND:
                dialog.setTitle(R.string.guild_dialog_guild_not_found_error_title);
                dialog.setMessage(R.string.guild_dialog_guild_not_found_error_text);
                break;
            case ALREADY_IN_GUILD:
                dialog.setTitle(R.string.guild_dialog_already_in_guild_error_title);
                dialog.setMessage(R.string.guild_dialog_already_in_guild_error_text);
                // Only this case swaps the close button for the restart listener, so dismissing it
                // rebuilds the guild tab.
                dialog.setPositiveButton(R.string.close, mRestartListener);
                break;
            case INVALID_PARAMETERS:
                dialog.setTitle(R.string.guild_dialog_invalid_parameters_error_title);
                dialog.setMessage(R.string.guild_dialog_invalid_parameters_error_text);
                break;
            case DUPLICATE_REQUEST:
                dialog.setTitle(R.string.guild_dialog_duplicate_request_error_title);
                dialog.setMessage(R.string.guild_dialog_duplicate_request_error_text);
                break;
            case WD_EVENT_ACTIVE:
                dialog.setTitle(R.string.guild_dialog_wd_event_active_error_title);
                dialog.setMessage(R.string.guild_dialog_wd_event_active_error_text);
                break;
            default:
                // The default branch uses the title and message passed in by the caller instead of
                // the guild-specific strings.
                dialog.setTitle(title);
                dialog.setMessage(localizedMessage);
                dialog.setPositiveButton(R.string.close, mDismissListener);
                break;
        }

        FragmentActivity activity = this.getActivity();
        // The fragment may no longer be attached when the error arrives, and then no dialog is
        // shown.
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager());
        }
    }

    public void onCommandSuccess(CommandResponse response) {
        // On success the wait dialog is closed and nothing else happens here.
        WaitDialog.close();
    }
    public void requestCommand(ParamsMap updatedParams) {
        // The wait dialog opened here stays up until onCommandSuccess or onCommandError closes it.
        WaitDialog.show(getActivity());
        // Sends the join request to the guilds service with this fragment as the callback, so the
        // result returns to onCommandSuccess or onCommandError.
        new MapCommand("send_join_request", "guilds.guilds", updatedParams, Command.SYNCHRONOUS, null, this);
        
    }
    
    /**
     * Tolerates a null dialog, dismissing only when one is given.
     */
    final DialogInterface.OnClickListener mDismissListener = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface dialog, int which) {
            if (dialog != null)
                dialog.dismiss();
        }
    };

    final DialogInterface.OnClickListener mExitListener = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface dialog, int which) {
            // Finishes the hosting activity before dismissing the dialog.
            getActivity().finish();
            if (dialog != null)
                dialog.dismiss();
        }
    };

    final DialogInterface.OnClickListener mRestartListener = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface dialog, final int which) {
        	// Asks the parent GuildTabFragment to restart, then dismisses the dialog that
        	// triggered it.
        	GuildTabFragment owner = (GuildTabFragment)getParentFragment();
            owner.restartFragment();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };
	
    
}
