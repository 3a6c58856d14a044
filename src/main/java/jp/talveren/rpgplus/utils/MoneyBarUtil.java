/*
 * Drives the cash, gold and respect counters in a money bar and opens a funds or respect dialog
 * when one is tapped. As an Observer, each update posts updateTask, which feeds the active
 * player's three values into setCash, setGold and setRespect. Each setter records a target and a
 * step of about one twenty-fifth of the gap. The matching update method moves the shown number one
 * step and reposts updateTask. The loop therefore ticks every 10 ms until all three counters reach
 * their targets.
 */
package jp.talveren.rpgplus.utils;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.store.AboutRespectDialog;
import jp.talveren.rpgplus.fragments.addfunds.AddFundsDialog;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.uilib.button.ThrottleOnClickListenerWrapper;
import jp.talveren.uilib.utils.ViewUtil;

public class MoneyBarUtil implements OnClickListener, Observer {
    /**
     * This is the number of ticks a change is spread over. A jump from 0 to 1000 moves 40 per
     * tick.
     */
    public static final int UPDATE_RATE = 25;

    private final FragmentManager fragmentManager;
    /**
     * Parses the formatted text now on screen back into a number, so a new animation starts from
     * what the user sees.
     */
    private final DecimalFormat numberParser = new DecimalFormat();

    private final View rootView;

    private final TextView cashView;
    private final TextView goldView;
    private final TextView respectView;

    /**
     * Clicks reach onClick through the throttle wrapper.
     */
    private final ThrottleOnClickListenerWrapper clickListener = new ThrottleOnClickListenerWrapper( this );

    /**
     * These hold the values now shown, and each moves one step per tick.
     */
    private long displayedCash;
    private long displayedGold;
    private long displayedRespect;

    /**
     * These hold the signed change per tick; a setter never leaves one at zero.
     */
    private long cashStep;
    private long goldStep;
    private long respectStep;

    /**
     * These hold the values the animation moves toward. A setter recomputes its step only when its
     * target changes.
     */
    private long targetCash;
    private long targetGold;
    private long targetRespect;
    /**
     * Created with no looper, so updateTask runs on the thread that built this object.
     */
    public final Handler mHandler = new Handler();

    /**
     * Reading all three values again on each tick keeps the animation chasing the newest player
     * state, even when that state changes mid-animation.
     */
    private final Runnable updateTask = new Runnable() {
        @Override
        public final void run() {
            ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
            setCash( player.getMoney() );
            setGold( player.getGold() );
            setRespect( player.getRespect() );
        }
    };

    public MoneyBarUtil( FragmentActivity activity, View view ) {
        fragmentManager = activity.getSupportFragmentManager();
        rootView = view;

        cashView = (TextView) rootView.findViewById( R.id.cash_text );
        goldView = (TextView) rootView.findViewById( R.id.gold_text );
        respectView = (TextView) rootView.findViewById( R.id.respect_text );

        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        // The first values are set straight into the views with no animation. Later setters parse
        // this text back through numberParser.
        cashView.setText( FormatUtil.formatNumberToLocalCurrency( player.getMoney() ) );
        goldView.setText( FormatUtil.formatNumberToLocalCurrency( player.getGold() ) );
        respectView.setText( FormatUtil.formatNumberToLocalCurrency( player.getRespect() ) );

        rootView.findViewById( R.id.money_container ).setOnClickListener( clickListener );
        rootView.findViewById( R.id.gold_container ).setOnClickListener( clickListener );
        rootView.findViewById( R.id.respect_container ).setOnClickListener( clickListener );
    }

    public void enableAllViews( boolean enable ) {
        ViewUtil.enableView( rootView.findViewById( R.id.store_bar ), enable );
        ViewUtil.enableView( rootView.findViewById( R.id.money_container ), enable );
        ViewUtil.enableView( rootView.findViewById( R.id.gold_container ), enable );
        ViewUtil.enableView( rootView.findViewById( R.id.respect_container ), enable );
    }

    public long getCash() {
        return RPGPlusApplication.gameModel().mActivePlayer.getMoney();
    }

    public long getGold() {
        return RPGPlusApplication.gameModel().mActivePlayer.getGold();
    }

    public long getRespect() {
        return RPGPlusApplication.gameModel().mActivePlayer.getRespect();
    }

    @Override
    public void onClick( View view ) {
        // Both the cash counter and the gold counter open the add-funds dialog; the respect
        // counter opens its info dialog.
        if ( view.getId() == R.id.gold_container || view.getId() == R.id.money_container ) {
            AddFundsDialog dialog = new AddFundsDialog();
            dialog.show( fragmentManager, "addFundsFragment" );
        } else if ( view.getId() == R.id.respect_container ) {
            AboutRespectDialog den = new AboutRespectDialog();
            den.show( fragmentManager );
        }
    }

