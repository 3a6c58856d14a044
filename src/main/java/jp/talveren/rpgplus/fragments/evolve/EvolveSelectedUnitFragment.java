/*
 * Shows the EvolveModel's selected unit in the same evolve_base_fragment layout used for the base
 * unit, with the remove button and its label hidden. It takes no arguments and no listener, and
 * reads the selected unit once when the view is created. Views are only looked up and filled when
 * a selected unit exists; otherwise the layout stays as inflated. The binding follows the same
 * steps as the base-unit view, so a layout change to evolve_base_fragment affects both screens.
 */
package jp.talveren.rpgplus.fragments.evolve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class EvolveSelectedUnitFragment extends RPGPlusFragment {

    private static final String TAG = EvolveSelectedUnitFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evolve_base_fragment, container, false);
        Button mRemoveButton = (Button) view.findViewById(R.id.evolve_remove_button);
        // INVISIBLE rather than GONE keeps the button's space, so the content lines up with the
        // base-unit view next to it.
        mRemoveButton.setVisibility(View.INVISIBLE);
        // Hiding button and text, the views are present so the display of this view looks consistent with evolve_base_fragment.
        TextView textView = (TextView) view.findViewById(R.id.evolve_remove_button_textview);
        textView.setVisibility(View.INVISIBLE);

        // Read at view creation only, so choosing another unit needs a new view to be shown.
        LocalItemInterface mSelectedUnit = EvolveModel.getInstance().getSelectedUnit();
        if (mSelectedUnit != null) {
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

            // Without an item the title, colour and image are skipped, but the stats are still
            // filled from the unit.
            if (mSelectedUnit.getItem() != null) {
                mTitle.setText(mSelectedUnit.getItem().mDisplayName);
                RarityHelper.updateColorByRarity(getContext(), mSelectedUnit.getItem().mRarity, mTitle);
                mMonsterImage.loadPath(AssetUtils.getItemImagePath(mSelectedUnit.getItem(), true));
            }

            // Appending "" makes the values text, so setText does not read a number as a resource
            // id.
            mDefTextView.setText(mSelectedUnit.getDefense() + "");
            mAttackTextView.setText(mSelectedUnit.getBaseAttack() + "");
            mLevelSTage.setText(getString(R.string.level_x) + mSelectedUnit.getEnhanceLevelString());
            mLevelStar.setImageResource(mSelectedUnit.getEvolutionImageResource());

            mSkillName.setText(mSelectedUnit.getSkillDisplayText());

            // -1 means the unit has no faction; then the description and role icon are hidden
            // instead of set.
            if (mSelectedUnit.getFactionDescriptionResource() != -1) {
                mControlPoint.setText(mSelectedUnit.getFactionDescriptionResource());

                mMonsterRole.setImageResource(mSelectedUnit.getFactionIconResource());
            } else {
                mControlPoint.setVisibility(View.INVISIBLE);
                mMonsterRole.setVisibility(View.INVISIBLE);

            }
            // The localized label is followed directly by the evolution level.
            mMonsterLevel.setText(getString(R.string.evolve_monster_status_current_level) + mSelectedUnit.getEvolutionLevel());

        }

        return view;
    }

}
