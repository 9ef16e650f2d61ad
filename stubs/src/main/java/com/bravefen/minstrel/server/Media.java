/*
 * Part of the stand-in for the Minstrel music server (stubs/): makes the audio and cover bytes it
 * serves. Audio is a short PCM WAV melody worked out from the track's id, title and length, so one
 * id always gives the same bytes; covers are solid-colour PNGs whose colour follows the album id.
 */
package com.bravefen.minstrel.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import javax.imageio.ImageIO;

final class Media {
    private static final int RATE = 11025;
    private static final int[] PENTATONIC = {0, 2, 4, 7, 9, 12, 14, 16};

    private Media() {}

    /** Mono 16-bit PCM WAV of [seconds], a pentatonic melody seeded by the track's id and title. */
    static byte[] wav(String id, String title, int seconds) {
        int samples = RATE * Math.max(1, seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + samples * 2).put(ascii("WAVE"))
            .put(ascii("fmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
            .put(ascii("data")).putInt(samples * 2);
        Random r = new Random(id.hashCode() * 31L + title.hashCode());
        double root = 196 * Math.pow(2, r.nextInt(12) / 12.0);
        int noteLen = RATE * (180 + r.nextInt(320)) / 1000;
        double freq = root;
        double phase = 0;
        for (int i = 0; i < samples; i++) {
            int k = i % noteLen;
            if (k == 0) freq = root * Math.pow(2, PENTATONIC[r.nextInt(PENTATONIC.length)] / 12.0);
            double env = Math.min(1, k / (RATE * 0.01)) * Math.exp(-3.0 * k / noteLen)
                * Math.min(1, (samples - i) / (RATE * 0.5));
            phase += 2 * Math.PI * freq / RATE;
            double s = (Math.sin(phase) + 0.3 * Math.sin(2 * phase)) * env * 0.4;
            b.putShort((short) Math.round(s * Short.MAX_VALUE));
        }
        return b.array();
    }

    /** A 256×256 PNG of one colour, its hue taken from [id]. */
    static byte[] cover(String id) {
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xffff) / 65536f, 0.45f, 0.7f);
        for (int y = 0; y < 256; y++) for (int x = 0; x < 256; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
