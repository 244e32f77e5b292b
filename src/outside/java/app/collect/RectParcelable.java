/*
 * Parcelable rectangle of four int edges and a float scale, used by OverlayParcelable for its
 * start and end bounds. writeToParcel writes these as fields 2 to 6 inside one header, each
 * preceded by a size-4 field header because every value is a 4-byte int or float.
 */
package app.collect;

import android.os.Parcel;
import android.os.Parcelable;
import support.ParcelUtil;
import parcel.ParcelBase;

public final class RectParcelable
  extends ParcelBase
{
  public static final Parcelable.Creator<RectParcelable> CREATOR = new ParcelCreator( 0 );
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;
  public final float scale;

  public RectParcelable( int left,
                   int top,
                   int right,
                   int bottom,
                   float scale )
  { this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.scale = scale;
  }

  @Override
  public final void writeToParcel( Parcel parcel, int flags )
  { int headerStart = ParcelUtil.beginHeader( parcel, 20293 );
    ParcelUtil.writeFieldHeader( parcel, 2, 4 );
    parcel.writeInt(left);
    ParcelUtil.writeFieldHeader(parcel, 3, 4);
    parcel.writeInt(top);
    ParcelUtil.writeFieldHeader(parcel, 4, 4);
    parcel.writeInt(right);
    ParcelUtil.writeFieldHeader(parcel, 5, 4);
    parcel.writeInt(bottom);
    ParcelUtil.writeFieldHeader(parcel, 6, 4);
    parcel.writeFloat(scale);
    ParcelUtil.endHeader( parcel, headerStart );
  }
}
