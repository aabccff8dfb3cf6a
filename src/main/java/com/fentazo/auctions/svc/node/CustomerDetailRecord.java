/*
 * Holds one customer's profile strings, credit cards, addresses, auction registrations and three
 * dates, and carries them across Android Parcels. The Parcel constructor reads values in exactly
 * the order writeToParcel writes them, so any new field must go in at the same position in both.
 * Dates travel as epoch milliseconds, with -1 standing for null. The lookup helpers scan the
 * address, card and registration collections in order and return the first match, or null or an
 * empty result when nothing matches.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Customers instance data
 */
public class CustomerDetailRecord extends ItemEntry implements Parcelable {
	/**
	 * Evaluates to the simple class name, "CustomerDetailRecord".
	 */
	public final static transient String CACHE_TAG = CustomerDetailRecord.class.getSimpleName();

	public CustomerDetailRecord() {
	}

	/**
	 * Reads fields in writeToParcel's order. row_id and self_url are not declared in this class
	 * but are still filled here first, so their slots must stay at the front of the stream.
	 */
	public CustomerDetailRecord(Parcel in) {
		// read in entry strings
		row_id = in.readString();
		self_url = in.readString();
		title = in.readString();
		name = in.readString();
		given_name = in.readString();
		family_name = in.readString();
		facebook_uid = in.readString();
		login_email = in.readString();
		phone_number = in.readString();
		preferred_email = in.readString();
		paddle = in.readString();

		// read back credit cards
		credit_cards = new ArrayList<CreditCardEntry>();
		// readList appends into the fresh list, and CreditCardEntry's class loader lets the Parcel
		// rebuild those elements.
		in.readList(credit_cards, CreditCardEntry.class.getClassLoader());

		// read back addresses
		addresses = in.createTypedArray(AddressEntry.CREATOR);
		
		// read back auction registrations
		auction_registrations = in.createTypedArray(RegistrationEntry.CREATOR);

		// eitherOr
		either_or = in.readParcelable(EitherOrEntry.class
				.getClassLoader());

		shipping_address_id = in.readString();
		company_name = in.readString();
		username_alias = in.readString();

		// Each date arrives as a long. Because a null date was written as -1 and only positive
		// values become a Date, a null date stays null on the receiving side.
		long stamp = in.readLong();
		if (stamp >0 ) {
			approved = new Date(stamp);
		}
		stamp = in.readLong();
		if (stamp >0 ) {
			reviewed = new Date(stamp);
		}
		stamp = in.readLong();
		if (stamp >0 ) {
			registered = new Date(stamp);
		}
		// This is the last value read and must stay matched with the last value written.
		auction_registration = in.readParcelable(RegistrationEntry.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		parcel.writeString(row_id);
		parcel.writeString(self_url);
		parcel.writeString(title);
		parcel.writeString(name);
		parcel.writeString(given_name);
		parcel.writeString(family_name);
		parcel.writeString(facebook_uid);
		parcel.writeString(login_email);
		parcel.writeString(phone_number);
		parcel.writeString(preferred_email);
		parcel.writeString(paddle);

		parcel.writeList(credit_cards);

		parcel.writeTypedArray(addresses, flags);
		
		parcel.writeTypedArray(auction_registrations, flags);

		parcel.writeParcelable(either_or, flags);

		parcel.writeString(shipping_address_id);
		parcel.writeString(company_name);
		parcel.writeString(username_alias);
		
		// The three dates are written as approved, reviewed, registered, the same order the Parcel
		// constructor reads them back.
		if (approved != null) {
			parcel.writeLong(approved.getTime());
		} else {
			parcel.writeLong(-1l);
		}
		
		if (reviewed != null) {
			parcel.writeLong(reviewed.getTime());
		} else {
			parcel.writeLong(-1l);
		}
		
		if (registered != null) {
			parcel.writeLong(registered.getTime());
		} else {
			parcel.writeLong(-1l);
		}
		parcel.writeParcelable(auction_registration, flags);
	}

	// used to regenerate your object
	public static final Parcelable.Creator<CustomerDetailRecord> CREATOR = new Parcelable.Creator<CustomerDetailRecord>() {
		@Override
		public CustomerDetailRecord createFromParcel(Parcel parcel) {
			return new CustomerDetailRecord(parcel);
		}

		@Override
		public CustomerDetailRecord[] newArray(int size) {
			return new CustomerDetailRecord[size];
		}
	};
	
	/**
	 * Set when the object is built, so a copy rebuilt from a Parcel carries the time it was
	 * rebuilt, not the original creation time.
	 */
	public final Date _timestampOfRequest = new Date();
	
	private String 
		title,
		name, 
		given_name, 
		family_name,
		facebook_uid, 
		login_email,
		phone_number,
		preferred_email,
		paddle,
		shipping_address_id,
		company_name,
		username_alias;

	private TenantEntry tenant;

	private List<CreditCardEntry> credit_cards;
	private AddressEntry[] addresses;
	private RegistrationEntry[] auction_registrations;
	private EitherOrEntry either_or;
	private Date registered;
	private Date approved;
	private Date reviewed;
	private RegistrationEntry auction_registration;

	/**
	 * Scans registrations in order and stops at the first one whose auction id equals id. Returns
	 * false when the array is null or empty.
	 */
	public boolean isUserRegisteredToAuction(String id) {
		boolean isRegistered = false;

		if (auction_registrations != null) {
			for (RegistrationEntry reg : auction_registrations) {
				if (reg.getAuctionId().equals(id)) {
					isRegistered = true;
					break;
				}
			}
		}
		return isRegistered;
	}

	public String getSelf_url() {
		return self_url;
	}

	public String getName() {
		return name;
	}

	public String getFacebookUID() {
		return facebook_uid;
	}

	/**
	 * Returns preferred_email, not login_email.
	 */
	public String getEmail() {
		return preferred_email;
	}

	public String getPhoneNumber() {
		return phone_number;
	}

	public AddressEntry[] getAddresses() {
		return addresses;
	}
	
	/**
	 * Returns the first address whose type is exactly "home" (case-sensitive), or null when none
	 * matches or there are no addresses.
	 */
	public AddressEntry getHomeAddress() {
		AddressEntry address = null;
		if (addresses != null) {
			for (AddressEntry entry : addresses) {
				if ("home".equals(entry.getType())) {
					address = entry;
					break;
				}
			}
		}
		return address;
	}
	
	/**
	 * if shipping address not set, return the address marked as "shipping" type.
	 */
	public AddressEntry getShippingAddress() {
		AddressEntry address = null;
		if (addresses != null) {
			// When an id is set, only an id match counts and the "shipping" type is not consulted.
			// An id that matches no address therefore yields null.
			if(!TextUtils.isEmpty(shipping_address_id)) {
				for (AddressEntry entry : addresses) {
					if (shipping_address_id.equals(entry.getId())) {
						address = entry;
						break;
					}
				}
			} else {
				for (AddressEntry entry : addresses) {
					if ("shipping".equals(entry.getType())) {
						address = entry;
						break;
					}
				}
			}
		}
		return address;
	}
	
	public CreditCardEntry getCreditCard() {
		// get last credit card
		CreditCardEntry cc = null;
		// Takes the most recently appended card: a list of 3 returns index 2. A null or empty list
		// returns null.
		if (credit_cards != null && credit_cards.size() > 0) {
			cc = credit_cards.get(credit_cards.size() - 1);
		}
		return cc;
	}
	
	public List<CreditCardEntry> getCreditCards() {
		return credit_cards;
	}
	
	/**
	 * Collects every registration for the given auction. Returns an empty array, never null, even
	 * when auction_registrations is null.
	 */
	public RegistrationEntry[] getRegistrations(String id) {
		List<RegistrationEntry> list = new ArrayList<RegistrationEntry>();
		if (auction_registrations != null) {
			for (RegistrationEntry registration : auction_registrations) {
				if (registration.getAuctionId().equals(id)) {
					list.add(registration);
				}
			}
		}
		return list.toArray(new RegistrationEntry[list.size()]);
	}
	
	public RegistrationEntry[] getRegistrations() {
		return auction_registrations;
	}
	
	public void setRegistrations(RegistrationEntry[] auction_registrations) {
		this.auction_registrations = auction_registrations;
	}

	/**
	 * Creates the list on first use. An entry equal to an existing one replaces it at the same
	 * index, so [A, B, C] updated with B' (equal to B) becomes [A, B', C]. A new entry is appended
	 * and becomes what getCreditCard() returns.
	 */
	public void updateCreditCard(CreditCardEntry entry) {
		if (credit_cards == null) {
			credit_cards = new ArrayList<CreditCardEntry>();
		}
		if (credit_cards.contains(entry)) {
			int index = credit_cards.indexOf(entry);
			credit_cards.remove(index);
			credit_cards.add(index, entry);
		} else {
			credit_cards.add(entry);
		}
	}
	
	public void removeCreditCard(String cardId) {
		if (credit_cards != null) {
			// Removing through the iterator lets the loop delete while walking the list. Every
			// card whose getId matches is removed, not just the first.
			Iterator<CreditCardEntry> iter = credit_cards.iterator();
			while (iter.hasNext()) {
				CreditCardEntry card = iter.next();
					if (card.getId().equals(cardId)) {
						iter.remove();
					}
				}
		}
	}
	
	/**
	 * Matches on getCardId, a different accessor from the getId used by removeCreditCard, and
	 * returns the first match or null.
	 */
	public CreditCardEntry getCreditCard(String cardId) {
		if(credit_cards != null) {
			Iterator<CreditCardEntry> iter = credit_cards.iterator();
			while(iter.hasNext()) {
				CreditCardEntry card = iter.next();
				if(card.getCardId().equals(cardId)) {
					return card;
				}
			}
			
		}
		return null;
	}

	public EitherOrEntry getEitherOr() {
		return either_or;
	}
	
	public String getCompanyName() {
		return company_name;
	}

	public TenantEntry getTenant() {
		return tenant;
	}

	public String getUsernameAlias() {
		return username_alias;
	}

	public String getTitle() {
		return title;
	}
	
	public String getFamilyName() {
		return family_name;
	}

	public String getGivenName() {
		return given_name;
	}

	public RegistrationEntry getAuctionRegistration() {
		return auction_registration;
	}

}
