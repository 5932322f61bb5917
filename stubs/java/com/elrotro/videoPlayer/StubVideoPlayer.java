// Stands in for the device's video player (a device part): decodes nothing, shows black for the video's length.
package com.elrotro.videoPlayer;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.nio.ByteBuffer;

public class StubVideoPlayer extends VideoPlayer {
    private Texture black;
    private float duration, time;
    private boolean playing;

    @Override
    public void prepare(FileHandle file) {
        duration = duration(file.readBytes());
        time = 0;
        playing = false;
        prepared();
    }

    @Override
    public void play() {
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (playing && (time += delta) >= duration) {
            playing = false;
            finished();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (black == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.BLACK);
            pixmap.fill();
            black = new Texture(pixmap);
            pixmap.dispose();
        }
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(black, getX(), getY(), getWidth(), getHeight());
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // Removed or its stage disposed: the frame goes too (made again when drawn).
        if (stage == null && black != null) {
            black.dispose();
            black = null;
        }
    }

    /** The length in seconds from the mp4 header: moov/mvhd's duration over its timescale; 0 if not found. */
    static float duration(byte[] mp4) {
        ByteBuffer b = ByteBuffer.wrap(mp4);
        int end = mp4.length;
        for (int pos = 0; pos + 8 <= end; ) {
            long size = b.getInt(pos) & 0xffffffffL;
            String type = new String(mp4, pos + 4, 4);
            int head = 8;
            if (size == 1 && pos + 16 <= end) {
                size = b.getLong(pos + 8);
                head = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < head || pos + size > end) {
                break;
            }
            if (type.equals("moov")) {
                // Walk the boxes inside moov.
                end = (int) (pos + size);
                pos += head;
            } else if (type.equals("mvhd") && size >= head + 32) {
                int p = pos + head;
                // Version 1 has 64-bit times and duration, version 0 32-bit ones.
                if (mp4[p] == 1) {
                    return (float) b.getLong(p + 24) / (b.getInt(p + 20) & 0xffffffffL);
                }
                return (float) (b.getInt(p + 16) & 0xffffffffL) / (b.getInt(p + 12) & 0xffffffffL);
            } else {
                pos += size;
            }
        }
        return 0;
    }
}
