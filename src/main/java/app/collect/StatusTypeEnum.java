/*
 * Four status constants, each carrying an int tag equal to its ordinal (0 to 3), returned by
 * getTag.
 */
package app.collect;

public enum StatusTypeEnum
implements TagSource {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int value;

    @Override
    public final int getTag() {
        return this.value;
    }

    private StatusTypeEnum(int value) {
        this.value = value;
    }
}
