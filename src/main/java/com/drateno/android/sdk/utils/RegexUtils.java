package com.drateno.android.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks for the real-name screens (name, resident ID number) and for channel results.
 */
public class RegexUtils {

    /**
     * Empty text fails, since at least one character is needed. Any character outside
     * U+4E00–U+9FA5 fails too, a space or a middle dot included.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /** 18-digit resident ID: 17 digits, then a digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    /** ISO 7064 MOD 11-2 weights of the first 17 digits, and the check character for each remainder. */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** True when the text is made of Chinese characters only. */
    public static boolean checkChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    /** True for an 18-digit resident ID number with a real birth date and the right check digit. */
    public static boolean checkIdCard(String idNo) {
        // The pattern is checked first, so getBirthday always gets exactly 18 characters.
        if (idNo == null || !ID_CARD.matcher(idNo).matches() || getBirthday(idNo) == null) {
            return false;
        }
        int sum = 0;
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be 'X' or
        // 'x'.
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idNo.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /** Age in whole years from the birth date in an 18-digit ID number; -1 when it can't be read. */
    public static int getBirAgeSex(String idNo) {
        // The length check guards the substring in getBirthday. Birth digits that are not all
        // digits still give -1 there.
        Calendar birth = idNo == null || idNo.length() != 18 ? null : getBirthday(idNo);
        if (birth == null) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        // One year comes off until the birthday is reached. Born month 6 day 15 and checked on
        // month 6 day 14, 24 years later, this gives 23.
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** The birth date (digits 7-14, yyyyMMdd) if it is a real date from 1900 to today, else null. */
    private static Calendar getBirthday(String idNo) {
        String text = idNo.substring(6, 14);
        if (!text.matches("\\d{8}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing, so month 13 or February 30 gives null instead of rolling over.
        format.setLenient(false);
        // This ParsePosition form returns null on failure instead of throwing.
        Date date = format.parse(text, new ParsePosition(0));
        if (date == null || date.getTime() > System.currentTimeMillis()) {
            return null;
        }
        // Uses the device's default time zone and locale.
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        // A date before 1900 is rejected even though it parses.
        return birth.get(Calendar.YEAR) < 1900 ? null : birth;
    }

    /** True when the text is a JSON object or array. */
    public static boolean isJson(String str) {
        if (str == null) {
            return false;
        }
        try {
            // Only the first value is read. A bare string, a number or empty text gives false, and
            // any text after a complete object or array is not looked at.
            Object value = new JSONTokener(str).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }
}
