/*
 * Fills the lockbox dialog from the game model's active lockbox event. The base dialog calls these
 * overrides, and each one writes event data into views it looks up in the inherited mView. The top
 * section shows the currency progress, the box count and the lockbox image. The no-timer section
 * shows the low, medium and high reward tiers with their chances, and loadNoLockboxView shows the
 * empty-state message. Every override except loadRewardItems runs the superclass version first;
 * loadRewardItems installs a new adapter before calling super, then hands it the inherited
 * mLockboxRewardItemList.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.widget.ProgressBar;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.text.CustomTextView;

/**
 * 	The dialog showing the active lockbox event: the player's currency progress, lockboxes and reward items.
 */
public class LockboxDialog extends AbstractLockBoxDialog {

    public LockboxDialog() {
        // The layout is chosen in the constructor, so every view id looked up below must exist in
        // dialog_layout_lockbox.
        setLayoutRessource(R.layout.dialog_layout_lockbox);
    }

    /**
     * Does nothing; all view filling happens in the load overrides below.
     */
    @Override
    protected void dataLoaded() {
    }

    /**
     * Load up the top section of the dialog. This is the instructional view that explains the process of getting
     * the lockbox and the requirements to open it.
     */
    @Override
    protected void loadLockboxTopView() {
        // The base behavior runs first, and only then are the event fields written into the views
        // of mView.
        super.loadLockboxTopView();

        ActiveLockboxEvent eventData = RPGPlusApplication.gameModel().activeLockboxEvent;
        int currencyAmount = eventData.getLockboxCurrencyCount();
        // The highest token requirement becomes the bar's maximum, so 7 of 10 tokens shows the bar
        // 70% full and the text "7/10 ".
        int currencyRequirements = eventData.getHighestLockboxTokenRequired();

        ProgressBar currencyProgressBar = (ProgressBar) mView.findViewById(R.id.lockbox_steps_complete);
        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current maximum, and an old, smaller maximum would cut the value short.
        currencyProgressBar.setMax(currencyRequirements);
        currencyProgressBar.setProgress(currencyAmount);

        CustomTextView currencyCountText = (CustomTextView) mView.findViewById(R.id.lockbox_currency_count);
        // The trailing space separates the count from the currency icon that follows it.
        currencyCountText.setText(currencyAmount + "/" + currencyRequirements + " ");
        RPGPlusAsyncImageView currencyIcon = (RPGPlusAsyncImageView) mView.findViewById(R.id.lockbox_currency_icon);
        currencyIcon.loadPath(eventData.getLockboxCurrencyImageURL());

        CustomTextView currencyName = (CustomTextView) mView.findViewById(R.id.lockbox_steps_to_open_text);
        // The format string takes the plural currency name first and the plural lockbox name
        // second; the result is upper-cased before it is shown.
        String currencyAndLockboxString = getContext().getString(R.string.lockbox_steps_to_open_main_text, eventData.getLockboxCurrencyPluralName(), eventData.getLockboxItemPluralName());
        currencyName.setText(currencyAndLockboxString.toUpperCase());

        // get the current lockbox count for the player
        int remainingLockBoxes = eventData.getLockboxCount();

        // basic text showing the lockbox count
        CustomTextView countText = (CustomTextView) mView.findViewById(R.id.lockbox_your_box_count);
        // Appending "" makes the count a String, since setText(int) would treat the number as a
        // string resource id.
        countText.setText(remainingLockBoxes + "");

        // change the text color if there are no lockboxes remaining
        if (remainingLockBoxes == 0) {
            countText.setTextColor(getResources().getColor(R.color.theme_important_font));
        }

        CustomTextView remainingLockboxText = (CustomTextView) mView.findViewById(R.id.your_remaining_lockboxes_text);
        // The event supplies a label worded for this exact count, so it changes together with the
        // number above it.
        remainingLockboxText.setText(eventData.getLockboxItemNameForAmount(remainingLockBoxes));

        RPGPlusAsyncImageView lockboxImage = (RPGPlusAsyncImageView) mView.findViewById(R.id.lockbox_image);
        lockboxImage.loadPath(eventData.getLockboxItemImageURL());
    }

    /**
     * Show the user information about his chances to get various tiers of loot from the box
     */
    @Override
    protected void loadLockboxWithNoTimer() {
        super.loadLockboxWithNoTimer();

        ActiveLockboxEvent eventData = RPGPlusApplication.gameModel().activeLockboxEvent;

        TextView nameTextView = (TextView) mView.findViewById(R.id.low_reward_item_name);
        // Each tier's name goes through the same name-and-quantity format, while the chance text
        // is shown exactly as the event returns it.
        nameTextView.setText(getString(R.string.lockbox_item_name_and_quantity, eventData.getLowName()));
        TextView chanceTxt = (TextView) mView.findViewById(R.id.low_reward_item_chance);
        chanceTxt.setText(eventData.getLowChance());

        nameTextView = (TextView) mView.findViewById(R.id.medium_reward_item_name);
        nameTextView.setText(getString(R.string.lockbox_item_name_and_quantity, eventData.getMedName()));
        chanceTxt = (TextView) mView.findViewById(R.id.medium_reward_item_chance);
        chanceTxt.setText(eventData.getMedChance());

        nameTextView = (TextView) mView.findViewById(R.id.high_reward_item_name);
        nameTextView.setText(getString(R.string.lockbox_item_name_and_quantity, eventData.getHighName()));
        chanceTxt = (TextView) mView.findViewById(R.id.high_reward_item_chance);
        chanceTxt.setText(eventData.getHighChance());
    }

    @Override
    protected void loadNoLockboxView() {
        super.loadNoLockboxView();

        // The lockbox_amount_0 format string is filled with the event's plural item name.
        String noLockboxesMessage = getString(R.string.lockbox_amount_0, RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxItemPluralName());
        CustomTextView noLockboxesMessageTV = (CustomTextView) mView.findViewById(R.id.no_lockboxes_message);
        noLockboxesMessageTV.setText(noLockboxesMessage);
    }

    /**
     * Load the reward items into the adapter.
     */
    @Override
    protected void loadRewardItems() {
        // A fresh adapter is created and installed on every call, before super runs. After super
        // returns, the adapter gets the inherited reward list and is notified so the list redraws.
        setAdapter(new LockBoxAdapter(getContext(), getFragmentManager()));
        super.loadRewardItems();
        mAdapter.setList(mLockboxRewardItemList);
        mAdapter.notifyDataSetChanged();
    }

}
