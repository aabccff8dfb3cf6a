/*
 * Reads CustomerDetailRecord from the API's snake_case JSON with Gson, writes it to a Parcel and
 * reads it back through CREATOR, and checks its address, credit-card and registration lookups.
 * updateCreditCard, removeCreditCard and direct changes to the getCreditCards list all change the
 * same card list, so the card test relies on the order of its calls.
 */
package com.fentazo.auctions.svc.node;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in customer's record: read from the API's JSON, parceled, and its lookups. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailRecordTest {

    /**
     * The record has two cards, three addresses of which two are typed shipping, and three
     * registrations of which two are for a1. It also has a nested single registration, reviewed
     * set to null and an empty tenant. The login and preferred emails differ.
     */
    private static final String CUSTOMER_JSON = "{\"row_id\": \"c1\","
            + " \"self_url\": \"http://localhost/api/customer/c1/\", \"title\": \"Ms\","
            + " \"name\": \"Ada Byron\", \"given_name\": \"Ada\", \"family_name\": \"Byron\","
            + " \"facebook_uid\": \"fb7\", \"login_email\": \"ada@example.com\","
            + " \"phone_number\": \"555-0100\", \"preferred_email\": \"ada@mail.example.com\","
            + " \"paddle\": \"101\", \"company_name\": \"Engines Ltd\", \"username_alias\": \"ada\","
            + " \"credit_cards\": [{\"row_id\": \"cc1\", \"card_id\": \"card_A\"},"
            + "   {\"row_id\": \"cc2\", \"card_id\": \"card_B\"}],"
            + " \"addresses\": [{\"row_id\": \"ad1\", \"type\": \"shipping\"},"
            + "   {\"row_id\": \"ad2\", \"type\": \"home\"}, {\"row_id\": \"ad3\", \"type\": \"shipping\"}],"
            + " \"auction_registrations\": ["
            + "   {\"row_id\": \"r1\", \"auction_id\": \"a1\", \"paddle\": \"101\", \"status\": \"approved\"},"
            + "   {\"row_id\": \"r2\", \"auction_id\": \"a2\", \"status\": \"pending\"},"
            + "   {\"row_id\": \"r3\", \"auction_id\": \"a1\", \"status\": \"declined\"}],"
            + " \"either_or\": {\"row_id\": \"eo1\"},"
            + " \"auction_registration\": {\"row_id\": \"r2\", \"auction_id\": \"a2\", \"status\": \"pending\"},"
            + " \"registered\": \"2024-03-01T10:00:00Z\", \"approved\": \"2024-03-02T10:00:00Z\","
            + " \"reviewed\": null, \"tenant\": {}}";

    private static CustomerDetailRecord customer(String json) {
        return new Gson().fromJson(json, CustomerDetailRecord.class);
    }

    private static CreditCardEntry card(String rowId, String cardId) {
        return new Gson().fromJson("{\"row_id\": \"" + rowId + "\", \"card_id\": \"" + cardId + "\"}",
                CreditCardEntry.class);
    }

    /**
     * Recycles the Parcel only after marshall has copied its bytes out.
     */
    private static byte[] marshall(CustomerDetailRecord record) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Test
    public void readsTheApiJson() {
        CustomerDetailRecord record = customer(CUSTOMER_JSON);
        assertEquals("c1", record.getId());
        assertEquals("Ada Byron", record.getName());
        // getEmail returns the preferred email, not the login email.
        assertEquals("ada@mail.example.com", record.getEmail());
        assertEquals("card_B", record.getCreditCards().get(1).getCardId());
        assertEquals("home", record.getAddresses()[1].getType());
        assertEquals("101", record.getRegistrations()[0].getPaddle());
        assertEquals("eo1", record.getEitherOr().getId());
        assertEquals("a2", record.getAuctionRegistration().getAuctionId());
    }

    @Test
    public void parcelRoundTripKeepsEveryWrittenField() {
        // Only the top-level paddle is followed by company_name, so this replace adds a shipping
        // address id just there.
        CustomerDetailRecord record = customer(CUSTOMER_JSON.replace("\"paddle\": \"101\", \"company",
                "\"paddle\": \"101\", \"shipping_address_id\": \"ad3\", \"company"));
        byte[] written = marshall(record);

        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(written, 0, written.length);
        // Reading must start at position 0 so that CREATOR sees the fields from the first one
        // written.
        parcel.setDataPosition(0);
        CustomerDetailRecord copy = CustomerDetailRecord.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Written again, the copy gives the same bytes: every string, card, address, registration,
        // the either-or, the dates (reviewed stays null) and the registration came back.
        assertArrayEquals(written, marshall(copy));
        assertEquals("Byron", copy.getFamilyName());
        assertEquals("Engines Ltd", copy.getCompanyName());
        // The card lists are compared with List.equals, element by element.
        assertEquals(record.getCreditCards(), copy.getCreditCards());
        assertEquals("ad3", copy.getShippingAddress().getId());
        assertEquals(2, copy.getRegistrations("a1").length);
        assertEquals("eo1", copy.getEitherOr().getId());
        assertNull("the tenant is not parceled", copy.getTenant());
    }

    @Test
    public void homeAndShippingAddresses() {
        CustomerDetailRecord byType = customer(CUSTOMER_JSON);
        assertEquals("ad2", byType.getHomeAddress().getId());
        // With no shipping address id set, the first address typed shipping wins, so ad1 is chosen
        // over ad3.
        assertEquals("the first address typed shipping", "ad1", byType.getShippingAddress().getId());

        // Inserted before the tenant key so that shipping_address_id is a top-level field.
        CustomerDetailRecord byId = customer(CUSTOMER_JSON.replace("\"tenant\"",
                "\"shipping_address_id\": \"ad2\", \"tenant\""));
        assertEquals("a set shipping address id comes first", "ad2", byId.getShippingAddress().getId());

        CustomerDetailRecord unmatched = customer(CUSTOMER_JSON.replace("\"tenant\"",
                "\"shipping_address_id\": \"gone\", \"tenant\""));
        // An id that matches no address gives null rather than falling back to the shipping type.
        assertNull(unmatched.getShippingAddress());

        // A record with no addresses returns null for both lookups instead of throwing.
        CustomerDetailRecord none = customer("{\"row_id\": \"c2\"}");
        assertNull(none.getHomeAddress());
        assertNull(none.getShippingAddress());
    }

    @Test
    public void creditCardRules() {
        CustomerDetailRecord record = customer("{\"row_id\": \"c2\"}");
        assertNull(record.getCreditCard());

        // Starting from no cards, two cards are added in order.
        record.updateCreditCard(card("cc1", "card_A"));
        record.updateCreditCard(card("cc2", "card_B"));
        CreditCardEntry replacement = card("cc1", "card_C");
        // cc1 with a new card id counts as equal to the stored cc1 and replaces it at index 0, so
        // the list stays at two cards.
        record.updateCreditCard(replacement);
        assertEquals("an equal card is replaced in place", 2, record.getCreditCards().size());
        assertSame(replacement, record.getCreditCards().get(0));
        // getCreditCard with no argument returns the last card in the list.
        assertEquals("the last card", "cc2", record.getCreditCard().getId());

        // cc3 has a new row id, so it is appended even though its card id repeats card_B, which
        // leaves three cards.
        record.updateCreditCard(card("cc3", "card_B"));
        assertEquals("the first card with that card id", "cc2", record.getCreditCard("card_B").getId());
        assertNull(record.getCreditCard("card_Z"));

        // getCreditCards hands back the record's own list, so this add makes four cards, two of
        // them cc2; removing cc2 leaves cc1 and cc3.
        record.getCreditCards().add(card("cc2", "card_D"));
        record.removeCreditCard("cc2");
        assertEquals("every card with the id is removed", 2, record.getCreditCards().size());
        assertEquals("cc3", record.getCreditCard().getId());
    }

    @Test
    public void registrationsOfAnAuction() {
        CustomerDetailRecord record = customer(CUSTOMER_JSON);
        // Registrations are filtered by auction id and keep the JSON order, so r1 comes before r3.
        RegistrationEntry[] a1 = record.getRegistrations("a1");
        assertEquals(2, a1.length);
        assertEquals("r1", a1[0].getId());
        assertEquals("r3", a1[1].getId());
        // An unknown auction gives an empty array, not null.
        assertEquals(0, record.getRegistrations("a9").length);
        // a2's only registration is pending, and it still counts as registered.
        assertTrue(record.isUserRegisteredToAuction("a2"));
        assertFalse(record.isUserRegisteredToAuction("a9"));

        // A record with no registrations key gives an empty array and false, with no null check
        // needed by the caller.
        CustomerDetailRecord none = customer("{\"row_id\": \"c2\"}");
        assertEquals(0, none.getRegistrations("a1").length);
        assertFalse(none.isUserRegisteredToAuction("a1"));
    }
}
