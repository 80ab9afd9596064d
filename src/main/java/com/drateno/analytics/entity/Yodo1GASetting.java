/*
 * Holds five string lists that are read from and written to a JSON object whose keys match the
 * field names. toEntry parses text into a new instance, with jsonToList turning each array into a
 * list. toJson goes the other way through listToJsonArray.
 */
package com.drateno.analytics.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Yodo1GASetting {

    private ArrayList<String> gaCustomDimensions01;
    private ArrayList<String> gaCustomDimensions02;
    private ArrayList<String> gaCustomDimensions03;
    private ArrayList<String> gaResourceCurrencies;
    private ArrayList<String> gaResourceItemTypes;

    /**
     * If the text is not a valid JSON object, the exception is caught and the instance comes back
     * with all five lists still null.
     */
    public static Yodo1GASetting toEntry(String json) {
        Yodo1GASetting entry = new Yodo1GASetting();
        try {
            JSONObject entryJson = new JSONObject(json);

            // optJSONArray gives null for a missing or non-array key, and jsonToList turns that
            // null into an empty list, so a missing key yields an empty list rather than null.
            JSONArray gaCustomDimensions01Json = entryJson.optJSONArray("gaCustomDimensions01");
            JSONArray gaCustomDimensions02Json = entryJson.optJSONArray("gaCustomDimensions02");
            JSONArray gaCustomDimensions03Json = entryJson.optJSONArray("gaCustomDimensions03");
            JSONArray gaResourceCurrenciesJson = entryJson.optJSONArray("gaResourceCurrencies");
            JSONArray gaResourceItemTypesJson = entryJson.optJSONArray("gaResourceItemTypes");

            entry.setGaCustomDimensions01(jsonToList(gaCustomDimensions01Json));
            entry.setGaCustomDimensions02(jsonToList(gaCustomDimensions02Json));
            entry.setGaCustomDimensions03(jsonToList(gaCustomDimensions03Json));
            entry.setGaResourceCurrencies(jsonToList(gaResourceCurrenciesJson));
            entry.setGaResourceItemTypes(jsonToList(gaResourceItemTypesJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * A null array throws on length(), which is caught, so the result is empty. If an element
     * fails partway, the loop stops and the elements read so far are kept. For example, if the
     * third of five elements fails, the list holds two.
     */
    public static ArrayList<String> jsonToList(JSONArray arrayJson) {
        ArrayList<String> gaCustomDimensions = new ArrayList<>();
        try {
            for (int i=0; i<arrayJson.length(); i++) {
                gaCustomDimensions.add(arrayJson.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gaCustomDimensions;
    }

    public ArrayList<String> getGaCustomDimensions01() {
        return gaCustomDimensions01;
    }

    public void setGaCustomDimensions01(ArrayList<String> gaCustomDimensions01) {
        this.gaCustomDimensions01 = gaCustomDimensions01;
    }

    public ArrayList<String> getGaCustomDimensions02() {
        return gaCustomDimensions02;
    }

    public void setGaCustomDimensions02(ArrayList<String> gaCustomDimensions02) {
        this.gaCustomDimensions02 = gaCustomDimensions02;
    }

    public ArrayList<String> getGaCustomDimensions03() {
        return gaCustomDimensions03;
    }

    public void setGaCustomDimensions03(ArrayList<String> gaCustomDimensions03) {
        this.gaCustomDimensions03 = gaCustomDimensions03;
    }

    public ArrayList<String> getGaResourceCurrencies() {
        return gaResourceCurrencies;
    }

    public void setGaResourceCurrencies(ArrayList<String> gaResourceCurrencies) {
        this.gaResourceCurrencies = gaResourceCurrencies;
    }

    public ArrayList<String> getGaResourceItemTypes() {
        return gaResourceItemTypes;
    }

    public void setGaResourceItemTypes(ArrayList<String> gaResourceItemTypes) {
        this.gaResourceItemTypes = gaResourceItemTypes;
    }

    /**
     * Every list must be non-null. A null list throws inside listToJsonArray, the exception is
     * caught, and the whole result is the empty string. A new instance whose setters were never
     * called therefore serializes to "".
     */
    public String toJson() {
        try {
            JSONObject entryJson = new JSONObject();
            entryJson.put("gaCustomDimensions01", listToJsonArray(gaCustomDimensions01));
            entryJson.put("gaCustomDimensions02", listToJsonArray(gaCustomDimensions02));
            entryJson.put("gaCustomDimensions03", listToJsonArray(gaCustomDimensions03));
            entryJson.put("gaResourceCurrencies", listToJsonArray(gaResourceCurrencies));
            entryJson.put("gaResourceItemTypes",  listToJsonArray(gaResourceItemTypes));
            return entryJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Elements are copied in order and put into the array as they are, without conversion.
     */
    public JSONArray listToJsonArray(ArrayList arrayList) {
        JSONArray array = new JSONArray();
        for (int i=0; i<arrayList.size(); i++) {
            array.put(arrayList.get(i));
        }
        return array;
    }

}
