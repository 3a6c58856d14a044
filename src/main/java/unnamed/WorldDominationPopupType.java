package unnamed;

// PopupType defines which World Domination popup was displayed to the user
public enum WorldDominationPopupType {
    /**
     * The type of World Domination popup that was shown.
     */
    CurrentEvent, PendingDecision, TimelinePopup;
}
