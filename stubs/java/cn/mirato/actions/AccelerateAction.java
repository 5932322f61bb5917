// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Jumps: the actor leaves its place with a start velocity and lands back on it, bounces times, each
 * bounce's velocity divided by damping. An extra constant acceleration bends every arc. The actor
 * is back on its place when the action ends, so jumps never drift.
 */
public class AccelerateAction extends TemporalAction {
    private final Vector2 velocity = new Vector2(), acceleration = new Vector2();
    private float damping, bounces;
    private float lastX, lastY;

    public static AccelerateAction create(Vector2 velocity, Vector2 acceleration, float damping, float bounces, float duration) {
        AccelerateAction action = new AccelerateAction();
        action.velocity.set(velocity);
        action.acceleration.set(acceleration);
        action.damping = damping;
        action.bounces = Math.max(1, bounces);
        action.setDuration(duration);
        return action;
    }

    @Override
    protected void begin() {
        lastX = lastY = 0;
    }

    @Override
    protected void update(float percent) {
        int count = (int) bounces;
        float arc = getDuration() / count;
        int k = Math.min((int) (percent * count), count - 1);
        float t = percent * getDuration() - k * arc;
        float speed = (float) Math.pow(damping, -k);
        // v t (1 - t / arc) rises and falls back to 0 within one arc; the acceleration term too
        float x = speed * velocity.x * t * (1 - t / arc) + 0.5f * acceleration.x * t * (t - arc);
        float y = speed * velocity.y * t * (1 - t / arc) + 0.5f * acceleration.y * t * (t - arc);
        if (percent >= 1) {
            x = y = 0;
        }
        target.moveBy(x - lastX, y - lastY);
        lastX = x;
        lastY = y;
    }
}
