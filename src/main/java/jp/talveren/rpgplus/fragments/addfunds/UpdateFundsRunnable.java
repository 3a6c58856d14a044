/*
 * Animates the money and gold TextViews from the numbers they show toward the active player's
 * current values, moving one step per run and reposting itself every 10 ms until both match. Each
 * run reads the player's values again. When a target changes, it parses the shown text back into a
 * number and takes a step of one UPDATE_RATE-th of the gap, at least one. The FormatUtil
 * formatting and parsing must round-trip, since the shown text is where the animation starts.
 */
package jp.talveren.rpgplus.fragments.addfunds;

import android.os.Handler;
import android.widget.TextView;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.utils.FormatUtil;

public class UpdateFundsRunnable implements Runnable {
    private final Handler handler;

    private final TextView moneyTextView;
    private final TextView goldTextView;

    /**
     * Starts at 0, so a first run with any nonzero balance sets up the step.
     */
    private long targetMoney;
    private long currentMoney;
    private long moneyStep;

    private long targetGold;
    private long currentGold;
    private long goldStep;

    public UpdateFundsRunnable(Handler handler, TextView moneyTextView, TextView goldTextView) {
        super();
        this.handler = handler;
        this.moneyTextView = moneyTextView;
        this.goldTextView = goldTextView;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Gets the players money and gold values.
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        long money = player.getMoney();
        long gold = player.getGold();

        // Initializes the money step when the money value changes.
        if (targetMoney != money) {
            targetMoney = money;
            currentMoney = FormatUtil.readNumberFromLocalCurrencyString(moneyTextView.getText().toString());
            // Division truncates toward zero. Example: shown 1,000 and target 1,500 give a step of
            // 500/25 = 20; a gap of 10 gives 0, which is forced to 1, so the count moves one unit
            // per run.
            moneyStep = (targetMoney - currentMoney) / AddFundsDialog.UPDATE_RATE;
            if (moneyStep == 0) {
                moneyStep = targetMoney > currentMoney ? 1 : -1;
            }
        }

        // Updates the shown money value if it is not already correct.
        if (currentMoney != targetMoney) {
            long newMoney = currentMoney + moneyStep;
            // Clamp for the last step. Example: a gap of 510 gives a step of 20, 25 steps reach
            // 500, and the 26th step would go 10 past the target, so it is capped at the target.
            if (moneyStep > 0 && newMoney > targetMoney) {
                newMoney = targetMoney;
            } else if (moneyStep < 0 && newMoney < targetMoney) {
                newMoney = targetMoney;
            }
            currentMoney = newMoney;
            moneyTextView.setText(FormatUtil.formatNumberToLocalCurrency(currentMoney));
            // Removing before posting keeps at most one pending run, even when the money and gold
            // branches both repost in the same run.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 10);
        }

        // Initializes the gold step when the gold value changes.
        if (targetGold != gold) {
            targetGold = gold;
            currentGold = FormatUtil.readNumberFromLocalCurrencyString(goldTextView.getText().toString());
            goldStep = (targetGold - currentGold) / AddFundsDialog.UPDATE_RATE;
            if (goldStep == 0) {
                goldStep = targetGold > currentGold ? 1 : -1;
            }
        }

        // Updates the shown gold value if it is not already correct.
        if (currentGold != targetGold) {
            long newGold = currentGold + goldStep;
            if (goldStep > 0 && newGold > targetGold) {
                newGold = targetGold;
            } else if (goldStep < 0 && newGold < targetGold) {
                newGold = targetGold;
            }
            currentGold = newGold;
            goldTextView.setText(FormatUtil.formatNumberToLocalCurrency(currentGold));

            handler.removeCallbacks(this);
            handler.postDelayed(this, 10);
        }
    }

    /**
     * Updates the money and gold values.
     */
    public void update() {
        // Schedules one run after 10 ms and drops any pending run, so repeated calls do not stack
        // posts.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 10);
    }

}
