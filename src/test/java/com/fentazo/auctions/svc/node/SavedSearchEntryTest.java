/*
 * Checks that SavedSearchEntry survives Gson and an Android Parcel. The first test reads the JSON
 * tree that Gson makes of an entry built from a name, a term and a URL. The second parses an entry
 * from JSON, writes it to a parcel, reads it back through CREATOR and compares the two.
 */
package com.fentazo.auctions.svc.node;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** A saved search: its default query params with the term as q, and its parcel round trip. */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchEntryTest {

    @Test
    public void defaultParamsOrderByLotNumberThenAuctionDateWithTheTermAsQ() {
        SavedSearchEntry entry = new SavedSearchEntry("n", "brass bowl", AuctionsApiURLs.getUpcomingLotsURL());

        // Gson serializes the entry's fields, so query_params is looked up by its JSON name; the
        // test expects exactly two keys, order_by and q.
        JsonObject params = new Gson().toJsonTree(entry).getAsJsonObject().getAsJsonObject("query_params");
        assertEquals(2, params.size());
        assertEquals("lot_number:asc,auction_date:asc", params.get("order_by").getAsString());
        assertEquals("brass bowl", params.get("q").getAsString());
        // This constructor takes a map instead of a URL, and only its name is checked here.
        assertEquals("n", new SavedSearchEntry("n", "oak", new HashMap<String, String>()).getName());
    }

    @Test
    public void parcelRoundTripKeepsEveryField() {
        SavedSearchEntry entry = new Gson().fromJson("{\"row_id\": \"ss-4\", \"self_url\": \"u\","
                + " \"base_url\": \"/auction-lot/upcoming/\", \"period\": \"P1D\","
                + " \"name\": \"17\", \"query_params\": {\"q\": \"mahogany\"}}",
                SavedSearchEntry.class);

        Parcel parcel = Parcel.obtain();
        entry.writeToParcel(parcel, 0);
        // writeToParcel leaves the position at the end of the data and createFromParcel reads from
        // the current position, so the parcel must be rewound first.
        parcel.setDataPosition(0);
        SavedSearchEntry copy = SavedSearchEntry.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Comparing the Gson JSON of both objects checks every serialized field at once, including
        // the nested query_params.
        assertEquals(new Gson().toJson(entry), new Gson().toJson(copy));
        assertEquals("ss-4", copy.getId());
    }
}
