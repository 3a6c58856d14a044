/*
 * Two World Domination event phases: before the event and during it.
 */
package unnamed;

public enum WorldDominationEventPhase
{
    BeforeEvent, DuringEvent;
    
    private WorldDominationEventPhase() {
    }
}
