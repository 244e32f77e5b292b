/*
 * Producer that reads one telephony identifier chosen by type: 0 gives the type allocation code, 1
 * gives the manufacturer code, and any other value gives the phone type as a name. On API 30 and
 * later the codes come straight from TelephonyManager. On older releases they are cut from the
 * first 8 characters of the IMEI or MEID. FAILURE is returned when no manager was supplied, or
 * when the older identifier is null or shorter than 8 characters.
 */
package app.events;

import android.os.Build;
import android.telephony.TelephonyManager;

public final class TelephonyIdProvider implements Producer {

    /**
     * Selects which identifier getValue reads; fixed at construction.
     */
    public final int type;

    public final TelephonyManager telephonyManager;

    public TelephonyIdProvider(TelephonyManager telephonyManager, int type) {
        this.type = type;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final Object getValue() {
        switch (this.type) {
            case 0: {
                TelephonyManager telephonyManager = this.telephonyManager;
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        return telephonyManager.getTypeAllocationCode();
                    }
                    String imeiVal = telephonyManager.getImei();
                    // E.g. a 15-digit IMEI yields its first 8 digits, while a 7-character value
                    // falls through to FAILURE.
                    if (imeiVal != null && imeiVal.length() >= 8) {
                        return imeiVal.substring(0, 8);
                    }
                }
                return "FAILURE";
            }
            case 1: {
                TelephonyManager telephonyManager = this.telephonyManager;
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        return telephonyManager.getManufacturerCode();
                    }
                    String meid = telephonyManager.getMeid();
                    if (meid != null && meid.length() >= 8) {
                        return meid.substring(0, 8);
                    }
                }
                return "FAILURE";
            }
            default: {
                String telephonyId;
                TelephonyManager telephonyManager = this.telephonyManager;
                if (telephonyManager == null) {
                    telephonyId = "FAILURE";
                } else {
                    int telephonyType = telephonyManager.getPhoneType();
                    switch (telephonyType) {
                        case TelephonyManager.PHONE_TYPE_NONE:
                            telephonyId = "NONE";
                            break;
                        case TelephonyManager.PHONE_TYPE_GSM:
                            telephonyId = "GSM";
                            break;
                        case TelephonyManager.PHONE_TYPE_CDMA:
                            telephonyId = "CDMA";
                            break;
                        case TelephonyManager.PHONE_TYPE_SIP:
                            telephonyId = "SIP";
                            break;
                        // Unrecognised phone type constants map to UNKNOWN rather than failing.
                        default:
                            telephonyId = "UNKNOWN";
                    }
                }
                return telephonyId;
            }
        }
    }
}
