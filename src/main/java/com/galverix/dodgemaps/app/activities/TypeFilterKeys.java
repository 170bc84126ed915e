/*
 * Keys of a type filter entry: type, type value and enabled flag.
 */
package com.galverix.dodgemaps.app.activities;

public interface TypeFilterKeys {
    final static String[] keys = {"typeFilter_type",
                                   "typeFilter_typeValue",
                                   "typeFilter_isEnabled"};
}
