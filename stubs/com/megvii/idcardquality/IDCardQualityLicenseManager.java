/* Stand-in for the Megvii licence SDK's ID-card quality licence: no licence is ever granted,
 * so none is ever cached. */
package com.megvii.idcardquality;

import android.content.Context;

public class IDCardQualityLicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    /** Returns the cached licence's expiry; 0 as no licence is ever cached. */
    public long checkCachedLicense() {
        return 0;
    }
}
