/*
 * Parcelable holding a single string, written as field 2 between beginHeader and endHeader; unlike
 * RectParcelable's numeric fields it gets no separate field header, because writeString receives
 * the field id itself.
 */
package app.collect;

import android.os.Parcel;
import android.os.Parcelable;
import support.ParcelUtil;
import parcel.ParcelBase;

public final class TextParcelable
  extends ParcelBase
{
  public static final Parcelable.Creator<TextParcelable> CREATOR = new ParcelCreator( 3 );
  public final String text;

  public TextParcelable( String text )
  { this.text = text; }

  @Override
  public final void writeToParcel( Parcel parcel, int flags )
  { int headerStart = ParcelUtil.beginHeader( parcel,
                                      20293 );
    ParcelUtil.writeString( parcel,
                              2,
                              text );
    ParcelUtil.endHeader( parcel,
                            headerStart );
  }
}
