/*
 * A timeline action whose run adds step_quantity new particles to the emitter. Its start delay,
 * step delay and duration come from the particle value object passed to the superclass. Each
 * particle gets a running index from emitCount, which keeps counting across runs.
 */
package unnamed;

import com.funzio.pure2D.animators.Timeline.Action;
import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.particles.nova.NovaEmitter;
import com.funzio.pure2D.particles.nova.vo.NovaParticleVO;

/**
 * Timeline action for particles
 *
 */
public final class ParticleEmitAction extends Action
{
  final NovaEmitter emitter;
  private int emitCount = 0;
  private NovaParticleVO particleVO;

  public ParticleEmitAction(NovaEmitter paramNovaEmitter, NovaParticleVO paramNovaParticleVO)
  {
    super(paramNovaParticleVO.start_delay, paramNovaParticleVO.step_delay, paramNovaParticleVO.duration);
    this.emitter = paramNovaEmitter;
    this.particleVO = paramNovaParticleVO;
  }

  public final void run()
  {
    int i = 0;
    // While NovaEmitter.a(emitter) is null, run emits nothing.
    if (NovaEmitter.a(emitter) != null)
    {
      while (true)
      {
        // With a step_quantity of 0 or less, the loop returns at once.
        if (i >= this.particleVO.step_quantity)
          return;
        // a positive layer index selects one of the emitter's layers as the target container
        if (particleVO.layer > 0)
        {
          Container layer = (Container) emitter.mLayers.get(particleVO.layer);
          // emitCount++ gives each particle the next index. With step_quantity 3, the first run
          // uses 0, 1 and 2, and the second run uses 3, 4 and 5.
          layer.addChild(emitter.mFactory.createParticle(emitter, particleVO, emitCount++));
        }
        else
          NovaEmitter.b(emitter).addChild(emitter.mFactory.createParticle(emitter, particleVO, emitCount++));
        i++;
      }
    }
  }
}
