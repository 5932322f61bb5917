/*
 * Hands out reusable particle actors that are all built from one plist path and texture. newObject
 * turns on auto-remove-on-finish for each new actor. When remove() succeeds, the actor goes back
 * into the pool that created it. Every actor shares one static cache of parsed plist dictionaries,
 * keyed by path, so each file is parsed once until any actor is disposed.
 */
package com.elrotro.particleutil;

import cn.mirato.utils.Resource;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

import java.util.HashMap;
import java.util.Map;

public class CCParticleActorPool extends Pool<CCParticleActorPool.MTCCParticleActor> {

    private String filePath;
    private Texture texture;

    public CCParticleActorPool(int initialCapacity, int max, String filePath, Texture texture) {
        super(initialCapacity, max);
        this.filePath = filePath;
        this.texture = texture;
    }

    @Override
    protected MTCCParticleActor newObject() {
        // Each actor keeps a reference to this pool so its remove() can return it here.
        MTCCParticleActor object = new MTCCParticleActor(filePath, texture, this);
        object.setAutoRemoveOnFinish(true);
        return object;
    }

    public static class MTCCParticleActor extends CCParticleActor implements Disposable {
        /**
         * Static, so one cache serves every pool and every actor; the key is the plist path
         * exactly as given.
         */
        static Map<String, ObjectMap<String, Object>> LyUMap = new HashMap<String, ObjectMap<String, Object>>();
        private CCParticleActorPool pool;

        public MTCCParticleActor(String filePath, Texture texture, CCParticleActorPool pool) {
            super(filePath, texture);
            this.pool = pool;
        }

        @Override
        public boolean remove() {
            boolean remove = super.remove();
            // Freeing only on a successful removal stops a second remove() call from putting the
            // same actor into the pool twice.
            if (remove) {
                pool.free(this);
            }
            return remove;
        }

        @Override
        protected void initWithFileAndTexture(String plistFile, Texture texture) {
            FileHandle fh = Resource.getFile(plistFile);
            String path = fh.parent().path();
            if (LyUMap.containsKey(plistFile)) {
                this.initWithDictionary(LyUMap.get(plistFile), path, texture);
            } else {
                // On a cache miss the file is parsed once and stored; later actors using the same
                // path reuse that dictionary.
                ObjectMap<String, Object> dic = LyU.createDictionaryWithContentsOfFile(fh);
                LyUMap.put(plistFile, dic);
                this.initWithDictionary(LyUMap.get(plistFile), path, texture);
            }
        }

        @Override
        public void dispose() {
            super.dispose();
            // This clears the shared cache for all actors, so the next initialisation of any path
            // parses its file again.
            LyUMap.clear();
        }
    }
}
