/*
 * Describes one filter list by a fixed id, an origin, a name, category tags and up to four source
 * URLs, plus mutable settings such as enabled, selected, rank and three numeric limits. Instances
 * pass between Android components as Parcelables. writeToParcel and the Parcel constructor walk
 * the same fixed field order, so the two must change together. Identity rests on id alone, so two
 * lists with the same id compare equal and hash alike even if every other field differs.
 * collectUrls gathers the non-empty source URLs and adds the last two only for a download.
 */
package blocklist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public final class FilterList implements Parcelable {

  /**
   * Android finds this static field by name to rebuild instances; it hands each parcel to the
   * Parcel constructor and makes arrays of the requested size.
   */
  public static final Parcelable.Creator<FilterList> CREATOR
          = new Parcelable.Creator<FilterList>() {
    public final FilterList createFromParcel(Parcel in) {
      return new FilterList(in);
    }

    public final FilterList[] newArray(int size) {
      return new FilterList[size];
    }
  };

  /**
   * These settings stay mutable and take no part in equals or hashCode; all three doubles start at
   * 10,000.
   */
  public boolean enabled = true;
  public boolean selected = false;
  public boolean hidden = false;
  public int rank = 0;
  public double threshold = 10_000.0;
  public double rateLimit = 10_000.0;
  public double limit = 10_000.0;

  public final long id;
  public final ListOrigin origin;
  public final String url;
  public final String name;
  /**
   * Unlike the other descriptive fields this array is not final, so it can be replaced after
   * construction; it may be null, and a parcel round trip keeps that null.
   */
  public Category[] categories;
  public final String primaryUrl;
  public final String tertiaryUrl;
  public final String secondaryUrl;
  public final String quaternaryUrl;

  public final boolean local;

  /**
   * Builds a public, non-local list with empty third and fourth URLs, so collectUrls yields at
   * most the first two URLs even for a download.
   */
  public FilterList(long id, String url, String name, Category[] categories, String primaryUrl, String secondaryUrl) {
    this.id = id;
    this.origin = FilterList.ListOrigin.Public;
    this.url = url;
    this.name = name;
    this.categories = categories;
    this.primaryUrl = primaryUrl;
    this.tertiaryUrl = "";
    this.secondaryUrl = secondaryUrl;
    this.quaternaryUrl = "";
    this.local = false;
  }

  /**
   * URLs are added in the order primary, secondary, tertiary, quaternary, and null or empty
   * entries are skipped; for example primary "a", secondary "", tertiary "c" gives [a, c] with
   * download true and [a] with download false.
   */
  public final ArrayList<String> collectUrls(boolean download) {
    final ArrayList<String> urls = new ArrayList();
    if (primaryUrl != null && !primaryUrl.isEmpty())
      urls.add(primaryUrl);
    if (secondaryUrl != null && !secondaryUrl.isEmpty())
      urls.add(secondaryUrl);
    if (download) {
      if (tertiaryUrl != null && !tertiaryUrl.isEmpty())
        urls.add(tertiaryUrl);
      if (quaternaryUrl != null && !quaternaryUrl.isEmpty())
        urls.add(quaternaryUrl);
    }
    return urls;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(id);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(this.rateLimit);
    dest.writeString(this.name);
    dest.writeString(this.primaryUrl);
    dest.writeString(this.tertiaryUrl);
    dest.writeString(this.secondaryUrl);
    dest.writeString(this.quaternaryUrl);
    dest.writeInt(this.rank);
    dest.writeByte(this.selected ? (byte) 1 : (byte) 0); // boolean representation
    dest.writeLong(this.id);
    dest.writeByte(this.local ? (byte) 1 : (byte) 0); // boolean
    dest.writeDouble(this.limit);
    dest.writeDouble(this.threshold);
    dest.writeString(this.url);
    dest.writeByte(this.enabled ? (byte) 1 : (byte) 0); // boolean
    dest.writeByte(this.hidden ? (byte) 1 : (byte) 0); // boolean
    // The enum and the category array are written as Java serialized objects, not as ordinals or
    // names.
    dest.writeSerializable(this.origin);
    dest.writeSerializable(this.categories);
  }

  public FilterList(Parcel in){
    this.rateLimit = in.readDouble();
    this.name = in.readString();
    this.primaryUrl = in.readString();
    this.tertiaryUrl = in.readString();
    this.secondaryUrl = in.readString();
    this.quaternaryUrl = in.readString();
    this.rank = in.readInt();
    this.selected = in.readByte() != 0; // boolean from byte representation
    this.id = in.readLong();
    this.local = in.readByte() != 0; // boolean
    this.limit = in.readDouble();
    this.threshold = in.readDouble();
    this.url = in.readString();
    this.enabled = in.readByte() != 0; // boolean
    this.hidden = in.readByte() != 0; // boolean
    this.origin = (ListOrigin) in.readSerializable();
    // Null if categories was null when written.
    this.categories = (Category[]) in.readSerializable();
  }

  /**
   * Takes a caller-chosen origin and all four URLs and always marks the list local.
   */
  public FilterList(long id, ListOrigin origin, String url, String name, Category[] categories,
                    String primaryUrl, String secondaryUrl, String tertiaryUrl, String quaternaryUrl) {
    this.id = id;
    this.origin = origin;
    this.url = url;
    this.name = name;
    this.categories = categories;
    this.primaryUrl = primaryUrl;
    this.tertiaryUrl = tertiaryUrl;
    this.secondaryUrl = secondaryUrl;
    this.quaternaryUrl = quaternaryUrl;
    this.local = true;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Requires the exact class rather than instanceof; after that only id is compared, which
    // matches hashCode.
    if (obj ==null || FilterList.class != obj.getClass()) {
      return false;
    }
    final FilterList tmp = (FilterList) obj;
    return this.id == tmp.id;
  }

  public enum ListOrigin {
    Public,
    Custom
  }

  public enum Category {
    AdBlocking,
    Privacy,
    Security,
    Uncensored,
    ParentalControl,
    GamblingDrugsAlc
  }

  /**
   * Each scope carries a fixed integer code: 0 for Public and 1 for Custom.
   */
  public enum ListScope {
    Public(0),
    Custom(1);

    public final int code;
    ListScope(int i) {
      code = i;
    }
  }
}
