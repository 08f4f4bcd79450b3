/*
 * Keeps the "Future" object of the data, or an empty object when Store.object gives null, as the
 * word tables that the instance methods read through words(). Each of those methods picks entries
 * by Math.floorMod of a hash or a measured value over the list size, so the same input always
 * picks the same entries, and a list that comes back empty is skipped. loveMeter and world are
 * static and never touch the tables.
 */
package com.selnenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * Works out the answers of the "Future" and "World" channels from what the user sent: two names
 * give a love-meter percentage, a name gives its letter value and traits or an acrostic poem, a
 * palm picture is measured, a sign and a day give a horoscope, a city gives its local time and a
 * currency its exchange rate. The word tables come from the data file ("Future").
 */
class Oracle {

    private final JsonObject tables;

    Oracle(JsonObject data) {
        JsonObject f = Store.object(data, "Future");
        tables = f == null ? new JsonObject() : f;
    }

    //region love meter
    /** A percentage from two names; the same pair gives the same result in either order. */
    static int loveMeter(String text) {
        String[] names = text.split("\\+", 2);
        String a = letters(names[0]);
        String b = names.length > 1 ? letters(names[1]) : "";
        if (a.compareTo(b) > 0) {
            String t = a;
            a = b;
            b = t;
        }
        StringBuilder rest = new StringBuilder(b);
        int common = 0;
        int remaining = 0;
        for (int k = 0; k < a.length(); k++) {
            int at = rest.indexOf(String.valueOf(a.charAt(k)));
            if (at >= 0) {
                common++;
                rest.deleteCharAt(at);
            } else {
                remaining++;
            }
        }
        remaining += rest.length();
        return Math.floorMod(common * 17 + remaining * 7 + (a + "+" + b).hashCode(), 101);
    }
    //endregion

    //region names
    /** Letter value of a name (Latin letters 1..9 in turn, Arabic letters by their abjad value). */
    int letterValue(String name) {
        JsonObject abjad = Store.object(tables, "Abjad");
        int sum = 0;
        for (char c : name.toLowerCase(Locale.ROOT).toCharArray()) {
            if (c >= 'a' && c <= 'z') sum += (c - 'a') % 9 + 1;
            else if (abjad != null && Store.has(abjad, String.valueOf(c))) sum += Store.i(abjad, String.valueOf(c));
        }
        return sum;
    }

    static int digitalRoot(int n) {
        return n <= 0 ? 0 : 1 + (n - 1) % 9;
    }

    String nameMeaning(String name) {
        String clean = name.trim();
        int value = letterValue(clean);
        int root = digitalRoot(value);
        List<String> traits = words(Store.object(tables, "Numerology"), String.valueOf(root));
        String traitText = traits.isEmpty() ? "no traits known" : String.join(", ", traits);
        return clean + ": number " + root + " (letter value " + value + ") - " + traitText;
    }

    /** An acrostic: one line per letter of the name, chosen by the name and the letter's place. */
    String poem(String name) {
        String clean = name.trim();
        JsonObject acrostic = Store.object(tables, "Acrostic");
        List<String> fallback = words(tables, "AcrosticFallback");
        StringBuilder sb = new StringBuilder();
        int seed = clean.toLowerCase(Locale.ROOT).hashCode();
        int place = 0;
        for (char c : clean.toCharArray()) {
            if (!Character.isLetter(c)) continue;
            String letter = String.valueOf(c).toLowerCase(Locale.ROOT);
            List<String> lines = words(acrostic, letter);
            String line;
            if (!lines.isEmpty()) {
                line = lines.get(Math.floorMod(seed + place, lines.size()));
            } else if (!fallback.isEmpty()) {
                line = fallback.get(Math.floorMod(seed + place, fallback.size())).replace("{L}", String.valueOf(c));
            } else {
                line = String.valueOf(c);
            }
            if (sb.length() > 0) sb.append('\n');
            sb.append(line);
            place++;
        }
        return sb.toString();
    }
    //endregion

    //region palm
    /** Measures a palm picture (brightness, contrast, checksum) and reads its three lines from them. */
    String palm(byte[] picture) {
        long sum = 0;
        long squares = 0;
        for (byte b : picture) {
            int v = b & 0xff;
            sum += v;
            squares += (long) v * v;
        }
        int n = Math.max(1, picture.length);
        double mean = (double) sum / n;
        double deviation = Math.sqrt(Math.max(0, (double) squares / n - mean * mean));
        CRC32 crc = new CRC32();
        crc.update(picture);
        long check = crc.getValue();
        List<String> lengths = words(tables, "PalmLengths");
        List<String> shapes = words(tables, "PalmShapes");
        List<String> meanings = words(tables, "PalmMeanings");
        int life = 1 + (int) (check % 10);
        int heart = (int) Math.round(deviation) % Math.max(1, shapes.size());
        int head = (int) Math.round(mean) % Math.max(1, meanings.size());
        String lifeWord = lengths.isEmpty() ? "" : lengths.get(Math.min(lengths.size() - 1, (life - 1) * lengths.size() / 10));
        return "life line " + lifeWord + " (" + life + "/10), heart line "
                + (shapes.isEmpty() ? "" : shapes.get(heart)) + ", head line "
                + (meanings.isEmpty() ? "" : meanings.get(head));
    }
    //endregion

    //region horoscope
    /** A day's reading for a sign, picked from the tables by the sign and the date. */
    String horoscope(String sign, String date) {
        int seed = (sign.toLowerCase(Locale.ROOT) + "|" + date).hashCode();
        List<String> moods = words(tables, "HoroscopeMoods");
        List<String> areas = words(tables, "HoroscopeAreas");
        List<String> advice = words(tables, "HoroscopeAdvice");
        StringBuilder sb = new StringBuilder(sign).append(", ").append(date).append(": ");
        if (!moods.isEmpty()) sb.append(moods.get(Math.floorMod(seed, moods.size()))).append(' ');
        if (!areas.isEmpty()) sb.append(areas.get(Math.floorMod(seed / 7, areas.size()))).append(' ');
        if (!advice.isEmpty()) sb.append(advice.get(Math.floorMod(seed / 49, advice.size()))).append(' ');
        sb.append("Lucky number: ").append(1 + Math.floorMod(seed / 343, 9)).append('.');
        return sb.toString();
    }
    //endregion

    //region world
    /** What a World channel child answers: its local time, or its exchange rate against the dollar. */
    static String world(JsonObject child) {
        String name = Store.loc(child.get("Title"), "en");
        if (Store.has(child, "TimeZone")) {
            ZonedDateTime t = ZonedDateTime.now(ZoneId.of(Store.s(child, "TimeZone")));
            return "Local time in " + name + ": " + t.format(DateTimeFormatter.ofPattern("HH:mm, EEEE d MMMM", Locale.ENGLISH))
                    + " (UTC" + t.getOffset().getId().replace("Z", "+00:00") + ")";
        }
        if (Store.has(child, "RateToUSD")) {
            BigDecimal rate = Store.dec(child, "RateToUSD");
            String code = Store.s(child, "Currency");
            BigDecimal back = rate.signum() == 0 ? BigDecimal.ZERO : new BigDecimal(100).divide(rate, 2, RoundingMode.HALF_UP);
            return "1 USD = " + rate.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + " " + code
                    + "; 100 " + code + " = " + back.toPlainString() + " USD";
        }
        return name;
    }
    //endregion

    private static String letters(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toLowerCase(Locale.ROOT).toCharArray()) {
            if (Character.isLetter(c)) sb.append(c);
        }
        return sb.toString();
    }

    private static List<String> words(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonArray a = Store.array(o, key);
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }
}
