/*
 * Names an offer type by a string and an int and carries a version code, all parcelled through
 * OfferTypeCreator under ids 1, 2 and 1000. Two instances are equal when both name and type match.
 * hashCode uses the name alone, which still agrees with equals.
 */
package com.google.android.m4b.maps.m;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * An offer type, identified by its name and type value.
 */
public final class OfferType implements ParcelableModel {
  private static OfferType TEST_TYPE = create("test_type", 1);
  private static OfferType SAVED_OFFERS = create("saved_offers", 4);

  static {
    Collections.unmodifiableSet(new HashSet<OfferType>(Arrays.asList(TEST_TYPE, SAVED_OFFERS)));
  }

  /* package */ final int versionCode;

  /* package */ final String name;
  /* package */ final int type;

  private static OfferType create(String name, int type) {
    return new OfferType(0, name, type);
  }

  /* package */ OfferType(int version, String name, int type) {
    // A null name is rejected here, so equals, hashCode and toString can use name without a null
    // check.
    Preconditions.checkNotNull(name);
    this.versionCode = version;
    this.name = name;
    this.type = type;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OfferType)) return false;
    OfferType other = (OfferType) o;
    if (!name.equals(other.name)) return false;
    if (type != other.type) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    OfferTypeCreator.writeToParcel(this, dest);
  }

  public static final OfferTypeCreator CREATOR = new OfferTypeCreator();
}
