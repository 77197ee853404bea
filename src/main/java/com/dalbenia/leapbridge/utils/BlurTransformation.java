package com.dalbenia.leapbridge.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs the picture with a box blur of the given radius, run once
 * along the rows and once along the columns.
 */
public class BlurTransformation implements Transformation {

	private final int radius;

	public BlurTransformation(Context context, int radius) {
		this.radius = radius;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] rows = new int[w * h];
		blur(pixels, rows, w, h, 1, w);
		blur(rows, pixels, h, w, w, 1);
		Bitmap output = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		source.recycle();
		return output;
	}

	/** Averages each line of len pixels (step apart; lines are lineStep apart) over radius. */
	private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius);
				int a = 0, r = 0, g = 0, b = 0, n = to - from + 1;
				for (int j = from; j <= to; j++) {
					int p = in[base + j * step];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}

	@Override
	public String key() {
		return "blur(radius=" + radius + ")";
	}
}
