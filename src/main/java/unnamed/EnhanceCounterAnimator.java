package unnamed;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceSuccessDialog;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.uilib.text.TextAnimationHelper;

/**
 * Holds the properties for the fusion dialog progress bar animation
 */
public final class EnhanceCounterAnimator {
    public final Handler handler;
    public final Runnable progressRunnable;
    public final Runnable showStatsRunnable;
    final int attackFrom;
    final int attackDelta;
    final int defenseFrom;
    final int defenseDelta;
    final int level;
    final int maxLevel;
    final boolean finalStep;
    final int targetProgress;
    final EnhanceSuccessDialog dialog;
    final float ratio;
    private final int initialProgress;
    long lastFrameTime;

    /**
     * Does nothing unless the dialog is resumed, so no callback is queued for a paused dialog.
     */
    static void showStatsAfterDelay(EnhanceCounterAnimator counter) {
        if (EnhanceSuccessDialog.getResumed(counter.dialog)) {
            counter.handler.postDelayed(counter.showStatsRunnable, 1000L);
        }
    }

    /**
     * Counts attack and defense up by one level's gain and fills in the item's level, name, rarity
     * color, image, bonus and faction.
     */
    static void showUpgradedStats(EnhanceCounterAnimator counter) {
        // both count-ups report to the same listener, which waits for the two of them
        CountUpListener listener = new CountUpListener(counter);
        new TextAnimationHelper(listener).countUp(EnhanceSuccessDialog.getAttackText(counter.dialog), counter.attackFrom, counter.attackFrom + counter.attackDelta);
        new TextAnimationHelper(listener).countUp(EnhanceSuccessDialog.getDefenseText(counter.dialog), counter.defenseFrom, counter.defenseFrom + counter.defenseDelta);
        // Shows the level against the item's own max level, not against the maxLevel field.
        EnhanceSuccessDialog.getLevelText(counter.dialog).setText(counter.dialog.getString(R.string.dialog_enhance_level) + counter.level + "/" + EnhanceSuccessDialog.getNewItem(counter.dialog).getEnhanceMaxLevel());

        if (EnhanceSuccessDialog.getNewItem(counter.dialog).getItem() != null) {
            EnhanceSuccessDialog.getTitleText(counter.dialog).setText(EnhanceSuccessDialog.getNewItem(counter.dialog).getItem().mDisplayName);
            RarityHelper.updateColorByRarity(counter.dialog.getActivity(), EnhanceSuccessDialog.getNewItem(counter.dialog).getItem().mRarity, EnhanceSuccessDialog.getTitleText(counter.dialog));
            EnhanceSuccessDialog.getItemImage(counter.dialog).loadPath(AssetUtils.getItemImagePath(EnhanceSuccessDialog.getNewItem(counter.dialog).getItem(), true));
        }

        EnhanceSuccessDialog.getBonusText(counter.dialog).setText(EnhanceSuccessDialog.getNewItem(counter.dialog).getSkillDisplayText());
        // -1 means the item has no faction; the faction text and icon are then hidden instead of
        // set.
        if (EnhanceSuccessDialog.getNewItem(counter.dialog).getFactionDescriptionResource() != -1) {
            EnhanceSuccessDialog.getFactionText(counter.dialog).setText(EnhanceSuccessDialog.getNewItem(counter.dialog).getFactionDescriptionResource());
            EnhanceSuccessDialog.getTypeIcon(counter.dialog).setImageResource(EnhanceSuccessDialog.getNewItem(counter.dialog).getFactionIconResource());
        } else {
            EnhanceSuccessDialog.getFactionText(counter.dialog).setVisibility(View.INVISIBLE);
            EnhanceSuccessDialog.getTypeIcon(counter.dialog).setVisibility(View.INVISIBLE);
        }

        EnhanceSuccessDialog.getPreviousLevelText(counter.dialog).setText(counter.dialog.getString(R.string.unit_level_string) + EnhanceSuccessDialog.getNewItem(counter.dialog).getEvolutionLevel());
        EnhanceSuccessDialog.getEvolutionImage(counter.dialog).setImageResource(EnhanceSuccessDialog.getNewItem(counter.dialog).getEvolutionImageResource());
    }

    public static void animateProgress(EnhanceCounterAnimator counter) {
        // ObjectAnimator only exists from API 11; older devices step the bar with progressRunnable
        // instead.
        if (Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator animationProgress = ObjectAnimator.ofInt(EnhanceSuccessDialog.getProgressBar(counter.dialog), "progress", counter.targetProgress);
            animationProgress.setDuration(1500L);
            // The last step slows into its end value; middle steps speed up so they run into the
            // next step.
            if (counter.finalStep) {
                animationProgress.setInterpolator(new DecelerateInterpolator());
            } else {
                animationProgress.setInterpolator(new AccelerateInterpolator());
            }
            animationProgress.addListener(new AnimatorEndListener(counter));
            animationProgress.start();
            return;
        }
        // Removed first so a repeated call does not run two loops on the same bar.
        counter.handler.removeCallbacks(counter.progressRunnable);
        counter.handler.post(counter.progressRunnable);
    }

    /**
     * @param dialog        The fusion success dialog
     * @param attackFrom    The attack value to count up from
     * @param attackDelta   The attack gained per level
     * @param defenseFrom   The defense value to count up from
     * @param defenseDelta  The defense gained per level
     * @param level         The upgrade level to show
     * @param maxLevel      The upgrade level to count up to
     * @param finalStep     Whether this is the last step in the fusion process
     * @param targetProgress The progress to animate to
     * @param initialProgress The progress to start from, as a fraction of the bar
     * @param ratio         The fraction of the bar filled at the end of the last step
     */
    public EnhanceCounterAnimator(EnhanceSuccessDialog dialog, int attackFrom, int attackDelta, int defenseFrom,
                                  int defenseDelta, int level, int maxLevel, boolean finalStep, int targetProgress, float initialProgress, float ratio) {
        this.dialog = dialog;
        // Main looper, since every callback here touches views.
        this.handler = new Handler(Looper.getMainLooper());
        this.showStatsRunnable = new ShowStatsRunnable(this);
        this.progressRunnable = new ProgressRunnable(this);

        this.attackFrom = attackFrom;
        this.attackDelta = attackDelta;
        this.defenseFrom = defenseFrom;
        this.defenseDelta = defenseDelta;
        this.level = level;
        this.maxLevel = maxLevel;
        this.finalStep = finalStep;
        this.targetProgress = targetProgress;
        // Stored as a whole percent of a 100-step bar; 0.25 becomes 25.
        this.initialProgress = (int) (initialProgress * 100.0f);
        this.ratio = ratio;

        EnhanceSuccessDialog.getProgressBar(dialog).setMax(100);
        EnhanceSuccessDialog.getProgressBar(dialog).setProgress(this.initialProgress);
    }
}
