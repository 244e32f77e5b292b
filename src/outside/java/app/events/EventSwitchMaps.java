/*
 * Fills two static int tables once, during class initialization, and never changes them after
 * that.
 */
package app.events;

import model.TrackType;

public abstract class EventSwitchMaps {
    /**
     * Indexed by TrackType ordinal: APP_ACTIVE holds 1, ACCOUNT_ID_ADDED holds 2, and every other
     * type stays 0.
     */
    public static final int[] _trackTypeMap = new int[TrackType.values().length];
    public static final int _stateCodes[];

    static {
        try {
            _trackTypeMap[TrackType.APP_ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            _trackTypeMap[TrackType.ACCOUNT_ID_ADDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        int stateCodeIndices[] = new int[7];
        // Copies the first seven entries of DeviceInfoCollector.defaultIndices, so that array must hold at
        // least seven, or arraycopy throws during class initialization.
        System.arraycopy(DeviceInfoCollector.defaultIndices, 0, stateCodeIndices, 0, 7);
        // After the steps below, position 0 holds 3, 1 holds 4, 2 holds 1, 3 holds 2, 4 holds 5, 5
        // holds 7 and 6 holds 6, so each position from 0 to 6 gets a distinct code from 1 to 7.
        int stateCodes[] = new int[7];
        try {
            stateCodes[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateCodes[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateCodes[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateCodes[1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateCodes[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateCodes[6] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateCodes[5] = 7;
        } catch (NoSuchFieldError e) {
        }
        _stateCodes = stateCodes;
    }
}
