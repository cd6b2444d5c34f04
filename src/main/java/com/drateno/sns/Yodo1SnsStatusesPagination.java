/*
 * Holds a page of SNS statuses with cursor info, built from one server reply by createFromJSON.
 * toString returns that reply's raw JSON text. Each parsed status gets the page's sns_id as its
 * snsType, replacing whatever the status object carried.
 */
package com.drateno.sns;

import com.drateno.sdk.Yodo1SDKBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Yodo1SnsStatusesPagination implements Yodo1SDKBase {

    public static final String TAG = "Yodo1SnsStatusesPagination";

    private String rawJson;

    public String snsId;

    public int totalNumber;

    public int previousCursor;

    public int nextCursor;

    public ArrayList<Yodo1SnsStatus> statuses;

    @Override
    public String toString() {
        return rawJson;
    }

    /**
     * More pages exist while nextCursor lies inside the total. For example, nextCursor 20 with
     * totalNumber 45 gives true, while a cursor of 0, or one at or past the total, ends paging.
     */
    public boolean hasMoreItems() {
        return nextCursor > 0 && nextCursor < totalNumber;
    }

    void parseJson(JSONObject json) {
        rawJson = json.toString();

        snsId = json.optString("sns_id");
        totalNumber = json.optInt("total_number");
        previousCursor = json.optInt("previous_cursor");
        nextCursor = json.optInt("next_cursor");

        JSONArray array = json.optJSONArray("statuses");

        // The list is rebuilt on every parse, so parsing again replaces the earlier statuses.
        statuses = new ArrayList<Yodo1SnsStatus>();

        int len = array == null ? 0 : array.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = array.optJSONObject(i);

            Yodo1SnsStatus status = Yodo1SnsStatus.createFromJSON(obj);
            status.snsType = snsId;
            statuses.add(status);
        }
    }

    public static final Yodo1SnsStatusesPagination createFromJSON(JSONObject json) {
        final Yodo1SnsStatusesPagination pagination = new Yodo1SnsStatusesPagination();

        pagination.parseJson(json);

        return pagination;
    }
}
