/*
 * Dialog shown after a successful enhance. It first fills the card with the old item's stats, then
 * hands an EnhanceCounterAnimator the per-level gains and progress fractions so the numbers and
 * the bar count up to the new item. The animator reaches the views, the new item and the resumed
 * flag through the static accessors at the end. Any dismissal resets the enhance model and the
 * tutorial section and asks the parent tab to refresh. showCardFlip swaps the boxed card image for
 * a flip fragment of the new item.
 */
package jp.talveren.rpgplus.fragments.enhance.dialogs;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.flip.CardBackFragment;
import jp.talveren.rpgplus.fragments.flip.CardFrontFragment;
import jp.talveren.rpgplus.fragments.flip.FlipFragment;
import jp.talveren.rpgplus.models.EnhanceModel;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

import unnamed.EnhanceCounterAnimator;

@SuppressLint("ValidFragment")
public class EnhanceSuccessDialog extends RPGPlusDialogFragment {

    /**
     * Created anew in each onResume; the close listener reads its handler and runnables to stop
     * pending steps.
     */
    EnhanceCounterAnimator mAnimator;
    private static final String TAG = EnhanceSuccessDialog.class.getSimpleName();
    private View rootView;
    private TextView successLabel;
    private TextView statusText;
    private TextView titleText;
    private RPGPlusAsyncImageView itemImage;
    private TextView attackText;
    private TextView defenseText;
    private TextView levelText;
    private ImageView evolutionImage;
    private TextView bonusText;
    private TextView factionText;
    private TextView closeLabel;
    private TextView previousLevelText;
    private ImageView typeIcon;
    private ProgressBar progressBar;
    private LocalItemInterface newItem;
    private LocalItemInterface oldItem;
    /**
     * True between onResume and onPause; exposed to the animator through getResumed.
     */
    private boolean resumed;

    public EnhanceSuccessDialog() {
        super();
    }

    /**
     * Only this constructor supplies the items; the no-argument one, used when the fragment is
     * recreated, leaves both null.
     */
    public EnhanceSuccessDialog(LocalItemInterface newItem, LocalItemInterface oldItem) {
        super();
        this.newItem = newItem;
        this.oldItem = oldItem;
    }

