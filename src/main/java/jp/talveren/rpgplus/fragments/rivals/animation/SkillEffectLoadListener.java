/*
 * Receives a loaded skill LWF and prepares it for playback. It scales the object by the skill's
 * visual scale, stores it in the scene's LWF map under the skill's cache key, and registers a done
 * handler that removes it afterward. It then asks the scene to play it. An object without an LWF
 * is skipped, and an unavailable file does nothing.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import android.os.SystemClock;

import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFObject;

import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.lwf.LwfLoadListener;
import jp.talveren.rpgplus.displays.lwf.LwfUtil;

final class SkillEffectLoadListener extends LwfLoadListener
{

    SkillEffectLoadListener(BattleScene battleScene, UnitSkill unitSkill, int eventTime, MapObject target)
    {
        scene = battleScene;
        skill = unitSkill;
        endTime = eventTime;
        effectTarget = target;
    }

    @Override
    public final void onCreated(LWFObject lwfObject, LWFData lwf)
    {
        if (lwfObject.getLWF() != null)
        {
            LwfUtil.setScale(lwfObject, skill.mVisualAndScale, skill.mVisualAndScale);
            // playLWFEffect reads the object back from this map by the same key, so a later load
            // for the same skill replaces this entry.
            scene.mLWFMap.put(skill.mBaseCacheKey, lwfObject);
            // Remove the object once it is done
            lwfObject.getLWF().addEventHandler("done", new SkillEffectDoneHandler(this, lwfObject));
            long startTime = SystemClock.elapsedRealtime();
            // Both clock reads happen back to back, so the value passed on is endTime less the
            // time elapsed between them; for example, endTime 5000 with 0 ms elapsed gives 5000.
            long delayTime = SystemClock.elapsedRealtime() - startTime;
            delayTime = (int)(endTime - delayTime);
            // Clamped so a negative time is never passed to the scene.
            if (delayTime < 0L)
            {
                delayTime = 0L;
            }
            scene.playLWFEffect(skill, effectTarget, (int)delayTime);
        }
    }

    @Override
    public final void onUnavailable()
    {
    }

    final MapObject effectTarget;

    final int endTime;

    final BattleScene scene;

    final UnitSkill skill;
}
