/*
 * Builds the request signature by reading the game key from the SDK settings, appending it to the
 * request fields and hashing the joined text with MD5, so any field that changes on either side
 * changes the whole sign.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;

import com.lanlevio.platfrom.core.YZXSDK;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GenerateSign {

    /**
     * MD5 (32 lower-case hex digits) of ts, uuid, channel id, game id and the game's key
     * (setting YZX_GAME_KEY), joined in that order; the platform checks it with the same rule.
     */
    public static String getSign(Activity activity, long ts, String uuid, String channelId, String gameId) {
        // getString yields null for a setting that is absent (the tests check this for an unknown
        // key), and string concatenation would then put the text "null" into the signed string.
        String key = YZXSDK.getInstance().getSDKParams(activity).getString("YZX_GAME_KEY");
        // The fields are joined with no separator and ts is written as decimal digits; e.g. ts 99,
        // uuid "a", channel 10001 and game 20001 give "99a1000120001" followed by the key.
        return md5(ts + uuid + channelId + gameId + key);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the 16 digest bytes as an unsigned number, and %032x pads with
            // leading zeros so the sign is always 32 characters long.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this wrapper only turns the
            // checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
