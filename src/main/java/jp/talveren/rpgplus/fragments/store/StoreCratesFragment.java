/*
 * Hosts the crate tab. A database background task loads the store's mystery groups, keeps those
 * whose isAvailable is true, and shows them through a newly built StoreCrateAdapter. Purchase and
 * reset taps open StoreBuyItemDialog or ResetCrateDialog. A finished purchase, a successful reset
 * or an epic boss event update reloads the list. While the main tutorial is unfinished and at the
 * MAGIC_ACADEMY_BUY section, taps are ignored and the list is locked.
 */
package jp.talveren.rpgplus.fragments.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.dialogs.ResetCrateDialog;
import jp.talveren.rpgplus.dialogs.store.StoreBuyItemDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.utils.WorkDoneCallback;
import jp.talveren.uilib.common.HorizontalListView;

public class StoreCratesFragment extends RPGPlusFragment implements OnCrateResetListener, StoreCratesClickListener {
    StoreCrateAdapter adapter;
    HorizontalListView crateList;
    /**
     * Reloads when the active epic boss event notifies, since the rival badge depends on whether
     * that event is active.
     */
    private final Observer epicBossObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            loadCrates();
        }
    };

    @Override
    public void onCratePurchaseClick(View view) {
        // Ignores taps during that tutorial step. The same check appears in onCrateResetClick and
        // loadCrates.
        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished() && RPGPlusApplication.controller().getTutorial().mCurrentSection.getIndex() == Section.MAGIC_ACADEMY_BUY) {
            return;
        }

        // Expects the tapped view's tag to hold the CrateViewHolder whose group is the crate to
        // buy.
        StoreCrateAdapter.CrateViewHolder holder = (StoreCrateAdapter.CrateViewHolder) view.getTag();
        LocalMysteryGroup group = holder.group;
        StoreBuyItemDialog.showDialog(getActivity(), group, new WorkDoneCallback() {
            @Override
            public void onWorkDone() {
                loadCrates();
            }
        });

    }

    @Override
    public void onCrateResetClick(View view) {
        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished() && RPGPlusApplication.controller().getTutorial().mCurrentSection.getIndex() == Section.MAGIC_ACADEMY_BUY) {
            return;
        }

        StoreCrateAdapter.CrateViewHolder holder = (StoreCrateAdapter.CrateViewHolder) view.getTag();
        LocalMysteryGroup group = holder.group;
        // This fragment is passed as the OnCrateResetListener, so a successful reset calls
        // onCrateResetSuccess and reloads.
        new ResetCrateDialog(getContext(), group, this).show(getFragmentManager());
    }

    @Override
    public void onCrateResetSuccess() {
        loadCrates();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_fragment_crates, container, false);
        crateList = (HorizontalListView) view.findViewById(R.id.crate_list);
        // crateList must be assigned before loadCrates, because onPostExecute sets the adapter on
        // it.
        loadCrates();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ActiveEpicBossEvent activeEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        if (activeEpicBossEvent != null) {
            // Registered only if an event exists at start. An event that appears later is not
            // observed until the next onStart.
            activeEpicBossEvent.addObserver(epicBossObserver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ActiveEpicBossEvent activeEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        if (activeEpicBossEvent != null) {
            // Pairs with onStart so the event stops notifying the fragment once it is stopped.
            activeEpicBossEvent.deleteObserver(epicBossObserver);
        }
    }

    final void loadCrates() {
        DatabaseAgent.DatabaseTaskWithResult task = RPGPlusApplication.getDatabaseAgent().new DatabaseTaskWithResult() {

            @Override
            protected Object doInBackground(DatabaseAdapter database) {
                // Runs off the main thread and only filters by isAvailable. All view work waits
                // for onPostExecute.
                List<LocalMysteryGroup> result = RPGPlusApplication.database().getStoreMysteryGifts(database);
                List<LocalMysteryGroup> available = new ArrayList<LocalMysteryGroup>();
                for (LocalMysteryGroup group : result) {
                    if (group.isAvailable()) {
                        available.add(group);
                    }
                }
                return available;
            }

            @Override
            protected void onPostExecute(Object result) {
                @SuppressWarnings("unchecked") List<LocalMysteryGroup> groups = (List<LocalMysteryGroup>) result;
                // A fresh adapter on every load rebuilds its snapshot of the player's
                // free-purchase records, so cooldowns reflect purchases made since the last load.
                adapter = new StoreCrateAdapter(getContext(), StoreCratesFragment.this);
                crateList.setAdapter(adapter);
                adapter.setList(groups);
                adapter.notifyDataSetChanged();

                // Stops both scrolling and taps on the list while the MAGIC_ACADEMY_BUY tutorial
                // step is current.
                if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished() && RPGPlusApplication.controller().getTutorial().mCurrentSection.getIndex() == Section.MAGIC_ACADEMY_BUY) {
                    crateList.setScrollEnabled(false);
                    crateList.setEnabled(false);
                }
            }
        };
        task.execute(this);
    }
}
