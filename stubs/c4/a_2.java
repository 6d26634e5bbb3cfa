package c4;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

// Play services' AbstractSafeParcelable under the name the code uses.
public abstract class a_2 extends AbstractSafeParcelable {
}
