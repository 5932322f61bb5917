/*
 * Loads a cocos2d-style particle plist through LyU into a key map, and initWithDictionary copies
 * its numbers into fields and fills a fixed pool of maxParticles particles. While the emitter is
 * active, act emits particles at maxParticles / lifespan per second. act then ages and moves each
 * live particle and steps its colour, size and spin toward their end values, so they arrive
 * exactly at death. draw renders each live particle as a square of the texture, tinted by its
 * colour and the actor's colour, using the file's blend function, and restores the batch's earlier
 * blend and colour. Dead particles are swapped to the end of the pool and reused, and restart runs
 * each time the actor gets a parent.
 */
package com.elrotro.particleutil;

import cn.mirato.utils.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A particle emitter read from a particle plist as cocos2d particle editors write it, in gravity
 * (emitterType 0) or radial (emitterType 1) mode. Particles are positioned relative to the actor.
 */
public class CCParticleActor extends Actor {
    /**
     * Key suffixes for colours; index 0..3 matches the order of the colour arrays, red, green,
     * blue, alpha.
     */
    private static final String[] RGBA = {"Red", "Green", "Blue", "Alpha"};

    private Texture texture;
    /**
     * ownsTexture marks a texture loaded here, which dispose or a later initWithDictionary frees.
     */
    private boolean ownsTexture, autoRemoveOnFinish, active, radial;
    private int blendSrc, blendDst;
    private float duration, elapsed, emitCounter, emissionRate, life, lifeVar, angle, angleVar, posVarX, posVarY;
    private float gravityX, gravityY, speed, speedVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar;
    private float startRadius, startRadiusVar, endRadius, endRadiusVar, rotatePerSecond, rotatePerSecondVar;
    private float startSize, startSizeVar, endSize, endSizeVar, startSpin, startSpinVar, endSpin, endSpinVar;
    private final float[] startColor = new float[4], startColorVar = new float[4];
    private final float[] endColor = new float[4], endColorVar = new float[4];
    // Live particles are particles[0 .. particleCount - 1].
    Particle[] particles = new Particle[0];
    int particleCount;

    /**
     * Per-particle state, with rates per second: gravity mode uses x, y as position and dirX, dirY
     * as velocity; radial mode uses angle in radians and radius.
     */
    static class Particle {
        float x, y, dirX, dirY, radialAccel, tangentialAccel, angle, degreesPerSecond, radius, deltaRadius;
        float size, deltaSize, rotation, deltaRotation, timeToLive;
        final float[] color = new float[4], deltaColor = new float[4];
    }

    public CCParticleActor(String filePath, Texture texture) {
        initWithFileAndTexture(filePath, texture);
    }

    protected void initWithFileAndTexture(String filePath, Texture texture) {
        FileHandle file = Resource.getFile(filePath);
        initWithDictionary(LyU.createDictionaryWithContentsOfFile(file), file.parent().path(), texture);
    }

    /** Reads the emitter; without a texture, the one named by textureFileName in dirPath is loaded and owned. */
    protected void initWithDictionary(ObjectMap<String, Object> d, String dirPath, Texture texture) {
        // All Particle objects are made up front, so emitting and stepping never allocate.
        int max = (int) num(d, "maxParticles");
        particles = new Particle[max];
        for (int i = 0; i < max; i++) {
            particles[i] = new Particle();
        }
        duration = num(d, "duration");
        life = num(d, "particleLifespan");
        lifeVar = num(d, "particleLifespanVariance");
        // Emission refills the pool about once per lifespan: 100 particles with a 2 s life gives
        // 50 per second, one every 0.02 s.
        emissionRate = max / life;
        angle = num(d, "angle");
        angleVar = num(d, "angleVariance");
        posVarX = num(d, "sourcePositionVariancex");
        posVarY = num(d, "sourcePositionVariancey");
        // Any emitterType other than 1 runs in gravity mode.
        radial = num(d, "emitterType") == 1;
        gravityX = num(d, "gravityx");
        gravityY = num(d, "gravityy");
        speed = num(d, "speed");
        speedVar = num(d, "speedVariance");
        radialAccel = num(d, "radialAcceleration");
        radialAccelVar = num(d, "radialAccelVariance");
        tangentialAccel = num(d, "tangentialAcceleration");
        tangentialAccelVar = num(d, "tangentialAccelVariance");
        // maxRadius is the radius a particle starts at, and minRadius is the radius it ends at.
        startRadius = num(d, "maxRadius");
        startRadiusVar = num(d, "maxRadiusVariance");
        endRadius = num(d, "minRadius");
        endRadiusVar = num(d, "minRadiusVariance");
        rotatePerSecond = num(d, "rotatePerSecond");
        rotatePerSecondVar = num(d, "rotatePerSecondVariance");
        startSize = num(d, "startParticleSize");
        startSizeVar = num(d, "startParticleSizeVariance");
        endSize = num(d, "finishParticleSize");
        endSizeVar = num(d, "finishParticleSizeVariance");
        startSpin = num(d, "rotationStart");
        startSpinVar = num(d, "rotationStartVariance");
        endSpin = num(d, "rotationEnd");
        endSpinVar = num(d, "rotationEndVariance");
        for (int c = 0; c < 4; c++) {
            startColor[c] = num(d, "startColor" + RGBA[c]);
            startColorVar[c] = num(d, "startColorVariance" + RGBA[c]);
            endColor[c] = num(d, "finishColor" + RGBA[c]);
            endColorVar[c] = num(d, "finishColorVariance" + RGBA[c]);
        }
        // Without these keys, ordinary alpha blending is used.
        blendSrc = d.containsKey("blendFuncSource") ? (int) num(d, "blendFuncSource") : GL20.GL_SRC_ALPHA;
        blendDst = d.containsKey("blendFuncDestination") ? (int) num(d, "blendFuncDestination") : GL20.GL_ONE_MINUS_SRC_ALPHA;
        // Re-reading an emitter frees a texture this actor loaded earlier before replacing it.
        if (ownsTexture) {
            this.texture.dispose();
        }
        ownsTexture = texture == null;
        // textureFileName is resolved in the plist's own folder.
        this.texture = ownsTexture ? new Texture(Gdx.files.absolute(dirPath).child((String) d.get("textureFileName"))) : texture;
        restart();
    }

