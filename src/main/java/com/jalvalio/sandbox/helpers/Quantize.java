package com.jalvalio.sandbox.helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Median-cut colour reduction over the four ARGB channels.
 */
public class Quantize {
    private static final int[] SHIFTS = {24, 16, 8, 0};

    private static int channel(int color, int shift) {
        return (color >>> shift) & 0xff;
    }

    /**
     * Replaces each entry of pixels by the index of its colour in the returned palette of at most
     * maxColors colours. A picture that has no more colours than that keeps them exactly.
     */
    public static int[] quantizeImage(int[][] pixels, int maxColors) {
        LinkedHashMap<Integer, Integer> indexOf = new LinkedHashMap<>();
        for (int[] column : pixels)
            for (int color : column)
                indexOf.put(color, 0);

        List<int[]> boxes = new ArrayList<>();
        boxes.add(indexOf.keySet().stream().mapToInt(Integer::intValue).toArray());

        // Split the box with the widest channel at its median until there are enough boxes or
        // every box holds one colour.
        while (boxes.size() < maxColors) {
            int best = -1, bestRange = 0, bestShift = 0;
            for (int i = 0; i < boxes.size(); i++) {
                for (int shift : SHIFTS) {
                    int min = 255, max = 0;
                    for (int color : boxes.get(i)) {
                        min = Math.min(min, channel(color, shift));
                        max = Math.max(max, channel(color, shift));
                    }
                    if (max - min > bestRange) {
                        best = i;
                        bestRange = max - min;
                        bestShift = shift;
                    }
                }
            }
            if (best < 0) break;

            int[] box = boxes.remove(best);
            long[] keys = new long[box.length];
            for (int i = 0; i < box.length; i++)
                keys[i] = ((long) channel(box[i], bestShift) << 32) | (box[i] & 0xffffffffL);
            Arrays.sort(keys);
            for (int i = 0; i < box.length; i++)
                box[i] = (int) keys[i];
            boxes.add(Arrays.copyOfRange(box, 0, box.length / 2));
            boxes.add(Arrays.copyOfRange(box, box.length / 2, box.length));
        }

        int[] palette = new int[boxes.size()];
        for (int i = 0; i < boxes.size(); i++) {
            int[] box = boxes.get(i);
            int color = 0;
            for (int shift : SHIFTS) {
                long sum = 0;
                for (int c : box) sum += channel(c, shift);
                color |= (int) (sum / box.length) << shift;
            }
            palette[i] = color;
            for (int c : box) indexOf.put(c, i);
        }

        for (int[] column : pixels)
            for (int y = 0; y < column.length; y++)
                column[y] = indexOf.get(column[y]);
        return palette;
    }
}
