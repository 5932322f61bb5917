// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The asset manager every widget loads through. Asset index classes (com.elrotro.R.R$common$window
 * ...) hold one String constant per file; addDir queues them all.
 */
public class Resource extends AssetManager {
    protected static Resource instance;

    public Resource(FileHandleResolver resolver) {
        super(resolver);
        // libGDX's AssetManager has no loader of its own for SkeletonData or for a bare
        // FileHandle, so these two registrations are what let typeOf send json files and files of
        // unknown extension through load().
        setLoader(SkeletonData.class, new SkeletonDataLoader(resolver));
        setLoader(FileHandle.class, new FileLoader(resolver));
        instance = this;
    }

    public static Resource getResource() {
        return instance;
    }

    public static FileHandle getFile(String path) {
        return instance.file(path);
    }

    public FileHandle file(String path) {
        return getFileHandleResolver().resolve(path);
    }

    /** Loads the asset on the spot when it was not queued. Not synchronized: the loader thread needs the lock meanwhile. */
    public <T> T get(String path) {
        // Unlike AssetManager.get(String), which throws when the asset is not loaded, this queues
        // the path and blocks in finishLoadingAsset until it and its dependencies, such as the
        // atlas a skeleton json reads, are loaded.
        if (!isLoaded(path)) {
            add(path);
            finishLoadingAsset(path);
        }
        return super.get(path);
    }

    /** Queues a file by its extension. */
    public void add(String path) {
        if (!isLoaded(path)) {
            load(path, typeOf(path));
        }
    }

    public void addAll(String... paths) {
        for (String path : paths) {
            add(path);
        }
    }

    public void addDir(String className) {
        Class<?> dir = findDir(className);
        if (dir != null) {
            addDir(dir);
        }
    }

    public void addDir(Class<?> dir) {
        for (String path : getPaths(dir)) {
            add(path);
        }
    }

    public void removeDir(String className) {
        Class<?> dir = findDir(className);
        if (dir != null) {
            removeDir(dir);
        }
    }

    public synchronized void removeDir(Class<?> dir) {
        for (String path : getPaths(dir)) {
            if (isLoaded(path)) {
                unload(path);
            }
        }
    }

    /** The paths held in the String constants of an asset index class. */
    public Array<String> getPaths(Class<?> dir) {
        Array<String> paths = new Array<String>();
        for (Field field : dir.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                try {
                    paths.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return paths;
    }

    /** The skeleton beside an atlas (or its json), loaded with that atlas. */
    public SkeletonData getSkeletonData(String path) {
        return get(path.replace(".atlas", ".json"));
    }

    protected <T> T getSound(String path) {
        return get(path);
    }

    protected void loadSound(String path) {
        add(path);
    }

    private Class<?> findDir(String className) {
        try {
            return Class.forName(className, true, BaseGame.getLessonLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Class<?> typeOf(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("png") || ext.equals("jpg")) {
            return Texture.class;
        } else if (ext.equals("atlas")) {
            return TextureAtlas.class;
        } else if (ext.equals("json")) {
            return SkeletonData.class;
        } else if (ext.equals("mp3") || ext.equals("ogg") || ext.equals("wav")) {
            return Sound.class;
        }
        return FileHandle.class;
    }

    /** A Spine skeleton json, read with the atlas of the same name beside it. */
    private static class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.Parameters> {
        SkeletonDataLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        private static String atlasOf(String fileName) {
            return fileName.substring(0, fileName.length() - ".json".length()) + ".atlas";
        }

        @Override
        public void loadAsync(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
        }

        @Override
        public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
            TextureAtlas atlas = manager.get(atlasOf(fileName), TextureAtlas.class);
            return new SkeletonJson(atlas).readSkeletonData(file);
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameters parameter) {
            Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
            deps.add(new AssetDescriptor<TextureAtlas>(atlasOf(fileName), TextureAtlas.class));
            return deps;
        }

        static class Parameters extends AssetLoaderParameters<SkeletonData> {
        }
    }

    /** Any other file (plist, text, video) is kept as its handle. */
    private static class FileLoader extends SynchronousAssetLoader<FileHandle, FileLoader.Parameters> {
        FileLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public FileHandle load(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
            return file;
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameters parameter) {
            return null;
        }

        static class Parameters extends AssetLoaderParameters<FileHandle> {
        }
    }
}
