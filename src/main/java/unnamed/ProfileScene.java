package unnamed;

import jp.talveren.rpgplus.FixedCameraScene;
import jp.talveren.rpgplus.fragments.profile.views.ProfileStage;

/**
 * The scene of the profile stage: a fixed-camera scene on the stage's translucent surface, to
 * which the profile adds its displays.
 */
public final class ProfileScene extends FixedCameraScene {
    final ProfileStage stage;

    public ProfileScene(ProfileStage stage) {
        this.stage = stage;
    }
}
