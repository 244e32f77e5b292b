/*
 * Parcelable bundling a segment array, start and end RectParcelable bounds, label and note
 * strings, a float weight and a visible flag. writeToParcel opens a header, writes each value
 * under field ids 2 through 8 in a fixed order, then closes the header with the value that
 * beginHeader returned.
 */
package app.collect;

import android.os.Parcel;
import android.os.Parcelable;
import support.ParcelUtil;
import parcel.ParcelBase;

public final class OverlayParcelable
  extends ParcelBase
{
  public static final Parcelable.Creator<OverlayParcelable> CREATOR = new ParcelCreator( 4 );
  public final boolean visible;
  public final String label;
  public final String note;
  public final float weight;
  public final RectParcelable start;
  public final RectParcelable end;
  public final Segment[] segments;

  public OverlayParcelable( Segment[] segments,
                      RectParcelable start,
                      RectParcelable end,
                      String label,
                      float weight,
                      String note,
                      boolean visible )
  { this.segments = segments;
    this.start = start;
    this.end = end;
    this.label = label;
    this.weight = weight;
    this.note = note;
    this.visible = visible;
  }

  @Override
  public final void writeToParcel( Parcel parcel, int flags )
  { int headerStart = ParcelUtil.beginHeader( parcel, 20293 );
    ParcelUtil.writeTypedArray( parcel, 2, segments, flags );
    ParcelUtil.writeParcelable( parcel, 3, start, flags );
    ParcelUtil.writeParcelable( parcel, 4, end, flags );
    ParcelUtil.writeString( parcel, 5, label );
    // Float and boolean fields get an explicit size-4 field header before the raw write, while the
    // helpers for arrays, parcelables and strings take the field id themselves.
    ParcelUtil.writeFieldHeader(parcel, 6, 4);
    parcel.writeFloat(weight);
    ParcelUtil.writeString( parcel, 7, note );
    ParcelUtil.writeFieldHeader(parcel, 8, 4);
    // The boolean is stored as an int: true becomes 1 and false becomes 0.
    parcel.writeInt( visible ? 1 : 0 );
    ParcelUtil.endHeader( parcel, headerStart );
  }
}
