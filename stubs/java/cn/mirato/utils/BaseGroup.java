// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

public class BaseGroup extends Group implements Dispose {
    public void addActors(Actor... actors) {
        for (Actor actor : actors) {
            addActor(actor);
        }
    }

    /** Disposes the children that can be disposed; the group stays on its stage. */
    @Override
    public void dispose() {
        for (Actor child : getChildren()) {
            if (child instanceof Dispose) {
                ((Dispose) child).dispose();
            } else if (child instanceof Disposable) {
                ((Disposable) child).dispose();
            }
        }
    }
}