    public String getSuccessText() {
        return getString(R.string.enhance_success_str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called here, before the dialog is created, for the style to take
        // effect.
        setStyle(STYLE_NO_TITLE,R.style.EnhanceSuccessDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // This only inflates the layout and looks up views; they are filled in onResume, where the
        // animator is also created each time.
        rootView = inflater.inflate(R.layout.enhance_success_dialog_fragment, container, false);

        titleText = (TextView) rootView.findViewById(R.id.name);
        attackText = (TextView) rootView.findViewById(R.id.attack);
        defenseText = (TextView) rootView.findViewById(R.id.defense);
        successLabel = (TextView) rootView.findViewById(R.id.success);
        itemImage = (RPGPlusAsyncImageView) rootView.findViewById(R.id.image);
        levelText = (TextView) rootView.findViewById(R.id.level);
        evolutionImage = (ImageView) rootView.findViewById(R.id.evolution);
        bonusText = (TextView) rootView.findViewById(R.id.bonus);
        factionText = (TextView) rootView.findViewById(R.id.units_type);
        previousLevelText = (TextView) rootView.findViewById(R.id.old_level);
        typeIcon = (ImageView) rootView.findViewById(R.id.units_type_icon);
        progressBar = (ProgressBar) rootView.findViewById(R.id.level_progress);
        statusText = (TextView) rootView.findViewById(R.id.level_status);
        closeLabel = (TextView) rootView.findViewById(R.id.enhance_success_close_label);

        return rootView;
    }

    private final View.OnClickListener dismissListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Drops the animator's pending progress and stats steps so they do not run against a
            // dismissed dialog.
            if(mAnimator != null) {
                mAnimator.handler.removeCallbacks(mAnimator.progressRunnable);
                mAnimator.handler.removeCallbacks(mAnimator.showStatsRunnable);
            }
            dismiss();
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The order matters: the tutorial section is turned off and the model state reset before
        // the parent tab refreshes from that reset state.
        RPGPlusApplication.controller().getTutorial().deactivate(Section.ENHANCE_BUTTON);
        EnhanceModel.getInstance().initState();
        // The parent is cast to EnhanceTabFragment. The try/catch logs any failure of the refresh,
        // including a missing parent, so super.onDismiss still runs.
        EnhanceTabFragment tabFragment = (EnhanceTabFragment)getParentFragment();

        try {
            tabFragment.onUpdateSection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDismiss(dialog);
    }

    /**
     * Does nothing before the view exists; otherwise it hides the boxed card image and adds a flip
     * of the new item's front and back into card_flip_container.
     */
    public final void showCardFlip() {
        if (rootView != null) {
            View cardBox = rootView.findViewById(R.id.enhance_success_card_in_box_image);
            cardBox.setVisibility(View.GONE);
            CardFrontFragment front = CardFrontFragment.newInstance(this.newItem);
            CardBackFragment back = CardBackFragment.newInstance(this.newItem);
            FlipFragment f = FlipFragment.newInstance(front, back);
            getChildFragmentManager().beginTransaction().add(R.id.card_flip_container, f).commit();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // A recreated instance has no items to show, so it closes instead.
        if (this.newItem == null || this.oldItem == null) {
            dismiss();
            return;
        }

        int newLevel = this.newItem.getEnhanceLevel() + 0;
        int oldLevel = this.oldItem.getEnhanceLevel();

        int newAttack = this.newItem.getBaseAttack() + 0;
        int oldAttack = this.oldItem.getBaseAttack();

        int newDefense = this.newItem.getDefense() + 0;
        int oldDefense = this.oldItem.getDefense();

        // The card starts on the old values, and the animator moves them toward the new ones.
        attackText.setText(String.valueOf(oldAttack));
        defenseText.setText(String.valueOf(oldDefense));

        if (this.oldItem.getItem() != null) {
            titleText.setText(this.oldItem.getItem().mDisplayName);
            itemImage.loadPath(AssetUtils.getItemImagePath(this.oldItem.getItem(), true));
        }

        levelText.setText(getString(R.string.common_str) + this.oldItem.getEnhanceLevelString());
        evolutionImage.setImageResource(this.oldItem.getEvolutionImageResource());
        bonusText.setText(this.oldItem.getSkillDisplayText());
        successLabel.setText(getSuccessText());

        // Hide the faction info when the item has no faction description
        if (this.oldItem.getFactionDescriptionResource() != -1) {
            factionText.setText(this.oldItem.getFactionDescriptionResource());
            typeIcon.setImageResource(this.oldItem.getFactionIconResource());
        } else {
            factionText.setVisibility(View.INVISIBLE);
            typeIcon.setVisibility(View.INVISIBLE);
        }


        // The previous level label keeps showing the old level for comparison.
        previousLevelText.setText(getString(R.string.enhance_previous_level_hash) + oldLevel);


        closeLabel.setOnClickListener(dismissListener);

        // Gains are spread per level: attack going from 100 to 130 over levels 5 to 8 gives a diff
        // of 3 and 10 per level. Integer division drops remainders, so 131 would also give 10.
        // With no level change, the whole gain is used as is.
        int diff = newLevel - oldLevel;
        int attackDiffNaive = newAttack - oldAttack;
        int defenseDiffNaive = newDefense - oldDefense;
        int attackDiff = diff > 0 ? attackDiffNaive / diff : attackDiffNaive;
        int defenseDiff = diff > 0 ? defenseDiffNaive / diff : defenseDiffNaive;

        float newEnhanceLevel = this.newItem.getEnhanceProgress();
        // Keeps only the fraction past the whole level; for example, 7.4 becomes 0.4.
        final float progress = newEnhanceLevel - (int)newEnhanceLevel;

        float oldEnhanceLevel = this.oldItem.getEnhanceProgress();
        final float oldProgress = oldEnhanceLevel - (int)oldEnhanceLevel;

        // On a level gain this passes oldLevel+1, the flag false and 100. Otherwise it passes the
        // old level, the flag true and the new fraction as a percentage, so 0.4 gives 40.
        if (oldLevel < newLevel) {
            // If we've gained a level, then animate the progress bar up to full
            mAnimator = new EnhanceCounterAnimator(this, oldAttack, attackDiff,
                    oldDefense, defenseDiff, oldLevel+1, newLevel, false, 100, oldProgress, progress);
        } else {
            // If we haven't, animate the progress up towards the end
            mAnimator = new EnhanceCounterAnimator(this, oldAttack, attackDiff,
                    oldDefense, defenseDiff, oldLevel, newLevel, true, (int)(progress * 100f), oldProgress, progress);
        }

        EnhanceCounterAnimator.animateProgress(mAnimator);

        // During the animation the success label is hidden while the bar and status text are
        // shown.
        successLabel.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
    }

    // Accessors for the counter animator and its runnables in unnamed/.
    public static boolean getResumed(EnhanceSuccessDialog dialog) {
        return dialog.resumed;
    }

    public static ProgressBar getProgressBar(EnhanceSuccessDialog dialog) {
        return dialog.progressBar;
    }

    public static TextView getStatusText(EnhanceSuccessDialog dialog) {
        return dialog.statusText;
    }

    public static TextView getSuccessLabel(EnhanceSuccessDialog dialog) {
        return dialog.successLabel;
    }

    public static TextView getAttackText(EnhanceSuccessDialog dialog) {
        return dialog.attackText;
    }

    public static TextView getDefenseText(EnhanceSuccessDialog dialog) {
        return dialog.defenseText;
    }

    public static TextView getLevelText(EnhanceSuccessDialog dialog) {
        return dialog.levelText;
    }

    public static TextView getTitleText(EnhanceSuccessDialog dialog) {
        return dialog.titleText;
    }

    public static RPGPlusAsyncImageView getItemImage(EnhanceSuccessDialog dialog) {
        return dialog.itemImage;
    }

    public static TextView getBonusText(EnhanceSuccessDialog dialog) {
        return dialog.bonusText;
    }

    public static TextView getFactionText(EnhanceSuccessDialog dialog) {
        return dialog.factionText;
    }

    public static ImageView getTypeIcon(EnhanceSuccessDialog dialog) {
        return dialog.typeIcon;
    }

    public static TextView getPreviousLevelText(EnhanceSuccessDialog dialog) {
        return dialog.previousLevelText;
    }

    public static ImageView getEvolutionImage(EnhanceSuccessDialog dialog) {
        return dialog.evolutionImage;
    }

    public static LocalItemInterface getNewItem(EnhanceSuccessDialog dialog) {
        return dialog.newItem;
    }
}
