package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Caches the level text, boss level text and lock icon views of one prize row.
 */
final class PrizesViewHolder {
    View     lockIcon;
    TextView levelText;
    TextView bossLevelText;

    private PrizesViewHolder(EpicBossPrizesAdapter epicBossPrizesAdapter) {
        adapter = epicBossPrizesAdapter;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    PrizesViewHolder(EpicBossPrizesAdapter epicBossPrizesAdapter, byte marker) {
        this(epicBossPrizesAdapter);
    }
    
    final EpicBossPrizesAdapter adapter;
}
