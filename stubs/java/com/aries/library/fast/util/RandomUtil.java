package com.aries.library.fast.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Stand-in for the FastLib fork's RandomUtil (FastLib is not served by a registry):
 * random ints in a closed range and random strings of ASCII letters (nonces, OAuth state).
 */
public class RandomUtil {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    /** A random int in [min, max], both ends included. */
    public static int getRandom(int min, int max) {
        if (max < min) {
            int t = min;
            min = max;
            max = t;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** A string of length random letters a-z, A-Z. */
    public static String getRandomLetters(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return builder.toString();
    }
}
