/*
 * Builds the JSON body for saving a user address from form values held in a ContentValues. The
 * constructor fills the same address and phone keys on two paths chosen by whether a saved address
 * is given, then normalizes Line2; hasChanges reports which path ran. Gson writes the exposed
 * fields under their own names, and equals, hashCode and toString compare, hash and print every
 * field, hasChanges included.
 */
package com.seldevik.android.network.user.account;

import android.content.ContentValues;

import com.seldevik.android.data.address.model.SavedAddress;
import com.seldevik.android.util.StringUtils;
import com.seldevik.android.network.user.common.PhoneDTO;
import com.google.gson.annotations.Expose;

public class AddressRequest
{

    /**
     * Set when the request adds a new address instead of updating a saved one
     */
    private boolean hasChanges = false;

    /**
     * With no SerializedName, each field is written under its own capitalized name, so renaming a
     * field changes the JSON key.
     */
    @Expose
    private String AddressName;
    @Expose
    private String FirstName;
    @Expose
    private String LastName;
    @Expose
    private String Line1;
    @Expose
    private String Line2;
    @Expose
    private String City;
    @Expose
    private String State;
    @Expose
    private String Zip;
    @Expose
    private String Country;
    /**
     * Sent as a nested PhoneDTO object built from the raw phone string.
     */
    @Expose
    private PhoneDTO Phone;
    /**
     * The default flags are strings holding true or false, so they are written as JSON strings
     * rather than booleans.
     */
    @Expose
    private String IsDefaultBilling;
    @Expose
    private String IsDefaultShipping;

    /**
     * newAddresses must be non-null on both paths, since each reads from it; a key it lacks yields
     * null for that field.
     */
    public AddressRequest(final String userFirstName, final String userLastName, final SavedAddress savedAddress, final ContentValues newAddresses)
    {
        if (savedAddress == null)
        {
            //new address added
            hasChanges = true;
            //address
            this.Line1 = newAddresses.getAsString("address1");
            this.Line2 = newAddresses.getAsString("address2");
            this.City = newAddresses.getAsString("city");
            this.State = newAddresses.getAsString("state");
            this.Zip = newAddresses.getAsString("zip");
            // Only this path sets FirstName and LastName; on the other path they stay null and,
            // with Gson's default of skipping nulls, are left out of the JSON.
            this.FirstName = userFirstName;
            this.LastName = userLastName;
            this.Phone = new PhoneDTO(newAddresses.getAsString("phone"));

            // A new address is named Primary while the update path below uses Main; both fix
            // Country to US.
            this.AddressName = "Primary";
            this.Country = "US";

            // Both paths mark the address as default for billing but not for shipping.
            this.IsDefaultBilling = "true";
            this.IsDefaultShipping = "false";
        }
        else
        {

            // Update path: reads the same keys as above, but hasChanges stays false.
            this.Line1 = newAddresses.getAsString("address1");
            this.Line2 = newAddresses.getAsString("address2");
            this.City = newAddresses.getAsString("city");

            this.State = newAddresses.getAsString("state");
            this.Zip = newAddresses.getAsString("zip");

            this.AddressName = "Main";
            this.Country = "US";

            this.IsDefaultBilling = "true";
            this.IsDefaultShipping = "false";

            // The phone value goes to PhoneDTO exactly as read from the form values.
            String phoneDigits = newAddresses.getAsString("phone");

            this.Phone = new PhoneDTO(phoneDigits);
        }

        // Runs after either branch: when StringUtils.isEmpty reports Line2 empty it becomes null,
        // so it is left out of the JSON and an empty and a missing second line compare equal.
        if (StringUtils.isEmpty(Line2))
        {
            Line2 = null;
        }
    }

    public boolean hasChanges()
    {
        return hasChanges;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Exact class match, so an instance of a subclass never equals an AddressRequest.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        final AddressRequest that = (AddressRequest) o;
        // Each field is compared null-safely: two nulls match, a null and a value do not; Phone
        // relies on PhoneDTO.equals.
        return hasChanges == that.hasChanges &&
                (AddressName != null ? AddressName.equals(that.AddressName) : that.AddressName == null)
                && (FirstName != null ? FirstName.equals(that.FirstName) : that.FirstName == null)
                && (LastName != null ? LastName.equals(that.LastName) : that.LastName == null)
                && (Line1 != null ? Line1.equals(that.Line1) : that.Line1 == null)
                && (Line2 != null ? Line2.equals(that.Line2) : that.Line2 == null)
                && (City != null ? City.equals(that.City) : that.City == null)
                && (State != null ? State.equals(that.State) : that.State == null)
                && (Zip != null ? Zip.equals(that.Zip) : that.Zip == null)
                && (Country != null ? Country.equals(that.Country) : that.Country == null)
                && (Phone != null ? Phone.equals(that.Phone) : that.Phone == null)
                && (IsDefaultBilling != null ?
                IsDefaultBilling.equals(that.IsDefaultBilling) : that.IsDefaultBilling == null)
                && (IsDefaultShipping != null ?
                IsDefaultShipping.equals(that.IsDefaultShipping) : that.IsDefaultShipping == null);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields equals compares, folding each in with a multiplier of 31 so equal
        // requests hash alike; with every field null and hasChanges true, each step gives 0 until
        // the last, which yields 31 * 0 + 1 = 1.
        int result = AddressName != null ? AddressName.hashCode() : 0;
        result = 31 * result + (FirstName != null ? FirstName.hashCode() : 0);
        result = 31 * result + (LastName != null ? LastName.hashCode() : 0);
        result = 31 * result + (Line1 != null ? Line1.hashCode() : 0);
        result = 31 * result + (Line2 != null ? Line2.hashCode() : 0);
        result = 31 * result + (City != null ? City.hashCode() : 0);
        result = 31 * result + (State != null ? State.hashCode() : 0);
        result = 31 * result + (Zip != null ? Zip.hashCode() : 0);
        result = 31 * result + (Country != null ? Country.hashCode() : 0);
        result = 31 * result + (Phone != null ? Phone.hashCode() : 0);
        result = 31 * result + (IsDefaultBilling != null ? IsDefaultBilling.hashCode() : 0);
        result = 31 * result + (IsDefaultShipping != null ? IsDefaultShipping.hashCode() : 0);
        result = 31 * result + (hasChanges ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        // Prints every field including hasChanges; Phone appears through PhoneDTO's own toString.
        return "AddressRequest{" +
                "AddressName='" + AddressName + '\'' +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", Line1='" + Line1 + '\'' +
                ", Line2='" + Line2 + '\'' +
                ", City='" + City + '\'' +
                ", State='" + State + '\'' +
                ", Zip='" + Zip + '\'' +
                ", Country='" + Country + '\'' +
                ", Phone=" + Phone +
                ", IsDefaultBilling='" + IsDefaultBilling + '\'' +
                ", IsDefaultShipping='" + IsDefaultShipping + '\'' +
                ", hasChanges=" + hasChanges +
                '}';
    }
}
