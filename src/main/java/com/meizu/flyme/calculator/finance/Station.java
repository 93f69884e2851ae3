/*
 * Builds a station record from a compact JSON object with short keys, derives a letter-prefixed
 * display name, and carries the record across Android parcels. The JSON constructor reads each key
 * only when present, so absent keys keep Java defaults, except capacity, which falls back to 800.
 * The display name is the prefix from PinyinInitials.getFirstLetter joined to the code, then
 * passed through normalizeName for a fixed set of exact names.
 */
package com.meizu.flyme.calculator.finance;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.flyme.calculator.pinyin.PinyinInitials;

import org.json.JSONException;
import org.json.JSONObject;

public class Station implements Parcelable {

    /**
     * The JSON constructor does not set this; it stays false unless assigned directly or restored
     * from a parcel.
     */
    public boolean active = false;
    public String code;
    public String name;
    public String label;
    public int capacity;
    public double distance;
    public double latitude;
    public double longitude;
    public double cost;
    public double lowerLimit;
    public double upperLimit;
    private double windowStart;
    private double windowEnd;

    public double getLowerLimit() {
        return lowerLimit;
    }

    public double getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getWindowStart() {
        return windowStart;
    }

    public double getCost() {
        return cost;
    }

    public String getLabel() {
        return label;
    }

    public int getCapacity() {
        return capacity;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public double getWindowEnd() {
        return windowEnd;
    }

    public boolean isActive() {
        return active;
    }

    public Station() {
    }

    /**
     * Replaces five exact strings with alternatives that differ only in the leading letter; any
     * other input is returned unchanged. Matching is by equals, so a name with extra characters is
     * not remapped.
     */
    private String normalizeName(String n) {
        if (n.equals("Z重庆")) {
            return "C重庆";
        } else if (n.equals("S厦门")) {
            return "X厦门";
        } else if (n.equals("Z长春")) {
            return "C长春";
        } else if (n.equals("Z长治")) {
            return "C长治";
        } else if (n.equals("Z长沙")) {
            return "C长沙";
        } else {
            return n;
        }
    }

    @Override
    public String toString() {
        // Returns name, which stays null when the JSON had no "s" key.
        return name;
    }

    public String getCode() {
        return code;
    }

    public Station(JSONObject json) {
        try {
            // Both code and name depend on "s"; without it both remain null.
            if (json.has("s")) {
                this.code=json.getString("s");
                this.name = normalizeName(PinyinInitials.getFirstLetter(this.code) + this.code);

            }

            if (json.has("n")) {
                this.label = json.getString("n");
            }
            // A missing "r" gives the default capacity of 800, unlike the other numeric keys,
            // which default to 0.
            if (json.has("r")) {
                this.capacity = json.getInt("r");
            } else {
                this.capacity = 800;
            }

            if (json.has("f")) {
                this.distance = json.getDouble("f");
            }

            if (json.has("i")) {
                this.latitude = json.getDouble("i");
            }
            if (json.has("b")) {
                this.longitude = json.getDouble("b");
            }
            if (json.has("m")) {
                this.cost = json.getDouble("m");
            }
            if (json.has("e")) {
                this.lowerLimit = json.getDouble("e");
            }
            if (json.has("u")) {
                this.upperLimit = json.getDouble("u");
            }
            if (json.has("ws")) {
                this.windowStart = json.getDouble("ws");
            }
            if (json.has("we")) {
                this.windowEnd = json.getDouble("we");
            }
        } catch (JSONException e) {
            // A JSONException, such as a key holding text that is not a number, stops parsing at
            // that key. Fields read before it keep their values, and the rest keep their defaults;
            // the constructor still completes.
            e.printStackTrace();
        }

    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * capacity is written as a double, and windowEnd comes before windowStart; createFromParcel
     * mirrors both choices, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.active ? 1 : 0);
        parcel.writeString(this.name);
        parcel.writeString(this.code);
        parcel.writeString(this.label);
        parcel.writeDouble(this.capacity);
        parcel.writeDouble(this.distance);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.cost);
        parcel.writeDouble(this.lowerLimit);
        parcel.writeDouble(this.upperLimit);
        parcel.writeDouble(this.windowEnd);
        parcel.writeDouble(this.windowStart);
    }

    public static final Parcelable.Creator<Station> CREATOR = new Parcelable.Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            Station station = new Station();
            // Only 1 reads as true; writeToParcel writes 1 or 0.
            station.active = in.readInt() == 1;
            station.name = in.readString();
            station.code = in.readString();
            station.label = in.readString();
            // capacity is written as a double
            station.capacity = (int) in.readDouble();
            station.distance = in.readDouble();
            station.latitude = in.readDouble();
            station.longitude = in.readDouble();
            station.cost = in.readDouble();
            station.lowerLimit = in.readDouble();
            station.upperLimit = in.readDouble();
            station.windowEnd = in.readDouble();
            station.windowStart = in.readDouble();
            return station;
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };
}
