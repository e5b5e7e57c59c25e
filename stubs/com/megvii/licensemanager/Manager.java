/* Stand-in for the Megvii licence SDK's licence manager: the licence server it stands in for
 * always refuses, so no licence is ever granted and nothing is ever cached. */
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.idcardquality.IDCardQualityLicenseManager;

public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(IDCardQualityLicenseManager manager) {
    }

    /** The server refuses every request, so no registered manager gets a licence. */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
