/*
 * Turns a JSON rule set into limits on play time, play hours and payment for one user. For each
 * section it picks the first rule whose inclusive age range holds the age passed to create. create
 * stores the age and holiday flag, splits the input into the check_played, check_hours and
 * check_payment sections, and hands each section to its own parser. Each parser writes into one of
 * three inner template objects, which are built once in the constructor. Callers read the results
 * through isExistLimit and the template getters after create returns. The getters hand out those
 * same objects, so a later create changes what an earlier caller already holds.
 */
package com.drateno.android.sdk.entity;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1ImpubicProtectConfig {
    /**
     * Stays -1 until create stores a value, and every rule's bounds are compared against it; with
     * -1, only a rule whose age_min is negative can match.
     */
    private int age = -1;
    private boolean isHoliday = false;
    /**
     * Set by create to true when at least one of the three sections found a rule covering the age.
     */
    private boolean existLimit = false;
    private YipPlaytime yPlayed;
    private YipPlayhours yHours;
    private YipPayment yPayment;
    /**
     * The three templates are assigned only here and are never replaced, so references returned by
     * the getters stay valid across repeated create calls.
     */
    public Yodo1ImpubicProtectConfig() {
        yPlayed = new YipPlaytime();
        yHours = new YipPlayhours();
        yPayment = new YipPayment();
    }

    public boolean isExistLimit() {
        return existLimit;
    }

    public YipPlaytime getPlaytimeTemplate(){
        return yPlayed;
    }

    public YipPlayhours getPlayhoursTemplate(){
        return yHours;
    }

    public YipPayment getPaymentTemplate(){
        return yPayment;
    }

    /**
     * Returns this for chaining. It returns at once with existLimit false only when the JSON is
     * empty and the age is negative. Otherwise age and isHoliday are stored first, because the
     * three section parsers read them. A failure to parse the outer JSON is printed and swallowed,
     * which leaves existLimit and the templates as they were.
     */
    public Yodo1ImpubicProtectConfig create(int _age, boolean _isHoliday, String jsonStr) {
        if (TextUtils.isEmpty(jsonStr) && _age < 0){
            existLimit = false;
            return this;
        }
        age = _age;
        isHoliday = _isHoliday;
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // optString gives empty text for a missing key, and each parser treats that as a
            // closed section; a nested object comes back as its JSON text and is parsed again by
            // the parser.
            String check_played = obj.optString("check_played");
            String check_hours = obj.optString("check_hours");
            String check_payment = obj.optString("check_payment");
            // All three parsers run before the check below, so every template is updated even when
            // an earlier section already matched.
            boolean needPlayed = createPlaytimeTemplate(check_played);
            boolean needHours = createPlayhoursTemplate(check_hours);
            boolean neddPayment = createPaymentTemplate(check_payment);
            // Example: a matching play-time rule with no hours or payment match gives true, false,
            // false, so existLimit becomes true.
            if (!needPlayed && !needHours && !neddPayment){
                existLimit = false;
            }else {
                existLimit = true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns true only when state is 1 and some rule covers the age. open follows the state
     * alone, so a section can be open while no rule matches (open true, result false).
     */
    private boolean createPlaytimeTemplate(String jsonStr){
        boolean isExist = false;
        if (TextUtils.isEmpty(jsonStr)) {
            yPlayed.open = false;
            return isExist;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // A missing state reads as 0 and closes the section; the text "1" also counts as 1.
            int state = obj.optInt("state");
            if (state == 1){
                yPlayed.open = true;
                // rule may be an embedded array or a string holding one; optString yields the
                // array's JSON text in both cases, which is then parsed again.
                String ruleStr = obj.optString("rule");
                JSONArray ruleArray = new JSONArray(ruleStr);
                if (ruleArray.length() > 0){
                    for (int i=0;i<ruleArray.length();i++){
                        if (ruleArray.get(i) != null){
                            if (!TextUtils.isEmpty(ruleArray.get(i).toString())){
                                // Each element is turned to text and parsed as an object, so it
                                // may be an object or a string holding one. An element that fails
                                // to parse ends the whole loop through the catch, and later rules
                                // are not tried.
                                JSONObject ruleObj = new JSONObject(ruleArray.get(i).toString());
                                int ageMin = ruleObj.optInt("age_min");
                                int ageMax = ruleObj.optInt("age_max");
                                // Both bounds are inclusive, and missing bounds read as 0.
                                // Example: with age 8 and rules 0..7 then 8..17, the first fails,
                                // the second matches, and the return below stops the search, so
                                // any later overlapping rule is ignored.
                                if (age >= ageMin && age <= ageMax){
                                    isExist = true;
                                    int error_code = ruleObj.optInt("error_code");
                                    int day_offwork = ruleObj.optInt("day_offwork");
                                    int day_work = ruleObj.optInt("day_work");
                                    yPlayed.ageMin = ageMin;
                                    yPlayed.ageMax = ageMax;
                                    // The holiday flag from create picks the limit: with day_work
                                    // 90 and day_offwork 180, a holiday stores 180.
                                    if (isHoliday){
                                        yPlayed.playtime = day_offwork;
                                    }else {
                                        yPlayed.playtime = day_work;
                                    }
                                    return isExist;
                                }
                            }
                        }

                    }
                }
            }else {
                yPlayed.open = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when no rule matched, the state was not 1, or parsing failed; ageMin, ageMax and
        // playtime then keep whatever values they held before.
        return isExist;
    }

    /**
     * Same scan as the play-time parser, but a match stores the rule's time_start and time_end
     * exactly as given, with no check of their format.
     */
    private boolean createPlayhoursTemplate(String jsonStr){
        boolean isExist = false;
        if (TextUtils.isEmpty(jsonStr)) {
            yHours.open = false;
            return isExist;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            int state = obj.optInt("state");
            if (state == 1){
                yHours.open = true;
                String ruleStr = obj.optString("rule");
                JSONArray ruleArray = new JSONArray(ruleStr);
                if (ruleArray.length() > 0){
                    for (int i=0;i<ruleArray.length();i++){
                        if (ruleArray.get(i) != null){
                            if (!TextUtils.isEmpty(ruleArray.get(i).toString())){
                                JSONObject ruleObj = new JSONObject(ruleArray.get(i).toString());
                                int ageMin = ruleObj.optInt("age_min");
                                int ageMax = ruleObj.optInt("age_max");
                                if (age >= ageMin && age <= ageMax){
                                    isExist = true;
                                    int error_code = ruleObj.optInt("error_code");
                                    String time_start = ruleObj.optString("time_start");
                                    String time_end = ruleObj.optString("time_end");
                                    yHours.ageMin = ageMin;
                                    yHours.ageMax = ageMax;
                                    yHours.timeStart = time_start;
                                    yHours.timeEnd = time_end;
                                    return isExist;
                                }
                            }
                        }

                    }
                }
            }else {
                yHours.open = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * Same scan again; a match copies the age bounds, amount limits, interval and currency, each
     * read as 0 or empty text when missing.
     */
    private boolean createPaymentTemplate(String jsonStr){
        boolean isExist = false;
        if (TextUtils.isEmpty(jsonStr)) {
            yPayment.open = false;
            return isExist;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            int state = obj.optInt("state");
            if (state == 1){
                yPayment.open = true;
                String ruleStr = obj.optString("rule");
                JSONArray ruleArray = new JSONArray(ruleStr);
                if (ruleArray.length() > 0){
                    for (int i=0;i<ruleArray.length();i++){
                        if (ruleArray.get(i) != null){
                            if (!TextUtils.isEmpty(ruleArray.get(i).toString())){
                                JSONObject ruleObj = new JSONObject(ruleArray.get(i).toString());
                                int ageMin = ruleObj.optInt("age_min");
                                int ageMax = ruleObj.optInt("age_max");
                                if (age >= ageMin && age <= ageMax){
                                    isExist = true;
                                    String time_start = ruleObj.optString("time_start");
                                    String time_end = ruleObj.optString("time_end");
                                    int payment_amount_per = ruleObj.optInt("payment_amount_per");
                                    int payment_amount_total = ruleObj.optInt("payment_amount_total");
                                    int payment_interval_total = ruleObj.optInt("payment_interval_total");
                                    String payment_interval_unit_total = ruleObj.optString("payment_interval_unit_total");
                                    String currency = ruleObj.optString("currency");
                                    yPayment.ageMin = ageMin;
                                    yPayment.ageMax = ageMax;
                                    // amounts arrive in cents
                                    if (payment_amount_per > 0){
                                        yPayment.amountMaxPer = payment_amount_per/100.0;
                                    }else {
                                        yPayment.amountMaxPer = 0;
                                    }
                                    if (payment_amount_total > 0){
                                        yPayment.amountMaxTotal = payment_amount_total/100.0;
                                    }else {
                                        yPayment.amountMaxTotal = 0;
                                    }
                                    // Copied without checks; a missing interval stores 0 and a
                                    // missing unit stores empty text.
                                    yPayment.totalInterval = payment_interval_total;
                                    yPayment.totalIntervalUnit = payment_interval_unit_total;
                                    yPayment.currency = currency;
                                    return isExist;
                                }
                            }
                        }

                    }
                }
            }else {
                yPayment.open = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * A non-static inner class, so it exists only inside its outer config, which writes its
     * private fields directly; the -1 values remain until a rule matches.
     */
    public class YipPlaytime{
        private boolean open = false;
        private int ageMin = -1;
        private int ageMax = -1;
        private int playtime = -1;

        public boolean isOpen() {
            return open;
        }

        public int getAgeMin() {
            return ageMin;
        }

        public int getAgeMax() {
            return ageMax;
        }

        public int getPlaytime() {
            return playtime;
        }

        /**
         * JSON keys differ from the field names (ageMin is written as min_age); a template that
         * has never matched shows -1 for every number.
         */
        public JSONObject getJson(){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("open", open);
                jsonObject.put("min_age", ageMin);
                jsonObject.put("max_age", ageMax);
                jsonObject.put("playtime", playtime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

    }

    /**
     * Both times keep the text the matching rule gave and stay empty until a rule matches.
     */
    public class YipPlayhours{
        private boolean open = false;
        private int ageMin = -1;
        private int ageMax = -1;
        private String timeStart = "";
        private String timeEnd = "";

        public boolean isOpen() {
            return open;
        }

        public int getAgeMin() {
            return ageMin;
        }

        public int getAgeMax() {
            return ageMax;
        }

        public String getTimeStart() {
            return timeStart;
        }

        public String getTimeEnd() {
            return timeEnd;
        }

        public JSONObject getJson(){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("open", open);
                jsonObject.put("min_age", ageMin);
                jsonObject.put("max_age", ageMax);
                jsonObject.put("start_time", timeStart);
                jsonObject.put("end_time", timeEnd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

    }

    /**
     * Amounts are already converted from cents to whole currency units; -1 marks a value that no
     * rule has set yet.
     */
    public class YipPayment{
        private boolean open = false;
        private int ageMin = -1;
        private int ageMax = -1;
        private double amountMaxPer = -1;
        private double amountMaxTotal = -1;
        private String currency = "";
        private int totalInterval = -1;
        private String totalIntervalUnit = "";

        public boolean isOpen() {
            return open;
        }

        public int getAgeMin() {
            return ageMin;
        }

        public int getAgeMax() {
            return ageMax;
        }

        public double getAmountMaxPer() {
            return amountMaxPer;
        }

        public double getAmountMaxTotal() {
            return amountMaxTotal;
        }

        public String getCurrency() {
            return currency;
        }

        public int getTotalInterval() {
            return totalInterval;
        }

        public String getTotalIntervalUnit() {
            return totalIntervalUnit;
        }

        /**
         * Age bounds use the min_age and max_age keys shared with the other templates, while every
         * later key reuses its field name.
         */
        public JSONObject getJson(){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("open", open);
                jsonObject.put("min_age", ageMin);
                jsonObject.put("max_age", ageMax);
                jsonObject.put("amountMaxPer", amountMaxPer);
                jsonObject.put("amountMaxTotal", amountMaxTotal);
                jsonObject.put("currency", currency);
                jsonObject.put("totalInterval", totalInterval);
                jsonObject.put("totalIntervalUnit", totalIntervalUnit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

    }
}