    public void setCash( long cashToSet ) {
        try {
            if ( targetCash != cashToSet ) {
                targetCash = cashToSet;

                // Example: a shown value of 1,000 and a new target of 1,100 give a step of 100 /
                // 25 = 4.
                displayedCash = (Long) numberParser.parse( String.valueOf( cashView.getText() ) );

                cashStep = ( targetCash - displayedCash ) / UPDATE_RATE;

                if ( cashStep == 0 ) {
                    // Gaps smaller than UPDATE_RATE divide to zero, so the step becomes 1 or -1
                    // and the counter still reaches its target.
                    cashStep = ( targetCash > displayedCash ) ? 1 : -1;
                }
            }
            // This runs even when the target is unchanged, so each updateTask tick moves the
            // animation forward.
            updateCash();
        } catch ( ParseException e ) {
            e.printStackTrace();
        }
    }

    public void setGold( long goldToSet ) {
        try {
            if ( targetGold != goldToSet ) {
                targetGold = goldToSet;

                displayedGold = (Long) numberParser.parse( String.valueOf( goldView.getText() ) );

                goldStep = ( targetGold - displayedGold ) / UPDATE_RATE;

                if ( goldStep == 0 ) {
                    goldStep = ( targetGold > displayedGold ) ? 1 : -1;
                }
            }
            updateGold();
        } catch ( ParseException e ) {
            e.printStackTrace();
        }
    }

    public void setRespect( long respectToSet ) {
        try {
            if ( targetRespect != respectToSet ) {
                targetRespect = respectToSet;

                displayedRespect = (Long) numberParser.parse( String.valueOf( respectView.getText() ) );

                respectStep = ( targetRespect - displayedRespect ) / UPDATE_RATE;

                if ( respectStep == 0 ) {
                    respectStep = ( targetRespect > displayedRespect ) ? 1 : -1;
                }
            }
            updateRespect();
        } catch ( ParseException e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void update( Observable observable, Object data ) {
        // Ensure we are on the main thread and that it's empty
        mHandler.removeCallbacks( updateTask );
        // Removing pending callbacks first keeps at most one updateTask queued. The short delay
        // moves the work onto the handler's thread.
        mHandler.postDelayed( updateTask, 10 );
    }

    public void updateCash() {
        if ( displayedCash != targetCash ) {
            long tempCash = displayedCash + cashStep;

            // Clamps so the last step lands exactly on the target. Shown 98 with step 4 and target
            // 100 gives 102, which becomes 100.
            if ( ( cashStep > 0 ) && ( tempCash > targetCash ) ) {
                tempCash = targetCash;
            } else if ( ( cashStep < 0 ) && ( tempCash < targetCash ) ) {
                tempCash = targetCash;
            }

            displayedCash = tempCash;

            cashView.setText( FormatUtil.formatNumberToLocalCurrency( displayedCash ) );

            // This reposts only while a gap remains, and that is what ends the loop. Once all
            // three counters match, no update method reposts.
            mHandler.removeCallbacks( updateTask );
            mHandler.postDelayed( updateTask, 10 );
        }
    }

    /**
     * Advances the gold counter with the same stepping and clamping as updateCash.
     */
    public void updateGold() {
        if ( displayedGold != targetGold ) {
            long tempGold = displayedGold + goldStep;

            if ( ( goldStep > 0 ) && ( tempGold > targetGold ) ) {
                tempGold = targetGold;
            } else if ( ( goldStep < 0 ) && ( tempGold < targetGold ) ) {
                tempGold = targetGold;
            }

            displayedGold = tempGold;

            goldView.setText( FormatUtil.formatNumberToLocalCurrency( displayedGold ) );

            mHandler.removeCallbacks( updateTask );
            mHandler.postDelayed( updateTask, 10 );
        }
    }

    /**
     * Advances the respect counter with the same stepping and clamping as updateCash.
     */
    public void updateRespect() {
        if ( displayedRespect != targetRespect ) {
            long tempRespect = displayedRespect + respectStep;

            if ( ( respectStep > 0 ) && ( tempRespect > targetRespect ) ) {
                tempRespect = targetRespect;
            } else if ( ( respectStep < 0 ) && ( tempRespect < targetRespect ) ) {
                tempRespect = targetRespect;
            }

            displayedRespect = tempRespect;

            respectView.setText( FormatUtil.formatNumberToLocalCurrency( displayedRespect ) );

            mHandler.removeCallbacks( updateTask );
            mHandler.postDelayed( updateTask, 10 );
        }
    }
}
