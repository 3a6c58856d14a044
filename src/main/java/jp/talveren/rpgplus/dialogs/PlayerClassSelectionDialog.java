/*
 * Lists the character classes the player can pick, each with an icon, name, description and cost
 * label, and hands a click on an entry to ClassSelectClickListener. A database task loads and
 * orders the classes off the main thread and checks whether the player's current class is among
 * them. Its onPostExecute then inflates one entry per class into the scroll container. newInstance
 * supplies the previously selected class, which is shown as current and gets no click listener.
 * setOnPlayerClassSelectedListener registers the callback that the static getter returns for a
 * given dialog.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

import unnamed.ClassSelectClickListener;

public class PlayerClassSelectionDialog extends jp.talveren.rpgplus.fragments.RPGPlusDialogFragment {
	private static final String className = PlayerClassSelectionDialog.class.getName();
	
	/**
	 * This callback interface notifies registered listeners
	 * when the user has selected a new character class.
	 */
	public static interface OnPlayerClassSelectedListener {
        /**
         * @param characterClass The {@link CharacterClass} object that the player has selected.
         */
		void onPlayerClassSelected(CharacterClass characterClass);
	}

    // Callback to set when user selects a character class
    private OnPlayerClassSelectedListener listener;

    /**
     * Static accessor that returns the listener registered on the given dialog, or null if none
     * was set.
     */
    public static OnPlayerClassSelectedListener getOnPlayerClassSelectedListener(PlayerClassSelectionDialog dialog) {
        return dialog.listener;
    }

    /**
     * The character class the user had selected previously
     */
    CharacterClass selectedClass;
    /**
     * The list of character classes available to the player
     */
    List<CharacterClass> characterClasses;

   

    public void setOnPlayerClassSelectedListener(OnPlayerClassSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * @param selectedClass The Character Class that the user selected previously.
     */
    public static final PlayerClassSelectionDialog newInstance(CharacterClass selectedClass) {
        PlayerClassSelectionDialog fragment = new PlayerClassSelectionDialog();
        fragment.selectedClass = selectedClass;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogSlideWindowAnimation);
    }

    // class id, drawable resource
    static final HashMap<Integer, Integer> classIconResources = new HashMap<Integer, Integer>() {
        {
            put(1, R.drawable.ico_class_blademaster_b);
            put(2, R.drawable.ico_class_holyknight_b);
            put(3, R.drawable.ico_class_summoner_b);
            put(4, R.drawable.ico_class_warlock_b);
        }
    };

    // Whether the player's current class is among the listed classes
    boolean hasCurrentClass = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.dialog_player_class, container, false);

        // Both characterClasses and hasCurrentClass are written in doInBackground and read only in
        // onPostExecute, which runs after it.
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            @Override
            protected final void doInBackground(DatabaseAdapter adapter) {
                characterClasses = RPGPlusApplication.database().getCharacterClasss(adapter);
                // Sorts by ascending mDisplayOrder, so a class with order 1 is listed above one
                // with order 2.
                Collections.sort(characterClasses, new Comparator<CharacterClass>() {
                    @Override
                    public int compare(CharacterClass lhs, CharacterClass rhs) {
                        return lhs.mDisplayOrder - rhs.mDisplayOrder;
                    }
                });
                // Compares each class id against the active player's class id; the first match
                // sets the flag and stops the scan.
                int currentClassId = RPGPlusApplication.gameModel().mActivePlayer.getCharacterClassId();
                for (CharacterClass cc : characterClasses) {
                    if (cc.mId == currentClassId) {
                        hasCurrentClass = true;
                        break;
                    }
                }
            }

            @Override
            protected final void onPostExecute() {
                ViewGroup scrollContainer = (ViewGroup) layout.findViewById(R.id.player_class_select_scroll_container);
                for (CharacterClass cc : characterClasses) {
                    View entry = inflater.inflate(R.layout.item_player_class, scrollContainer, false);

                    ImageView classPic = (ImageView) entry.findViewById(R.id.class_pic);
                    TextView className = (TextView) entry.findViewById(R.id.class_name);
                    TextView classDescription = (TextView) entry.findViewById(R.id.class_description);
                    className.setText(cc.mDisplayName);
                    classDescription.setText(cc.mDescription);
                    classPic.setImageResource(classIconResources.get(cc.mId));
                    TextView cost = (TextView) entry.findViewById(R.id.class_cost);
                    // mHardCurrencyCost is stored as text and must parse as a decimal integer.
                    // This value is what the click listener receives, and the branches below that
                    // show no price reset it to 0.
                    int parsedCost = Integer.parseInt(cc.mHardCurrencyCost);

                    // Matched by mName. The previously selected class shows the current-class
                    // label with cost 0 and gets no click listener further down.
                    if ((selectedClass != null) && (selectedClass.mName.equals(cc.mName))) {
                        entry.findViewById(R.id.class_cost_layout).setVisibility(View.GONE);
                        cost.setVisibility(View.VISIBLE);
                        cost.setText(R.string.cur_class);
                        parsedCost = 0;
                    } else if ((hasCurrentClass && (parsedCost > 0)) || cc.mIsUpgrade) {
                        entry.findViewById(R.id.class_cost_layout).setVisibility(View.VISIBLE);
                        entry.findViewById(R.id.class_cost).setVisibility(View.GONE);
                        TextView costNumber = (TextView) entry.findViewById(R.id.class_cost_number);
                        costNumber.setText(cc.mHardCurrencyCost);
                    } else {
                        entry.findViewById(R.id.class_cost_layout).setVisibility(View.GONE);
                        cost.setVisibility(View.VISIBLE);
                        parsedCost = 0;
                    }
                    // Upgrade classes get green entry and name backgrounds with white name text.
                    if (cc.mIsUpgrade) {
                        entry.setBackgroundResource(R.drawable.btn_green);
                        className.setBackgroundResource(R.drawable.btn_dark_green);
                        className.setTextColor(getContext().getResources().getColor(R.color.whiteColor));
                    }
                    if (selectedClass == null || !selectedClass.mName.equals(cc.mName)) {
                        // The listener receives this dialog, the activity, the class and the cost
                        // computed above.
                        entry.setOnClickListener(new ClassSelectClickListener(PlayerClassSelectionDialog.this, getActivity(), cc, parsedCost));
                    }
                    scrollContainer.addView(entry);
                }
            }

        }.execute(this);
        return layout;
    }

	/**
	 * Reports every event as not handled.
	 */
	@Override
	public boolean handleEvent(FZEvent evt) {
		return false;
	}
}
