/*
 * Runs CCParticleActor and its pool on the particle file with the values stated on the class.
 * Every test runs inside render-thread steps, because the actors, the batch and Resource need the
 * GL context. setUp resolves the plist from the test classpath to an absolute path. It then makes
 * a Resource with an absolute resolver, so that path loads as given.
 */
package com.elrotro.particleutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.mirato.utils.Resource;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;
import com.elrotro.GdxTestApp;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

/** spark.plist: 20 particles over 0.5 s, each living 0.5 s, gravity mode (angle 0, speed 50, gravityy -100). */
public class CCParticleActorTest {
    private String path;

    @Before
    public void setUp() throws Exception {
        path = new File(getClass().getResource("/particle/spark.plist").toURI()).getPath();
        // Made on the render thread before each test, so the absolute path above loads as is.
        GdxTestApp.run(() -> new Resource(new AbsoluteFileHandleResolver()));
    }

    /** Acts for the given seconds in 1/60 s steps. */
    private static void act(Actor actor, float seconds) {
        // Math.round(seconds * 60) ticks: 0.25 s gives 15, 0.3 s gives 18, 1.5 s gives 90 and 0.1
        // s gives 6.
        for (int i = 0; i < Math.round(seconds * 60); i++) {
            actor.act(1 / 60f);
        }
    }

    @Test
    public void finiteEmissionFinishesAndGoesBackToPool() {
        GdxTestApp.run(() -> {
            CCParticleActorPool pool = new CCParticleActorPool(1, 4, path, null);
            Group group = new Group();
            CCParticleActor actor = pool.obtain();
            group.addActor(actor);
            // 15 ticks fall inside the 0.5 s emission, so particles are alive.
            act(group, 0.25f);
            assertTrue(actor.particleCount > 0);
            // Drawing applies the file's blend functions and restores the batch's after.
            SpriteBatch batch = new SpriteBatch();
            batch.begin();
            group.draw(batch, 1);
            // After the draw, the destination blend function is GL_ONE_MINUS_SRC_ALPHA again, the
            // value the batch held before.
            assertEquals(GL20.GL_ONE_MINUS_SRC_ALPHA, batch.getBlendDstFunc());
            batch.end();
            batch.dispose();
            // 90 more ticks outlast the 0.5 s emission plus the 0.5 s life, so the actor finishes,
            // leaves its group and goes back to the pool.
            act(group, 1.5f);
            assertNull(actor.getParent());
            assertEquals(1, pool.getFree());
            // Taken again, it emits again.
            assertSame(actor, pool.obtain());
            group.addActor(actor);
            act(group, 0.1f);
            assertTrue(actor.particleCount > 0);
            actor.dispose();
        });
    }

    @Test
    public void gravityAndRadialModesMoveParticles() {
        GdxTestApp.run(() -> {
            CCParticleActor actor = new CCParticleActor(path, null);
            // Gravity: x = speed * age along angle 0, y falls below the emitter.
            act(actor, 0.3f);
            assertTrue(actor.particleCount > 0);
            for (int i = 0; i < actor.particleCount; i++) {
                CCParticleActor.Particle p = actor.particles[i];
                // timeToLive counts down from 0.5 s, so age is 0.5 - timeToLive. For example,
                // timeToLive 0.2 gives age 0.3 and x = 50 * 0.3 = 15.
                assertEquals(50 * (0.5f - p.timeToLive), p.x, 0.01f);
                // gravityy -100 pulls every particle below the emitter's y of 0.
                assertTrue(p.y < 0);
            }
            // Radial: the radius goes from maxRadius 100 to minRadius 20 over the lifespan of 0.5 s.
            ObjectMap<String, Object> d = LyU.createDictionaryWithContentsOfFile(new FileHandle(path));
            // emitterType 1 switches the reloaded dictionary to radial mode before the same actor
            // is set up again.
            d.put("emitterType", 1);
            actor.initWithDictionary(d, new File(path).getParent(), null);
            act(actor, 0.3f);
            assertTrue(actor.particleCount > 0);
            for (int i = 0; i < actor.particleCount; i++) {
                CCParticleActor.Particle p = actor.particles[i];
                // The radius shrinks from 100 to 20 over 0.5 s, so radius = 20 + 80 * timeToLive /
                // 0.5 = 20 + 160 * timeToLive. At timeToLive 0.25 that gives 60.
                assertEquals(20 + 160 * p.timeToLive, (float) Math.hypot(p.x, p.y), 0.1f);
            }
            actor.dispose();
        });
    }
}
