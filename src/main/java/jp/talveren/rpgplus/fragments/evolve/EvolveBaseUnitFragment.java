/*
 * Displays the base unit held by the EvolveModel singleton in the evolve_base_fragment layout,
 * with an optional remove button. onAttach takes the parent fragment as the
 * EvolveListClickInterface that the remove button reports to through onBaseUnitRemoved.
 * onCreateView reads the REMOVEABLE argument, then fills the title, image, stats, level, skill and
 * faction views from the model's base unit; with no base unit the layout stays as inflated.
 * enableAllView only toggles the remove button, and does nothing before onCreateView has assigned
 * it.
 */
package jp.talveren.rpgplus.fragments.evolve;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.evolve.interfaces.EvolveListClickInterface;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.utils.ViewUtil;

public class EvolveBaseUnitFragment extends RPGPlusFragment {

    /**
     * Key of a boolean in the arguments bundle; when it is missing or false, the remove button is
     * hidden.
     */
    public static final String REMOVEABLE = "removeable";
    private static final String TAG = EvolveBaseUnitFragment.class.getSimpleName();

    /**
     * Starts false, so a fragment created without arguments shows no remove button.
     */
    private boolean mIsRemoveable = false;
    private Button mRemoveButton;
    /**
     * Assigned in onAttach and called only from the remove button's click handler.
     */
    EvolveListClickInterface mClickListener;

    /**
     * The null check covers calls made before onCreateView, since the button field is only
     * assigned there.
     */
    public void enableAllView(final boolean isEnable) {
        if (mRemoveButton != null) {
            ViewUtil.enableView(mRemoveButton, isEnable);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            // The listener is the parent fragment, not the activity, so a parent without the
            // interface fails here at attach time rather than on the first click.
            mClickListener = (EvolveListClickInterface) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement EvolveListClickInterface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evolve_base_fragment, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // getBoolean returns false when the key is absent.
            mIsRemoveable = arguments.getBoolean(REMOVEABLE);
        }

        mRemoveButton = (Button) view.findViewById(R.id.evolve_remove_button);

        if (mIsRemoveable) {
            mRemoveButton.setVisibility(View.VISIBLE);
            mRemoveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mClickListener.onBaseUnitRemoved();
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the rest of the layout sits
            // in the same place either way.
            mRemoveButton.setVisibility(View.INVISIBLE);
        }

        TextView mTitle = (TextView) view.findViewById(R.id.evolve_monster_title_textview);
        TextView mAttackTextView = (TextView) view.findViewById(R.id.evolve_legion_monster_attack_textview);
        TextView mDefTextView = (TextView) view.findViewById(R.id.evolve_legion_monster_defense_textview);
        RPGPlusAsyncImageView mMonsterImage = (RPGPlusAsyncImageView) view.findViewById(R.id.evolve_legion_monster_imageview);
        TextView mLevelSTage = (TextView) view.findViewById(R.id.evolve_legion_monster_level);
        ImageView mLevelStar = (ImageView) view.findViewById(R.id.evolve_legion_monster_star);
        TextView mSkillName = (TextView) view.findViewById(R.id.evolve_legion_monster_skill_textview);
        TextView mControlPoint = (TextView) view.findViewById(R.id.evolve_control_point_textview);
        TextView mMonsterLevel = (TextView) view.findViewById(R.id.evolve_monster_level_textview);
        ImageView mMonsterRole = (ImageView) view.findViewById(R.id.evolve_role_imageview);

        // Read once when the view is created, so a later change of base unit only shows up in a
        // newly created view.
        LocalItemInterface mBaseUnit = EvolveModel.getInstance().getBaseUnit();
        if (mBaseUnit != null) {
            // Without an item the title, rarity colour and image are skipped, but the stat views
            // below are still filled.
            if (mBaseUnit.getItem() != null) {
                mTitle.setText(mBaseUnit.getItem().mDisplayName);
                RarityHelper.updateColorByRarity(getContext(), mBaseUnit.getItem().mRarity, mTitle);
                mMonsterImage.loadPath(AssetUtils.getItemImagePath(mBaseUnit.getItem(), true));
            }

            // Appending "" turns the value into a String, so setText shows it as text instead of
            // reading a number as a string resource id.
            mDefTextView.setText(mBaseUnit.getDefense() + "");
            mAttackTextView.setText(mBaseUnit.getBaseAttack() + "");
            mLevelSTage.setText(getString(R.string.level_x) + mBaseUnit.getEnhanceLevelString());
            mLevelStar.setImageResource(mBaseUnit.getEvolutionImageResource());

            mSkillName.setText(mBaseUnit.getSkillDisplayText());

            // -1 marks a unit with no faction; then both the description and the role icon are
            // hidden instead of filled.
            if (mBaseUnit.getFactionDescriptionResource() != -1) {
                // Unlike the stats above, this int is passed as a string resource id.
                mControlPoint.setText(mBaseUnit.getFactionDescriptionResource());

                mMonsterRole.setImageResource(mBaseUnit.getFactionIconResource());
            } else {
                mControlPoint.setVisibility(View.INVISIBLE);
                mMonsterRole.setVisibility(View.INVISIBLE);

            }
            // The localized label is followed directly by the evolution level, for example label
            // plus "3".
            mMonsterLevel.setText(getString(R.string.evolve_monster_status_current_level) + mBaseUnit.getEvolutionLevel());

        }

        return view;
    }

}
