/*
 * Dialog of member-management actions for one guild member, opened from GuildMembersFragment. When
 * the view is built, promote, demote and kick are shown or hidden by the viewing player's
 * permission string from the parent GuildTabFragment, and buttons are enabled or disabled by the
 * member's rank id and roles. Each click builds a ParamsMap for the chosen action, passes it with
 * a title and message to a GuildAlertDialog shown on the members fragment's activity, and then
 * dismisses this dialog. Rank ids fall as rank rises: promote subtracts 1, demote adds 1.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildMembersFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.uilib.button.StyleableButton;

public class GuildPromoteDialog extends RPGPlusDialogFragment implements View.OnClickListener{

    /**
     * Must be a child of GuildTabFragment; onCreateView casts its parent to that type and would
     * throw ClassCastException otherwise.
     */
    private final GuildMembersFragment membersFragment;
    /**
     * Used both as the role value sent when assigning a role and to test whether the member
     * already holds it.
     */
    public static final String DEFENSE_LEADER = "defense_leader";
    private final GuildMember member;
    
    public GuildPromoteDialog(GuildMembersFragment fragment, GuildMember member){
        membersFragment = fragment;
        this.member = member;
    }
    
    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState){
        View w = inflater.inflate(R.layout.dialog_guild_promotion, container, false);
        w.findViewById(R.id.dialog_guild_promote).setOnClickListener(this);
        w.findViewById(R.id.dialog_guild_make_defence_leader).setOnClickListener(this);
        w.findViewById(R.id.dialog_guild_demote).setOnClickListener(this);
        w.findViewById(R.id.dialog_guild_members_kick).setOnClickListener(this);
        // Permissions are matched as substrings of a single string, so "update_member" anywhere in
        // it counts as granted.
        String permsString = ((GuildTabFragment)(membersFragment.getParentFragment())).mGuildSelf.mPermissions;
        if (permsString.contains("update_member")) {
            w.findViewById(R.id.dialog_guild_promote).setVisibility(View.VISIBLE);
            w.findViewById(R.id.dialog_guild_demote).setVisibility(View.VISIBLE);
        } else{
        	// INVISIBLE keeps the buttons' layout space, so the remaining buttons do not shift.
        	w.findViewById(R.id.dialog_guild_promote).setVisibility(View.INVISIBLE);
            w.findViewById(R.id.dialog_guild_demote).setVisibility(View.INVISIBLE);
        }
        if (permsString.contains("remove_member")) {
        	w.findViewById(R.id.dialog_guild_members_kick).setVisibility(View.VISIBLE);
        } else {
        	w.findViewById(R.id.dialog_guild_members_kick).setVisibility(View.INVISIBLE);
        }
        
        // rank 3 is the lowest rank, so such members cannot be demoted further
        if (member.mRankId == 3){
        	// Demote is blocked both by making it unclickable and by the button's own disable
        	// state.
        	w.findViewById(R.id.dialog_guild_demote).setClickable(false);
        	((StyleableButton)w.findViewById(R.id.dialog_guild_demote)).disable();
        	
        } else{
        	w.findViewById(R.id.dialog_guild_demote).setClickable(true);
        	((StyleableButton)w.findViewById(R.id.dialog_guild_demote)).enable();
        }
    	
        // Rank 1 disables promote, demote and kick; this block must come after the rank-3 block,
        // which would otherwise re-enable demote for every rank except 3.
        if (member.mRankId == 1) {
        	((StyleableButton)w.findViewById(R.id.dialog_guild_promote)).disable();
        	((StyleableButton)w.findViewById(R.id.dialog_guild_demote)).disable();
        	((StyleableButton)w.findViewById(R.id.dialog_guild_members_kick)).disable();
        }
        
        // A null role list counts as holding no roles, leaving the button enabled.
        if (member.mRoles != null && member.mRoles.contains(DEFENSE_LEADER)) {
            ((StyleableButton)w.findViewById(R.id.dialog_guild_make_defence_leader)).disable();
        } else {
            ((StyleableButton)w.findViewById(R.id.dialog_guild_make_defence_leader)).enable();
        }
        
        ((StyleableButton)w.findViewById(R.id.dialog_guild_make_pvp_leader)).disable();
        ((StyleableButton)w.findViewById(R.id.dialog_guild_make_logistics_assistant)).disable();
        return w;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.dialog_guild_promote){
        	// promoting to rank 1 transfers ownership
        	if(member.mRankId - 1 == 1){
        		ParamsMap params = new ParamsMap();
            	params.put("new_owner_id", member.mPlayerID);
                GuildAlertDialog gad = new GuildAlertDialog(membersFragment, membersFragment.getText(R.string.guild_promote_member).toString(), 
                		2, membersFragment.getString(R.string.guild_members_promote_owner_message, member.mUsername).toString(), params);
				gad.show(membersFragment.getActivity().getSupportFragmentManager());	
        	//if its anyone else
        	} else{
            	ParamsMap params = new ParamsMap();
            	params.put("player_id", member.mPlayerID);
            	params.put("rank_id", member.mRankId - 1);
                GuildAlertDialog gad = new GuildAlertDialog(membersFragment, membersFragment.getText(R.string.guild_promote_member).toString(), 
                		membersFragment.getString(R.string.guild_members_promote_message, member.mUsername).toString(), params);
				gad.show(membersFragment.getActivity().getSupportFragmentManager());        		
        	}
			
            // This dialog closes right after handing over to the alert, so the alert alone remains
            // for the player.
            dismiss();
        } else if (view.getId() == R.id.dialog_guild_make_defence_leader) {
        	ParamsMap params = new ParamsMap();
        	params.put("role", DEFENSE_LEADER);
        	// Role assignment identifies the member under "member_id", unlike the rank changes,
        	// which use "player_id".
        	params.put("member_id", member.mPlayerID);
            GuildAlertDialog gad = new GuildAlertDialog(membersFragment, membersFragment.getText(R.string.guild_give_role).toString(), 
            		membersFragment.getString(R.string.guild_members_give_role_confirm, member.mUsername).toString(), params);
			gad.show(membersFragment.getActivity().getSupportFragmentManager());
        	dismiss();            
        } else if (view.getId() == R.id.dialog_guild_demote){
        	ParamsMap params = new ParamsMap();
        	params.put("player_id", member.mPlayerID);
        	// For example rank 2 becomes rank_id 3; rank 3 never reaches here, because the demote
        	// button is disabled for it.
        	params.put("rank_id", member.mRankId + 1);
            GuildAlertDialog gad = new GuildAlertDialog(membersFragment, membersFragment.getText(R.string.guild_demote_member).toString(), 
            		membersFragment.getString(R.string.guild_members_demote_message, member.mUsername).toString(), params);
			gad.show(membersFragment.getActivity().getSupportFragmentManager());
            dismiss();
        } else if (view.getId() == R.id.dialog_guild_members_kick){
        	ParamsMap params = new ParamsMap();
        	// Removal sends only the member's id, under "player_id_to_remove".
        	params.put("player_id_to_remove", member.mPlayerID);
            GuildAlertDialog gad = new GuildAlertDialog(membersFragment, membersFragment.getText(R.string.guild_remove_member).toString(), 
            		membersFragment.getString(R.string.guild_members_remove_message, member.mUsername).toString(), params);
			gad.show(membersFragment.getActivity().getSupportFragmentManager());
			dismiss();
        }
    }

}
