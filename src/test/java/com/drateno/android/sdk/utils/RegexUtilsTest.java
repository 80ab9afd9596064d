package com.drateno.android.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The real-name screens' checks of the name and the resident ID number. */
public class RegexUtilsTest {

    /**
     * The check digit alone is not enough. A number whose weighted digit sum matches its last
     * character must still be refused when its birth date cannot exist.
     */
    @Test
    public void idCardNeedsCheckDigitAndRealBirthDate() {
        assertTrue(RegexUtils.checkIdCard("11010519491231002X"));
        assertTrue(RegexUtils.checkIdCard("110105199003077016"));
        // same first 17 digits, wrong check digit
        assertFalse(RegexUtils.checkIdCard("110105199003077017"));
        // right check digit for the digits, but born on 30 February
        assertFalse(RegexUtils.checkIdCard("440304199902301238"));
    }

    @Test
    public void ageCountsWholeYearsFromTheBirthDate() {
        // The yyyyMMdd date fills characters 7 to 14 of the 18-character number built as "110105"
        // + date + "0010".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar birthday = Calendar.getInstance();
        // Counting back exactly 28 years from today puts the birthday on today, so 28 whole years
        // have passed.
        birthday.add(Calendar.YEAR, -28);
        assertEquals(28, RegexUtils.getBirAgeSex("110105" + format.format(birthday.getTime()) + "0010"));
        // One day later, that birthday is still to come this year, so only 27 whole years count.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(27, RegexUtils.getBirAgeSex("110105" + format.format(birthday.getTime()) + "0010"));
        // A number too short to hold a full birth date gives -1 rather than throwing.
        assertEquals(-1, RegexUtils.getBirAgeSex("1101051990"));
    }

    @Test
    public void realNameMustBeChineseCharacters() {
        // Only Chinese characters pass. One Latin letter or a space makes the whole name fail.
        assertTrue(RegexUtils.checkChinese("张三"));
        assertFalse(RegexUtils.checkChinese("张三a"));
        assertFalse(RegexUtils.checkChinese("Zhang San"));
    }
}