    private static float num(ObjectMap<String, Object> d, String key) {
        Object o = d.get(key);
        // A missing key or a non-numeric value reads as 0, and numeric strings are parsed.
        return o instanceof Number ? ((Number) o).floatValue() : o instanceof String ? Float.parseFloat((String) o) : 0;
    }

    private static float rnd() {
        // Uniform in [-1, 1], so each "value + variance * rnd()" lies within value ± variance.
        return MathUtils.random(-1f, 1f);
    }

    private void restart() {
        active = true;
        // The pool is not cleared; the old particles are simply treated as dead and reused.
        elapsed = emitCounter = 0;
        particleCount = 0;
    }

    /** When set, a finished emitter (duration over, last particle dead) removes itself. */
    public void setAutoRemoveOnFinish(boolean autoRemoveOnFinish) {
        this.autoRemoveOnFinish = autoRemoveOnFinish;
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // Emission starts again each time the actor is added (pooled actors are reused).
        if (parent != null) {
            restart();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (active && emissionRate > 0) {
            // rate is the number of seconds between two emissions.
            float rate = 1 / emissionRate;
            // While the pool is full the counter does not grow, so freed slots are not refilled in
            // a burst.
            if (particleCount < particles.length) {
                emitCounter += delta;
            }
            // With rate 0.02 and delta 0.05, the counter of 0.05 emits two particles and keeps
            // 0.01 for the next frame.
            while (particleCount < particles.length && emitCounter > rate) {
                addParticle();
                emitCounter -= rate;
            }
            elapsed += delta;
            // A duration of -1 emits forever; otherwise emission stops after duration seconds
            // while live particles play out.
            if (duration != -1 && duration < elapsed) {
                active = false;
            }
        }
        // After a swap, i is not advanced, so the particle moved in from the end is aged in this
        // same pass.
        for (int i = 0; i < particleCount; ) {
            Particle p = particles[i];
            p.timeToLive -= delta;
            if (p.timeToLive <= 0) {
                // Swap the dead particle with the last live one.
                particles[i] = particles[--particleCount];
                particles[particleCount] = p;
                continue;
            }
            if (radial) {
                p.angle += p.degreesPerSecond * delta;
                p.radius += p.deltaRadius * delta;
                // The minus signs place the particle at angle + 180 degrees from the emitter.
                p.x = -MathUtils.cos(p.angle) * p.radius;
                p.y = -MathUtils.sin(p.angle) * p.radius;
            } else {
                // Radial acceleration along the direction from the emitter, tangential across it.
                float len = (float) Math.sqrt(p.x * p.x + p.y * p.y);
                float rx = len > 0 ? p.x / len : 0, ry = len > 0 ? p.y / len : 0;
                // (rx, ry) is the unit vector away from the emitter, and (-ry, rx) is that vector
                // turned 90 degrees counterclockwise; a particle exactly at the emitter feels only
                // gravity.
                p.dirX += (rx * p.radialAccel - ry * p.tangentialAccel + gravityX) * delta;
                p.dirY += (ry * p.radialAccel + rx * p.tangentialAccel + gravityY) * delta;
                p.x += p.dirX * delta;
                p.y += p.dirY * delta;
            }
            for (int c = 0; c < 4; c++) {
                p.color[c] += p.deltaColor[c] * delta;
            }
            // Size is clamped at 0 so a shrinking particle never turns negative.
            p.size = Math.max(0, p.size + p.deltaSize * delta);
            p.rotation += p.deltaRotation * delta;
            i++;
        }
        // Without autoRemoveOnFinish, a finished emitter stays in the stage and draws nothing.
        if (!active && particleCount == 0 && autoRemoveOnFinish) {
            remove();
        }
    }

    private void addParticle() {
        // The caller has already checked particleCount < particles.length.
        Particle p = particles[particleCount++];
        // Lifespan is clamped at 0, and every delta below is divided by it.
        float ttl = p.timeToLive = Math.max(0, life + lifeVar * rnd());
        p.x = posVarX * rnd();
        p.y = posVarY * rnd();
        for (int c = 0; c < 4; c++) {
            // Start and end colours are clamped to [0, 1], and the delta reaches the end colour at
            // death: alpha 1 to 0 over 2 s gives -0.5 per second.
            p.color[c] = MathUtils.clamp(startColor[c] + startColorVar[c] * rnd(), 0, 1);
            p.deltaColor[c] = (MathUtils.clamp(endColor[c] + endColorVar[c] * rnd(), 0, 1) - p.color[c]) / ttl;
        }
        p.size = Math.max(0, startSize + startSizeVar * rnd());
        // A finish size of -1 keeps the start size.
        p.deltaSize = endSize == -1 ? 0 : (Math.max(0, endSize + endSizeVar * rnd()) - p.size) / ttl;
        // Spin is stepped linearly from the start angle to the end angle over the particle's life.
        p.rotation = startSpin + startSpinVar * rnd();
        p.deltaRotation = (endSpin + endSpinVar * rnd() - p.rotation) / ttl;
        // The file gives angles in degrees; particle motion uses radians.
        float a = (angle + angleVar * rnd()) * MathUtils.degreesToRadians;
        if (radial) {
            // From maxRadius towards minRadius (-1: stays at maxRadius), turning rotatePerSecond.
            p.radius = startRadius + startRadiusVar * rnd();
            p.deltaRadius = ((endRadius == -1 ? p.radius : endRadius + endRadiusVar * rnd()) - p.radius) / ttl;
            p.angle = a;
            // Despite its name, degreesPerSecond holds radians per second, matching p.angle.
            p.degreesPerSecond = (rotatePerSecond + rotatePerSecondVar * rnd()) * MathUtils.degreesToRadians;
        } else {
            // In gravity mode the start velocity is speed ± speedVar along the emission angle.
            float s = speed + speedVar * rnd();
            p.dirX = MathUtils.cos(a) * s;
            p.dirY = MathUtils.sin(a) * s;
            p.radialAccel = radialAccel + radialAccelVar * rnd();
            p.tangentialAccel = tangentialAccel + tangentialAccelVar * rnd();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // With no live particles the batch state is left untouched.
        if (particleCount == 0) {
            return;
        }
        // The batch's blend functions and colour are saved so later actors draw with them
        // unchanged.
        int src = batch.getBlendSrcFunc(), dst = batch.getBlendDstFunc();
        int srcAlpha = batch.getBlendSrcFuncAlpha(), dstAlpha = batch.getBlendDstFuncAlpha();
        float oldColor = batch.getPackedColor();
        batch.setBlendFunction(blendSrc, blendDst);
        Color tint = getColor();
        // The whole texture is scaled to a p.size square, with the origin at half so rotation
        // turns it about its centre.
        int w = texture.getWidth(), h = texture.getHeight();
        for (int i = 0; i < particleCount; i++) {
            Particle p = particles[i];
            float half = p.size / 2;
            // A particle's colour is multiplied by the actor's colour, and its alpha also by the
            // parent's alpha.
            batch.setColor(p.color[0] * tint.r, p.color[1] * tint.g, p.color[2] * tint.b, p.color[3] * tint.a * parentAlpha);
            // Rotation in the file is clockwise.
            batch.draw(texture, getX() + p.x - half, getY() + p.y - half, half, half, p.size, p.size, 1, 1,
                    -p.rotation, 0, 0, w, h, false, false);
        }
        batch.setPackedColor(oldColor);
        // The separate restore puts back both the colour and alpha blend functions that
        // setBlendFunction overwrote.
        batch.setBlendFunctionSeparate(src, dst, srcAlpha, dstAlpha);
    }

    /**
     * A texture passed in by the caller is never freed here, and a second dispose does nothing.
     */
    public void dispose() {
        if (ownsTexture) {
            texture.dispose();
        }
        ownsTexture = false;
    }
}
