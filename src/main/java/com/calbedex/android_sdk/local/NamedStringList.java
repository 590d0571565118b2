/*
 * Parcelable pair of a name and a list of strings that can render itself as an assignment of the
 * form name=[...], with each item in double quotes. Equality and hashing use both fields. The
 * parcel constructor reads the fields in the order writeToParcel writes them.
 */
package com.calbedex.android_sdk.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import unnamed.NamedStringListCreator;
import unnamed.c92;
import unnamed.l92;
import unnamed.ny7;

public final class NamedStringList implements Parcelable {
    @NotNull
    public static final NamedStringListCreator CREATOR = new NamedStringListCreator(null);
    public final ArrayList<String> items;
    public final String name;

    public NamedStringList(String name, ArrayList<String> items) {
        ny7.i(name, "name");
        ny7.i(items, "items");
        this.name = name;
        this.items = items;
    }

    /**
     * Returns an empty string when the list is empty; otherwise it puts toString's rendering of
     * the items in brackets after the name and an equals sign.
     */
    public final String formatAssignment() {
        if (this.items.isEmpty()) {
            return "";
        }
        return this.name + "=[" + this + "]";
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
        if (!(obj instanceof NamedStringList)) {
            return false;
        }
        NamedStringList namedStringList = (NamedStringList) obj;
        if (!ny7.d(this.name, namedStringList.name) || !ny7.d(this.items, namedStringList.items)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, with the name weighted by 31, so
        // equal instances share a hash.
        return this.items.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        ArrayList<String> arrayList = this.items;
        // Each item is wrapped in double quotes, then the quoted list goes to l92.x0 together with
        // a comma separator argument.
        ArrayList arrayList2 = new ArrayList(c92.w(arrayList, 10));
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add("\"" + ((String) it.next()) + "\"");
        }
        return l92.x0(arrayList2, ",", null, null, 0, null, null, 62, null);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        ny7.i(parcel, "parcel");
        // Name first, then the list; the parcel constructor reads them in this order.
        parcel.writeString(this.name);
        parcel.writeStringList(this.items);
    }

    public NamedStringList(Parcel parcel) {
        ny7.i(parcel, "parcel");
        String readString = parcel.readString();
        String str = "";
        // A missing name becomes an empty string and a missing list an empty list, so neither
        // field is null after unparceling.
        if (readString == null) {
            readString = str;
        }
        ArrayList<String> createStringArrayList = parcel.createStringArrayList();
        if (createStringArrayList == null) {
            createStringArrayList = new ArrayList<>();
        }
        ny7.i(readString, "name");
        ny7.i(createStringArrayList, "items");
        this.name = readString;
        this.items = createStringArrayList;
    }
}
