package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.utils.WorkDoneCallback;

final class MapViewActivity$FinishStartUpAsyncTask$1 implements WorkDoneCallback {
    final MapViewActivity$FinishStartUpAsyncTask task;

    MapViewActivity$FinishStartUpAsyncTask$1(MapViewActivity$FinishStartUpAsyncTask mapViewActivity$FinishStartUpAsyncTask) {
        this.task = mapViewActivity$FinishStartUpAsyncTask;
    }

    /**
     * Fills the splash progress to 100 once the first travel is done; the null check covers a
     * splash already gone.
     */
    public void onWorkDone() {
        if (this.task.activity.mSplashDialog != null) {
            this.task.activity.mSplashDialog.setProgress(100);
        }
    }
}
