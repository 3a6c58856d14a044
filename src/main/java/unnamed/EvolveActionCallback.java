/*
 * Wraps the caller's EvolveAction for the breeding-cost load started by EvolveState.selectItem. On
 * success it ends the second-unit tutorial step and moves the evolve model to the both-selected
 * state before passing success on. A failure is passed on unchanged, with no state change.
 */
package unnamed;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.models.EvolveModel;

final class EvolveActionCallback implements EvolveModel.EvolveAction {
    final EvolveState owner;
    final EvolveModel.EvolveAction action;

    EvolveActionCallback(final EvolveState owner, final EvolveModel.EvolveAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onSuccess() {
        //complete tutorial sub-task
        RPGPlusApplication.controller().getTutorial().deactivate(Section.EVOLVE_SELECT_SECOND_UNIT);

        EvolveModel.changeState(owner.evolveModel, EvolveModel.getBothSelectedState(owner.evolveModel));
        action.onSuccess();
    }

    @Override
    public void onFail(String errorReason) {
        action.onFail(errorReason);
    }
}
