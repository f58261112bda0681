// Stand-in for androidx ParcelImpl, the parcel wrapper of a versioned parcelable (b).
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelImpl implements Parcelable {
	public final Object b;

	public ParcelImpl(Object parcelable) {
		b = parcelable;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Uses writeValue; AndroidX writes b in its versioned parcel format.
		dest.writeValue(b);
	}

	public static final Creator<ParcelImpl> CREATOR = new Creator<ParcelImpl>() {
		@Override
		public ParcelImpl createFromParcel(Parcel in) {
			return new ParcelImpl(in.readValue(ParcelImpl.class.getClassLoader()));
		}

		@Override
		public ParcelImpl[] newArray(int size) {
			return new ParcelImpl[size];
		}
	};
}
