/*
 * Finds the views of the server confirmation layout once and fills them from a ServerInfo, so that
 * ServerConfirmDialog and ServerDefaultDialog share one body. populate always writes the name, and
 * writes the deploy details with their labels only when deploy data exists. It then unchecks the
 * checkbox and copies later checkbox changes into mTickyBoxChecked, which the dialogs read when a
 * button is pressed.
 */
package jp.talveren.networksdk.serverpicker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.talveren.networksdk.R;

public class ServerConfirmViewHolder {
    public TextView mServerName;
    public TextView mServerMessage;
    public TextView mServerDeployTime;

    // Git info
    public TextView mServerGitBranch;
    public TextView mServerGitHash;

    public TextView mCreatedBy;
    
    // Option Text
    public TextView mOptionText;

    // Data deploy time
    public TextView mDataDeployTime;

    // Layout for default server option
    public LinearLayout mLinearLayout;
    
    // Load default option
    public TextView mLoadDefaultOption;

    // TickyBox
    public CheckBox mTickyBox;
    /**
     * Starts false and changes only through the listener set in populate, so it reads false if
     * populate was never called or the box was never touched.
     */
    public boolean mTickyBoxChecked;

    /**
     * Each lookup expects the layout to contain that id; findViewById returns null for an id the
     * layout lacks.
     */
    public ServerConfirmViewHolder(View view) {
        mServerName = (TextView) view.findViewById(R.id.server_name);
        mServerMessage = (TextView) view.findViewById(R.id.message);
        mServerDeployTime = (TextView) view.findViewById(R.id.deploy_time);

        mServerGitBranch = (TextView) view.findViewById(R.id.git_branch);
        mServerGitHash = (TextView) view.findViewById(R.id.git_commit);

        mCreatedBy = (TextView) view.findViewById(R.id.created_by);
        mOptionText = (TextView) view.findViewById(R.id.option_text);

        mDataDeployTime = (TextView) view.findViewById(R.id.data_deploy_time);
        mTickyBox = (CheckBox) view.findViewById(R.id.ticky_box);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.set_default_option);
        mLoadDefaultOption = (TextView) view.findViewById(R.id.load_default_option);
    }

    public void populate(ServerInfo info) {
    	
    	mServerName.setText(info.mName);
    	
    	// Without deploy data these views keep whatever text the layout gave them, because nothing
    	// here clears them.
    	if (info.mServerDeploy != null) {
    		ServerDeploy	serverDeploy = info.mServerDeploy;
    		
            mDataDeployTime.setText(serverDeploy.mDataValidTime);
            mCreatedBy.setText(String.format("Created By: %s", serverDeploy.mOwner));
            // String.format writes a null field as the word null, so a missing branch shows as
            // "Git Branch: null".
            mServerGitBranch.setText(String.format("Git Branch: %s", serverDeploy.mGitBranch));
           	mServerGitHash.setText(String.format("Git Commit: %s", serverDeploy.mGitCommit));        
            mServerDeployTime.setText(String.format("Deployed on: %s", serverDeploy.mDeployTime));
            mServerMessage.setText(serverDeploy.mMessage);
    	}
        
        // Set ticky box to be unchecked every time the dialog shows up
        mTickyBox.setChecked(false);
        // Registered after the reset, so setChecked(false) reaches only a listener left by an
        // earlier populate call on this holder.
        mTickyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mTickyBoxChecked = isChecked;
            }
        });
    }
}
